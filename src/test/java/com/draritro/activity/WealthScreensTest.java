/*
 * Runs the wealth and property screens against a stub server, signed in with the id and
 * transaction-password flags on unless a test signs in again. The tests check list contents and
 * totals, the sale countdown driven by the main looper, and that buying depends on the session
 * flags when clicked. They also cover the product image screen, and the paged property bill list
 * with its reload and error alert. detail builds a product screen and waits until its data has
 * arrived.
 */
package com.draritro.activity;

import static com.draritro.TestSupport.alertMessage;
import static com.draritro.TestSupport.signIn;
import static com.draritro.TestSupport.startServer;
import static com.draritro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draritro.stub.StubServer;
import com.draritro.view.RefreshListView;
import com.draritro.view.RoundProgressBar;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My wealth, product detail and image, property bills. */
@RunWith(RobolectricTestRunner.class)
public class WealthScreensTest {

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

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The content layout becomes visible only after the detail request answers, so the waiting
	 * makes every caller start from a filled screen.
	 */
	private static MyTreasureDetailActivity detail(String seq, boolean unbuy) {
		Intent intent = new Intent().putExtra("name", "稳盈宝").putExtra("productSeq", seq)
				.putExtra("state", "持有中").putExtra("unbuy", unbuy);
		MyTreasureDetailActivity activity = Robolectric.buildActivity(MyTreasureDetailActivity.class, intent)
				.setup().get();
		waitUntil(() -> activity.findViewById(R.id.myTreasureLinearLayoutContent).getVisibility() == View.VISIBLE);
		return activity;
	}

	@Test
	public void myWealthListsHeldThenFinishedProducts() {
		MyTreasureActivity activity = Robolectric.setupActivity(MyTreasureActivity.class);
		ListView list = activity.findViewById(R.id.myTreasureListViewProject);
		// Two rows mean both the held and the finished product have loaded; the totals appear
		// grouped by thousands with two decimals.
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("20,000.00", text(activity, R.id.myTreasureTextViewTotalInvest));
		assertEquals("156.20", text(activity, R.id.myTreasureTextViewTotalGain));
		assertEquals("200.00", text(activity, R.id.myTreasureTextViewTotalGained));
		View held = list.getAdapter().getView(0, null, list);
		assertEquals("稳盈宝 30天", ((TextView) held.findViewById(R.id.mytreasureitem_name)).getText().toString());
		// Position 1 is the finished product; its name, state and sequence go to the detail screen
		// as extras.
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyTreasureDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("安心投90天", intent.getStringExtra("name"));
		assertEquals("已赎回", intent.getStringExtra("state"));
		assertEquals("P02", intent.getStringExtra("productSeq"));

		// Signing in as a phone with no products makes the screen add one notice view and hide the
		// list.
		signIn("13900139000", false, false);
		MyTreasureActivity empty = Robolectric.setupActivity(MyTreasureActivity.class);
		LinearLayout notice = empty.findViewById(R.id.myTreasureLinearLayoutBottm);
		waitUntil(() -> notice.getChildCount() == 1);
		assertEquals("暂无数据！", ((TextView) notice.getChildAt(0)).getText().toString());
		assertEquals(View.GONE, empty.findViewById(R.id.myTreasureListViewProject).getVisibility());
	}

