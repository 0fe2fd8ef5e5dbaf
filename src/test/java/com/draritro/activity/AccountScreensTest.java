package com.draritro.activity;

import static com.draritro.TestSupport.alertMessage;
import static com.draritro.TestSupport.confirmAlert;
import static com.draritro.TestSupport.signIn;
import static com.draritro.TestSupport.startServer;
import static com.draritro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.stub.StubServer;
import com.draritro.util.DataCache;
import com.draritro.view.RefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Balance and its detail, account settings, login password, card limits, about. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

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

	private static String opened(Activity activity, int id) {
		activity.findViewById(id).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void balanceShowsAndItsRowsOpen() {
		AccountRestActivity activity = Robolectric.setupActivity(AccountRestActivity.class);
		waitUntil(() -> "1,234.56元".equals(text(activity, R.id.accountRestTextViewRest)));
		assertEquals(AccountRestDetailActivity.class.getName(), opened(activity, R.id.accountRestRelativeLayoutRest));
		activity.findViewById(R.id.accountRestRelativeLayoutOut).performClick();
		Intent withdraw = shadowOf(activity).getNextStartedActivity();
		assertEquals(AccountRechargeActivity.class.getName(), withdraw.getComponent().getClassName());
		assertEquals(1, withdraw.getIntExtra("flag", -1));
		activity.findViewById(R.id.accountRestRelativeLayoutReCharge).performClick();
		assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("flag", -1));

		signIn("13700000000", true, true);
		Robolectric.setupActivity(AccountRestActivity.class);
		assertEquals("用户不存在", alertMessage());
	}

	@Test
	public void balanceDetailPagesAndShowsTheEmptyNotice() {
		AccountRestDetailActivity activity = Robolectric.setupActivity(AccountRestDetailActivity.class);
		RefreshListView list = activity.findViewById(R.id.accountRestDetailListView);
		waitUntil(() -> list.getAdapter().getCount() == 6);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("余额充值", ((TextView) row.findViewById(R.id.accountrestdetailitem_desc)).getText().toString());
		assertEquals("1,234.56", ((TextView) row.findViewById(R.id.accountrestdetailitem_balance)).getText().toString());
		list.onScroll(list, 0, 6, 6);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		waitUntil(() -> list.getAdapter().getCount() == 7);
		list.onScroll(list, 0, 7, 7);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		waitUntil(() -> "加载完毕！".equals(ShadowToast.getTextOfLatestToast()));

		signIn("13900139000", false, false);
		AccountRestDetailActivity empty = Robolectric.setupActivity(AccountRestDetailActivity.class);
		waitUntil(() -> empty.findViewById(R.id.acccountRestDetailTextViewBottom).getVisibility() == View.VISIBLE);
	}

	@Test
	public void gestureSwitchFollowsTheStoredStateAndTheAccount() {
		DataCache gestures = new DataCache(org.robolectric.RuntimeEnvironment.getApplication(), "gestrue");
		gestures.putBoolean("13800138000have_gestrue", true);
		gestures.putString("13800138000gestrue", "0125");
		AccountSettingsActivity activity = Robolectric.setupActivity(AccountSettingsActivity.class);
		ImageView toggle = activity.findViewById(R.id.accountSettingsImageViewSetGesPass);
		assertEquals(R.drawable.switch_open2, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		activity.findViewById(R.id.accountSettingsRelativeLayoutChangeGesPass).performClick();
		Intent change = shadowOf(activity).getNextStartedActivity();
		assertEquals(UnlockGesturePasswordActivity.class.getName(), change.getComponent().getClassName());
		assertTrue(change.getBooleanExtra("changePass", false));

		toggle.performClick();
		assertEquals(R.drawable.switch_colse2, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		assertFalse(gestures.getBoolean("13800138000have_gestrue", true));
		assertEquals("", gestures.getString("13800138000gestrue", null));
		assertNull(opened(activity, R.id.accountSettingsRelativeLayoutChangeGesPass));

		signIn("13800138000", true, false);
		assertNull(opened(activity, R.id.accountSettingsImageViewSetGesPass));
		assertEquals("请先设置交易密码", alertMessage());
		signIn("13800138000", true, true);
		assertEquals(VerifyTradePasswordActivity.class.getName(), opened(activity, R.id.accountSettingsImageViewSetGesPass));

		assertEquals(MyCardActivity.class.getName(), opened(activity, R.id.accountSettingsRelativeLayoutBankCard));
		assertEquals(MyCountSafeActivity.class.getName(), opened(activity, R.id.accountSettingsRelativeLayoutSafe));
		assertEquals(ChagePassWordActivity.class.getName(), opened(activity, R.id.accountSettingsRelativeLayoutChangePass));
	}

	@Test
	public void accountCheckNamesWhatIsMissing() {
		AccountSettingsActivity activity = Robolectric.setupActivity(AccountSettingsActivity.class);
		signIn(null, false, false);
		assertTrue(activity.checkLoginState(false, false));
		assertEquals("请先登录", alertMessage());
		signIn("13800138000", false, false);
		assertFalse(activity.checkLoginState(false, false));
		assertTrue(activity.checkLoginState(true, false));
		assertEquals("请先完成实名认证", alertMessage());
	}

	@Test
	public void passwordRulesThenTheChangeTakesEffect() {
		ChagePassWordActivity activity = Robolectric.setupActivity(ChagePassWordActivity.class);
		EditText old = activity.findViewById(R.id.changePassWordEditTextOldPass);
		EditText fresh = activity.findViewById(R.id.changePassWordEditTextNewPass);
		String[][] rules = { { "", "abcdef", "请输入原密码" }, { "abc123", "", "请输入新密码" },
				{ "abc12", "abcdef", "原密码长度不正确" }, { "abc123", "abcde", "新密码长度不正确" },
				{ "abc123", "abc123", "新旧密码不能一致" } };
		for (String[] rule : rules) {
			old.setText(rule[0]);
			fresh.setText(rule[1]);
			activity.findViewById(R.id.changePassButton).performClick();
			assertEquals(rule[2], ShadowToast.getTextOfLatestToast());
		}

		activity.findViewById(R.id.changePassTextView).performClick();
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, fresh.getInputType());
		activity.findViewById(R.id.changePassTextView).performClick();
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT, fresh.getInputType());

		old.setText("abc124");
		fresh.setText("xyz789");
		activity.findViewById(R.id.changePassButton).performClick();
		assertEquals("原密码错误", alertMessage());
		old.setText("abc123");
		activity.findViewById(R.id.changePassButton).performClick();
		waitUntil(() -> "密码修改成功".equals(alertMessage()));
		confirmAlert();
		assertTrue(activity.isFinishing());

		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_useridEdittext)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_passwordEdittext)).setText("xyz789");
		login.findViewById(R.id.login_loginbt).performClick();
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
	}

	@Test
	public void limitsExplainShowsTheCardAndOpensRelease() {
		Intent intent = new Intent().putExtra("bankId", "01020000").putExtra("bankName", "工商银行")
				.putExtra("userName", "张三").putExtra("payId", "PAY01");
		LimitsExplainActivity activity = Robolectric.buildActivity(LimitsExplainActivity.class, intent).setup().get();
		assertEquals("工商银行", text(activity, R.id.limitsExplainTextViewCardInfo));
		activity.findViewById(R.id.limitsExplainButtonRelease).performClick();
		Intent release = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReleaseBoundActivity.class.getName(), release.getComponent().getClassName());
		assertEquals("PAY01", release.getStringExtra("payId"));
		assertEquals("张三", release.getStringExtra("userName"));
		activity.findViewById(R.id.limitsExplainButtonCancle).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutChecksTheVersion() throws Exception {
		AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
		assertEquals("版本号：1.0.0", text(activity, R.id.aboutTextView));
		activity.findViewById(R.id.updateRelativeLayout).performClick();
		waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		server.data().getJSONObject("version").put("latest", "1.0.1");
		activity.findViewById(R.id.updateRelativeLayout).performClick();
		assertEquals("新版本：优化支付体验", alertMessage());
		confirmAlert();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(server.baseUrl() + "page/download.html", view.getDataString());

		assertEquals(AboutDetailActivity.class.getName(), opened(activity, R.id.aboutRelativeLayout));
		AboutDetailActivity detail = Robolectric.setupActivity(AboutDetailActivity.class);
		detail.findViewById(R.id.aboutImageViewBack).performClick();
		assertTrue(detail.isFinishing());
	}
}
