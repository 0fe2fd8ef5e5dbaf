/*
 * Exercises the login screen against a stub server, starting each test signed out. The tests cover
 * a good login, the button state, local input checks, server refusals, a failed connection, the
 * back key, and an update prompt handed over by the launch screen. open rebuilds the activity and
 * rebinds the field references, so helpers always act on the newest screen.
 */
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

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.draritro.common.net.config.AppConfig;
import com.draritro.session.UserSession;
import com.draritro.stub.StubServer;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private StubServer server;
	private LoginActivity activity;
	private EditText userId, password;
	private TextView loginButton;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// Signing out before each test makes the screen start with no session.
		signIn(null, false, false);
		open(new Intent());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Fields are reassigned on each call; references from an earlier screen would point at views
	 * that are no longer shown.
	 */
	private void open(Intent intent) {
		activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		userId = activity.findViewById(R.id.login_useridEdittext);
		password = activity.findViewById(R.id.login_passwordEdittext);
		loginButton = activity.findViewById(R.id.login_loginbt);
	}

	private void login(String phone, String pwd) {
		userId.setText(phone);
		password.setText(pwd);
		loginButton.performClick();
	}

	@Test
	public void rightPasswordSignsInRemembersTheIdAndOpensMain() {
		login("13800138000", "abc123");
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		UserSession user = UserSession.getInstance();
		assertEquals("13800138000", user.getPhone());
		assertTrue(user.isIdChecked());
		assertTrue(user.isHasTransPwd());
		// A fresh screen fills the user field with the id remembered from the successful login.
		open(new Intent());
		assertEquals("13800138000", userId.getText().toString());
	}

	@Test
	public void loginButtonTurnsOnOnlyWithBothFields() {
		assertFalse(loginButton.isEnabled());
		userId.setText("13800138000");
		assertFalse(loginButton.isEnabled());
		password.setText("abc123");
		assertTrue(loginButton.isEnabled());
		userId.setText("");
		assertFalse(loginButton.isEnabled());
	}

	@Test
	public void badInputStopsWithItsMessage() {
		// Each bad input is stopped locally with a toast and never reaches the server, so no alert
		// appears. The inputs are a phone the format check refuses, then passwords of 5 and 17
		// characters, one below and one above the 6 to 16 range.
		login("23800138000", "abc123");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		login("13800138000", "abc12");
		assertEquals("密码长度必须在6到16位", ShadowToast.getTextOfLatestToast());
		login("13800138000", "abcdefghijklmnopq");
		assertEquals("密码长度必须在6到16位", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		// The server's refusal text is shown in an alert, and no screen is started.
		login("13800138000", "abc124");
		assertEquals("手机号或密码错误", alertMessage());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void wrongCheckValueIsRefused() {
		// A different signing key makes the stub reject the request's check value.
		// AppConfig.signKey is static, so the finally puts it back, or later tests would fail too.
		AppConfig.signKey = "WRONGKEY";
		try {
			login("13800138000", "abc123");
			assertEquals("校验值错误", alertMessage());
		} finally {
			AppConfig.signKey = "DRT2015SIGNKEY";
		}
	}

	@Test
	public void failedRequestTellsTheUser() {
		// With the server stopped the request fails; the toast arrives asynchronously, so the test
		// polls for it.
		server.stop();
		login("13800138000", "abc123");
		waitUntil(() -> "网络连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backExits() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void updateInfoAsksToUpgradeAndOpensTheUrl() {
		HashMap info = new HashMap();
		info.put("description", "新版本");
		info.put("updateUrl", "http://127.0.0.1/download.html");
		// An update map like the one the launch screen passes makes login show its description in
		// an alert. Confirming it opens the map's URL with ACTION_VIEW.
		open(new Intent().putExtra("updateInfo", info));
		assertEquals("新版本", alertMessage());
		confirmAlert();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/download.html", view.getDataString());
	}
}
