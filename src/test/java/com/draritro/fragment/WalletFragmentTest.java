package com.draritro.fragment;

import static com.draritro.TestSupport.alertMessage;
import static com.draritro.TestSupport.signIn;
import static com.draritro.TestSupport.startServer;
import static com.draritro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draritro.activity.CrowdFundingActivity;
import com.draritro.activity.MainActivity;
import com.draritro.activity.MessageActivity;
import com.draritro.activity.MyTreasureDetailActivity;
import com.draritro.activity.PropertyListActivity;
import com.draritro.activity.R;
import com.draritro.activity.TransferPayActivity;
import com.draritro.activity.WebviewActivity;
import com.draritro.stub.StubServer;
import com.draritro.util.DataCache;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {

	private StubServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private View view;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		signIn("13800138000", true, true);
		// a new process: the shared fragment starts anew, as its cache does
		Field instance = WalletFragment.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		start();
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
		server.stop();
	}

	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = WalletFragment.getInstance().getView();
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TextView text(int id) {
		return (TextView) view.findViewById(id);
	}

	private String opened(View parentOrView, int position) {
		if (parentOrView instanceof ListView || parentOrView instanceof GridView) {
			android.widget.AdapterView list = (android.widget.AdapterView) parentOrView;
			list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		} else {
			parentOrView.performClick();
		}
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void homeGreetsFillsTheGridAndLoadsProducts() {
		assertEquals("138*****000用户，您好！", text(R.id.myInfoTextViewTelphone).getText().toString());
		GridView grid = (GridView) view.findViewById(R.id.wallet_gridview);
		assertEquals(6, grid.getAdapter().getCount());
		TextView cell = (TextView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.wallet_item);
		assertEquals("物业缴费", cell.getText().toString());
		assertEquals(Color.parseColor("#4A90E2"), cell.getCurrentTextColor());

		waitUntil(() -> "20,000.00".equals(text(R.id.myInfoTextViewSetCount).getText().toString()));
		ListView products = (ListView) view.findViewById(R.id.wallet_finacingListview);
		assertEquals("356.20", text(R.id.myInfoTextViewSetTotalGain).getText().toString());
		View row = products.getAdapter().getView(0, null, products);
		assertEquals("稳盈宝   30天", ((TextView) row.findViewById(R.id.finacingproductitem_name)).getText().toString());
		assertEquals("起投金额：1,000元", ((TextView) row.findViewById(R.id.finacingproductitemMin)).getText().toString());
		assertEquals("8", ((TextView) row.findViewById(R.id.finacingproductitem_yields_int)).getText().toString());
		assertEquals(".50%", ((TextView) row.findViewById(R.id.finacingproductitem_yields_float)).getText().toString());
		assertEquals("30", ((TextView) row.findViewById(R.id.finacingproductitem_timelimit)).getText().toString());
		assertEquals(75, ((com.draritro.view.RoundProgressBar) row.findViewById(R.id.roundProgressBar)).getProgress());
		View second = products.getAdapter().getView(1, null, products);
		assertEquals("6", ((TextView) second.findViewById(R.id.finacingproductitem_yields_int)).getText().toString());
		assertEquals("%", ((TextView) second.findViewById(R.id.finacingproductitem_yields_float)).getText().toString());
	}

	@Test
	public void entriesOpenTheirScreens() {
		GridView grid = (GridView) view.findViewById(R.id.wallet_gridview);
		assertEquals(TransferPayActivity.class.getName(), opened(grid, 0));
		grid.performItemClick(null, 4, 4);
		Intent fee = shadowOf(activity).getNextStartedActivity();
		assertEquals(PropertyListActivity.class.getName(), fee.getComponent().getClassName());
		assertEquals("02", fee.getStringExtra("feeType"));
		assertEquals(CrowdFundingActivity.class.getName(), opened(grid, 5));
		assertEquals(MessageActivity.class.getName(), opened(view.findViewById(R.id.walletImageViewMessage), 0));

		waitUntil(() -> "20,000.00".equals(text(R.id.myInfoTextViewSetCount).getText().toString()));
		ListView products = (ListView) view.findViewById(R.id.wallet_finacingListview);
		products.performItemClick(null, 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyTreasureDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("稳盈宝   30天", detail.getStringExtra("name"));
		assertEquals("P01", detail.getStringExtra("productSeq"));
		assertTrue(detail.getBooleanExtra("unbuy", false));
	}

	@Test
	public void bannerIsCachedTurnsAndOpensItsLink() {
		WalletFragment fragment = WalletFragment.getInstance();
		waitUntil(() -> fragment.bannerItems.size() == 2);
		assertTrue(new DataCache(activity, "adv_data").getString("adv_info", "").contains("banner2.png"));

		// every 3 s the pager moves on and the dots follow
		ViewPager pager = (ViewPager) view.findViewById(R.id.vp);
		int before = pager.getCurrentItem();
		waitUntil(() -> pager.getCurrentItem() != before);
		LinearLayout dots = (LinearLayout) view.findViewById(R.id.jinducircelLinear);
		assertEquals(2, dots.getChildCount());
		assertEquals(R.drawable.icon_circle_focus_on,
				shadowOf(dots.getChildAt(pager.getCurrentItem()).getBackground()).getCreatedFromResId());

		// the next start shows the cached banner before any answer; an http link opens the web view
		controller.pause().stop().destroy();
		server.stop();
		start();
		ViewPager next = (ViewPager) view.findViewById(R.id.vp);
		assertEquals(2, next.getAdapter().getCount());
		assertEquals(WebviewActivity.class.getName(), opened((View) fragment.bannerViews.get(0), 0));
		assertNull(opened((View) fragment.bannerViews.get(1), 0));

		// only this start's timer turns the banner: two turns in 7 s
		int turns = 0;
		for (long end = System.currentTimeMillis() + 7000; System.currentTimeMillis() < end;) {
			int page = next.getCurrentItem();
			waitUntil(() -> true);
			turns += next.getCurrentItem() != page ? 1 : 0;
		}
		assertEquals(2, turns);
	}

	@Test
	public void tabsSwitchTheFragmentShown() {
		assertTrue(WalletFragment.getInstance().isAdded());
		tap(R.id.main_bill);
		assertTrue(BillFragment.getInstance().isAdded());
		assertFalse(BillFragment.getInstance().isHidden());
		assertTrue(WalletFragment.getInstance().isHidden());
		// rebuilt after a rotation: the bill tab stays, with one hidden wallet page under it
		controller.recreate();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup pages = (ViewGroup) activity.findViewById(R.id.main_fgtLyt);
		assertEquals(1, pages.getChildCount());
		assertEquals(View.GONE, pages.getChildAt(0).getVisibility());
		assertFalse(BillFragment.getInstance().isHidden());
		tap(R.id.main_mine);
		assertFalse(MineFragment.getInstance().isHidden());
		assertTrue(BillFragment.getInstance().isHidden());
		tap(R.id.main_wallet);
		assertFalse(WalletFragment.getInstance().isHidden());
	}

	@Test
	public void backTwiceExits() {
		activity.onBackPressed();
		assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedAnswersShowTheirMessageOrLeaveThePlaceholder() {
		controller.pause().stop().destroy();
		signIn("13700000000", true, true);
		start();
		assertEquals("用户不存在", alertMessage());

		controller.pause().stop().destroy();
		new DataCache(activity, "adv_data").putString("adv_info", "");
		server.stop();
		start();
		assertEquals(1, ((ViewPager) view.findViewById(R.id.vp)).getAdapter().getCount());
	}
}
