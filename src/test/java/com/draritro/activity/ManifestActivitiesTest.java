/*
 * Opens every activity declared in the app package, with the user signed in and a stub server
 * running, so screens that load data at start get answers. One intent carries every extra any
 * screen reads. Each screen must build a window, and is then taken through pause, stop and destroy
 * before the next one is built.
 */
package com.draritro.activity;

import static com.draritro.TestSupport.signIn;
import static com.draritro.TestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.draritro.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		signIn("13800138000", true, true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Each declared screen opens with its layout and the extras that its callers give it. */
	@Test
	public void everyDeclaredActivityOpens() throws Exception {
		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("com.draritro.activity", PackageManager.GET_ACTIVITIES).activities;
		// Pins the declared count at 35, so adding or removing an activity fails here until the
		// count, and if needed the extras, are updated.
		assertEquals(35, activities.length);
		for (ActivityInfo info : activities) {
			Intent intent = new Intent().setClassName("com.draritro.activity", info.name);
			// Extras a screen does not read are ignored, so one shared set serves all of them. The
			// image and page URLs point at the stub, so loads made during setup reach it.
			intent.putExtra("transAmtDesc", "200.00元").putExtra("tradeDesc", "转账给李四")
					.putExtra("acctDate", "20261210").putExtra("acctDateDesc", "2026-12-10")
					.putExtra("transStatDesc", "进行中").putExtra("ordId", "ORDS0001")
					.putExtra("sysSeqId", "S0001").putExtra("transType", "03").putExtra("state", "I")
					.putExtra("transAmt", "200.00").putExtra("applyTime", "2026-12-10 10:00")
					.putExtra("arriveTime", "2026-12-11").putExtra("bankId", "01020000")
					.putExtra("bankName", "工商银行").putExtra("userName", "张三").putExtra("payId", "PAY01")
					.putExtra("comAddr", "阳光小区").putExtra("comName", "阳光物业").putExtra("houseAddr", "1栋101")
					.putExtra("houseId", "H001").putExtra("name", "稳盈宝").putExtra("productSeq", "P01")
					.putExtra("productImageUrl", server.baseUrl() + "img/product/P010010320.jpg")
					.putExtra("url", server.baseUrl() + "page/ad1.html").putExtra("feeType", "01");
			// asSubclass throws if a declared name does not extend Activity, failing the test at
			// that entry.
			Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			// Using the class name as the message tells which screen failed.
			assertNotNull(info.name, controller.get().getWindow().getDecorView());
			// Ending each lifecycle before the next build keeps one screen's timers and requests
			// from running into the next.
			controller.pause().stop().destroy();
		}
	}
}