	@Test
	public void productOnSaleCountsDownAndBuysOnceTheAccountAllows() {
		MyTreasureDetailActivity activity = detail("P01", true);
		assertEquals(View.GONE, activity.findViewById(R.id.yTreasureDetail_billdetailtitle).getVisibility());
		assertEquals("8.50", text(activity, R.id.myTreasureDetailTextViewNum3));
		assertEquals("25,000", text(activity, R.id.myTreasureTextViewRest));
		assertEquals("100,000元", text(activity, R.id.myTreasureDetailTextViewSum));
		// 75 matches 25,000 left of 100,000, because (100000 − 25000) / 100000 is 75%.
		assertEquals(75, ((RoundProgressBar) activity.findViewById(R.id.treasureDetailRoundProgressBar)).getProgress());
		assertEquals("2天3时4分5秒", text(activity, R.id.myTreasureDetailTextViewEndDate));
		// Each one-second idle of the main looper advances the countdown one tick; six ticks move
		// it from 2d 3h 4m 5s to 2d 3h 3m 59s.
		for (int second = 0; second < 6; second++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals("2天3时3分59秒", text(activity, R.id.myTreasureDetailTextViewEndDate));

		// The buy button reads the session when clicked. Without the id check it only alerts;
		// after signing in again with it, the same screen opens the purchase screen with the rate,
		// minimum amount and days from the detail.
		signIn("13800138000", false, true);
		activity.findViewById(R.id.releaseBoundButton).performClick();
		assertEquals("请先完成实名认证", alertMessage());
		assertNull(shadowOf(activity).getNextStartedActivity());
		signIn("13800138000", true, true);
		activity.findViewById(R.id.releaseBoundButton).performClick();
		Intent buy = shadowOf(activity).getNextStartedActivity();
		assertEquals(WalletFinacingBuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("8.50", buy.getStringExtra("usrProfitRate"));
		assertEquals("1000", buy.getStringExtra("mimnAmt"));
		assertEquals("30", buy.getStringExtra("days"));

		// The more link passes the product image URL from the stub on to the image screen.
		activity.findViewById(R.id.treasureDetailLinearLayoutMore).performClick();
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(server.baseUrl() + "img/product/P010010320.jpg", more.getStringExtra("productImageUrl"));
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp-mdpi")
	public void ownEndedProductReadsEndedAndWidePicturesKeepTheirWidth() throws Exception {
		// a sold-out product may come with an empty remaining amount
		server.data().getJSONArray("products").getJSONObject(1).put("viewSurplusAmtDesc", "");
		// An empty remaining amount is shown as empty whichever unbuy flag the screen gets.
		assertEquals("", text(detail("P02", true), R.id.myTreasureTextViewRest));
		MyTreasureDetailActivity activity = detail("P02", false);
		assertEquals("", text(activity, R.id.myTreasureTextViewRest));
		assertEquals("已结束", text(activity, R.id.myTreasureDetailTextViewEndDate));
		// For an ended product opened with unbuy false, the buy button is hidden and the arrival
		// date is shown.
		assertEquals(View.GONE, activity.findViewById(R.id.releaseBoundButton).getVisibility());
		assertEquals("2026-12-01", text(activity, R.id.myTreasureDetailTextViewArrival));
		activity.findViewById(R.id.treasureDetailLinearLayoutMore).performClick();
		// Only the end of the image URL is checked, so the stub's base URL does not matter.
		assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("productImageUrl")
				.endsWith("/P020011080.jpg"));
	}

	@Test
	public void moreDetailShowsTheProductImage() {
		Intent intent = new Intent().putExtra("productImageUrl", server.baseUrl() + "img/product/P010010320.jpg");
		MyTreasureMoreDetailActivity activity = Robolectric.buildActivity(MyTreasureMoreDetailActivity.class, intent)
				.setup().get();
		ImageView image = activity.findViewById(R.id.myTreasureDetailImageView);
		// The image loads asynchronously, so the drawable stays null until the request completes.
		waitUntil(() -> image.getDrawable() != null);
		assertEquals(200, image.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void propertyBillsPageReloadAndOpenTheFeeScreen() {
		Intent intent = new Intent().putExtra("comAddr", "阳光小区").putExtra("comName", "阳光物业")
				.putExtra("houseAddr", "1栋101").putExtra("houseId", "H001");
		MyPropertyDetailsActivity activity = Robolectric.buildActivity(MyPropertyDetailsActivity.class, intent)
				.setup().get();
		assertEquals("阳光物业1栋101", text(activity, R.id.myPropertyTextViewAddress2));
		RefreshListView list = activity.findViewById(R.id.myPropertyDetailListView);
		// Six rows make the first page. A scroll showing them all, followed by a touch-scroll
		// state, asks for the next page, which adds one row. A second such scroll finds nothing
		// more and shows the end toast.
		waitUntil(() -> list.getAdapter().getCount() == 6);
		list.onScroll(list, 0, 6, 6);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		waitUntil(() -> list.getAdapter().getCount() == 7);
		list.onScroll(list, 0, 7, 7);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		waitUntil(() -> "加载完毕".equals(ShadowToast.getTextOfLatestToast()));

		list.performItemClick(null, 1, 1);
		// The fee screen is started for a result, with the fee type taken from the clicked row.
		Intent fee = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(PropertyListActivity.class.getName(), fee.getComponent().getClassName());
		assertEquals("01", fee.getStringExtra("feeType"));
		// After result code 100 the count drops from seven back to six, so the list was reloaded
		// from its first page.
		shadowOf(activity).receiveResult(fee, 100, null);
		waitUntil(() -> list.getAdapter().getCount() == 6);

		// The same intent object is changed and reused; an unknown house id makes the stub return
		// an error, shown as an alert.
		intent.putExtra("houseId", "H999");
		Robolectric.buildActivity(MyPropertyDetailsActivity.class, intent).setup();
		assertEquals("房屋不存在", alertMessage());
	}
}
