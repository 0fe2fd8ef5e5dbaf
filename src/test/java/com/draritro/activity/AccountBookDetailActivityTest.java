package com.draritro.activity;

import static com.draritro.TestSupport.signIn;
import static com.draritro.TestSupport.startServer;
import static com.draritro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draritro.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountBookDetailActivityTest {

	private StubServer server;
	private AccountBookDetailActivity activity;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		signIn("13800138000", true, true);
		Intent intent = new Intent().putExtra("transAmtDesc", "200.00元").putExtra("tradeDesc", "转账给李四")
				.putExtra("acctDate", "20261210").putExtra("acctDateDesc", "2026-12-10")
				.putExtra("transStatDesc", "进行中").putExtra("ordId", "").putExtra("sysSeqId", "S0001")
				.putExtra("transType", "03").putExtra("state", "I").putExtra("transAmt", "200.00");
		activity = Robolectric.buildActivity(AccountBookDetailActivity.class, intent).setup().get();
		waitUntil(() -> "ORDS0001".equals(text(activity.findViewById(R.id.accountBookDetailTextViewNum))));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Waits for the dialog that holds the given view. */
	private static Dialog dialogWith(int id) {
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog();
	}

	private void pay(String password) {
		activity.findViewById(R.id.accountBookDetailButton).performClick();
		Dialog dialog = dialogWith(R.id.paypassworddialog_password);
		((EditText) dialog.findViewById(R.id.paypassworddialog_password)).setText(password);
		dialog.findViewById(R.id.paypassworddialog_confirm).performClick();
	}

	@Test
	public void showsTheEntryAndItsParties() {
		assertEquals("200.00元", text(activity.findViewById(R.id.accountBookTextViewSum)));
		assertEquals(R.drawable.wallet_icon05, shadowOf(activity.findViewById(R.id.accountBookImageViewIcon)
				.getBackground()).getCreatedFromResId());
		assertEquals("张三", text(activity.findViewById(R.id.accountBookDetailTextViewWay)));
		assertEquals("李四", text(activity.findViewById(R.id.accountBookDetailTextViewWay2)));
		assertEquals("余额支付", text(activity.findViewById(R.id.accountBookDetailTextViewTradeWay)));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.accountBookDetailButton).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.accountBookLinearLayoutSuccess).getVisibility());
	}

	@Test
	public void payingWithTheRightPasswordCompletesTheEntry() throws Exception {
		pay("111111");
		waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.accountBookDetailButton).getVisibility());

		activity.findViewById(R.id.accountBookDetailButton).performClick();
		Dialog dialog = dialogWith(R.id.paypassworddialog_password);
		assertEquals("￥200.00", text(dialog.findViewById(R.id.paypassworddialog_amount)));
		assertEquals("工商银行储蓄卡(尾号1234)", text(dialog.findViewById(R.id.paypassworddialog_paymethod)));
		((EditText) dialog.findViewById(R.id.paypassworddialog_password)).setText("123456");
		dialog.findViewById(R.id.paypassworddialog_confirm).performClick();
		waitUntil(() -> "交易成功！".equals(text(activity.findViewById(R.id.accountBookDetailTextViewSuccess))));
		assertEquals(View.GONE, activity.findViewById(R.id.accountBookDetailButton).getVisibility());
		assertEquals("S", server.data().getJSONArray("users").getJSONObject(0).getJSONArray("transLogs")
				.getJSONObject(0).getString("transStat"));
	}

	@Test
	public void exchangeListsTheCardsToPayWith() {
		activity.findViewById(R.id.accountBookDetailButton).performClick();
		dialogWith(R.id.paypassworddialog_exchange).findViewById(R.id.paypassworddialog_exchange).performClick();
		ListView cards = (ListView) dialogWith(R.id.paymethoddialog_list).findViewById(R.id.paymethoddialog_list);
		assertEquals(4, cards.getAdapter().getCount());

		cards.performItemClick(null, 3, 3);
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddBankCardActivity.class.getName(), add.getComponent().getClassName());

		cards.performItemClick(null, 2, 2);
		Dialog dialog = dialogWith(R.id.paypassworddialog_paymethod);
		assertEquals("招商银行储蓄卡(尾号5678)", text(dialog.findViewById(R.id.paypassworddialog_paymethod)));
		assertTrue(dialog.isShowing());
	}

	@Test
	public void withdrawResultShowsItsTimesAndCloses() {
		Intent intent = new Intent().putExtra("applyTime", "2026-12-10 10:00").putExtra("arriveTime", "2026-12-11")
				.putExtra("from_transferpay", true);
		AccountEncashResultActivity result = Robolectric.buildActivity(AccountEncashResultActivity.class, intent)
				.setup().get();
		assertEquals("转账结果", text(result.findViewById(R.id.accountencashresult_title)));
		assertEquals("2026-12-10 10:00", text(result.findViewById(R.id.accountencash_time01)));
		assertEquals("2026-12-11", text(result.findViewById(R.id.accountencash_time02)));
		result.findViewById(R.id.accountencashresult_okbt).performClick();
		assertTrue(result.isFinishing());
	}
}
