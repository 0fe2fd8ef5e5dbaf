package com.draritro.activity;

import static com.draritro.TestSupport.signIn;
import static com.draritro.TestSupport.startServer;
import static com.draritro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.draritro.data.TransLogItem;
import com.draritro.stub.StubServer;
import com.draritro.view.RefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountBookActivityTest {

	private StubServer server;
	private AccountBookActivity activity;
	private RefreshListView list;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		signIn("13800138000", true, true);
		activity = Robolectric.buildActivity(AccountBookActivity.class).setup().get();
		list = activity.findViewById(R.id.accountBookListView);
		waitUntil(() -> rows() == 5);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private int rows() {
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	private void scrollToEnd() {
		list.onScroll(list, 0, rows() + 1, rows() + 1);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
	}

	private void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}

	@Test
	public void tabsListAllEntriesOrThoseInProgress() {
		activity.findViewById(R.id.accountBookLinearLayoutOn).performClick();
		assertEquals(2, rows());
		TransLogItem first = (TransLogItem) list.getItemAtPosition(1);
		assertEquals("I", first.getTransStat());
		activity.findViewById(R.id.accountBookLinearLayoutAll).performClick();
		assertEquals(5, rows());
	}

	@Test
	public void scrollingToTheEndLoadsPagesUntilNoneIsLeft() {
		scrollToEnd();
		waitUntil(() -> rows() == 7);
		// switching tabs without a category keeps the pages loaded, so the next scroll asks for page 3
		activity.findViewById(R.id.accountBookLinearLayoutOn).performClick();
		activity.findViewById(R.id.accountBookLinearLayoutAll).performClick();
		scrollToEnd();
		waitUntil(() -> "加载完毕！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(7, rows());
	}

	@Test
	public void aCategoryReloadsPageOneWithItsCode() {
		View panel = activity.findViewById(R.id.accountBookLinearLayoutAction);
		activity.findViewById(R.id.accountBookLinearLayoutTop).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		activity.findViewById(R.id.accountBookLinearLayoutRecharge).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		waitUntil(() -> rows() == 1);
		assertEquals("06", ((TransLogItem) list.getItemAtPosition(1)).getTransType());
		activity.findViewById(R.id.accountBookLinearLayoutAll).performClick();
		waitUntil(() -> rows() == 5);
	}

	@Test
	public void pullingTheHeaderDownRefreshesPageOne() {
		scrollToEnd();
		waitUntil(() -> rows() == 7);
		TextView header = (TextView) list.getChildAt(0);
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 300);
		assertEquals("松开刷新", header.getText().toString());
		touch(MotionEvent.ACTION_UP, 300);
		assertEquals("正在刷新...", header.getText().toString());
		waitUntil(() -> rows() == 5);
		assertEquals("下拉刷新", header.getText().toString());
	}

	@Test
	public void anEntryOpensItsDetail() {
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AccountBookDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("S0001", intent.getStringExtra("sysSeqId"));
		assertEquals("I", intent.getStringExtra("state"));
		assertEquals("200.00", intent.getStringExtra("transAmt"));
		assertEquals("20261210", intent.getStringExtra("acctDate"));
		assertEquals("03", intent.getStringExtra("transType"));
	}
}
