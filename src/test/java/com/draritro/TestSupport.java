package com.draritro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.draritro.common.net.config.AppConfig;
import com.draritro.session.UserSession;
import com.draritro.stub.StubServer;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** Starts the stand-in server on a free port, points AppConfig at it, and waits for answers. */
public final class TestSupport {

	private TestSupport() {
	}

	public static StubServer startServer() throws Exception {
		StubServer server = new StubServer(0);
		AppConfig.serverUrl = server.baseUrl() + "wallet/";
		AppConfig.messageTab1Url = server.baseUrl() + "page/notice.html";
		AppConfig.messageTab2Url = server.baseUrl() + "page/activity.html";
		return server;
	}

	/** Signs in as the stand-in's user the way LoginActivity's answer does. */
	public static void signIn(String phone, boolean idChecked, boolean hasTransPwd) {
		UserSession user = UserSession.getInstance();
		user.setPhone(phone);
		user.setIdChecked(idChecked);
		user.setHasTransPwd(hasTransPwd);
	}

	/** Waits for an alert (not a progress dialog) and returns its message. */
	public static String alertMessage() {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Presses the latest alert's positive button. */
	public static void confirmAlert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, as answers arrive from background threads. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting");
	}
}
