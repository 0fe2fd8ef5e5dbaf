/*
 * Drives the phone-change screen through its steps against a stub server. The signed-in phone asks
 * for a code, and that code plus a new phone asks for a second code. The second code puts the new
 * phone into the session, and a last button goes back to the main screen. Each test starts a fresh
 * stub server and signs in first, so every test sees the same session and stub data. Codes are
 * read back from the stub, never hard-coded.
 */
package com.draritro.activity;

import static com.draritro.TestSupport.alertMessage;
import static com.draritro.TestSupport.signIn;
import static com.draritro.TestSupport.startServer;
import static com.draritro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draritro.session.UserSession;
import com.draritro.stub.StubServer;

import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ChangeCellPhoneActivityTest {

	private StubServer server;
	private ChangeCellPhoneActivity activity;
	private Button next;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// each 60 s countdown on a thread of its own, so one test's countdown doesn't hold up the next
		ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
		// The sign-in must come before setupActivity, because step one checks the typed phone
		// against the session phone.
		signIn("13800138000", true, true);
		activity = Robolectric.setupActivity(ChangeCellPhoneActivity.class);
		next = activity.findViewById(R.id.modifyPhoneButtonNext);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Steps 1 and 2: the signed-in phone gets a code, which with a new phone gets one sent there. */
	private void reachStepThree() {
		type(R.id.changeCellPhoneEditTextOriginalPhone, "13800138000");
		assertTrue(next.isEnabled());
		next.performClick();
		// The new-phone layout appears only after the first request answers; waiting on the
		// countdown label then ensures the button check below runs while the countdown is live.
		waitUntil(() -> shown(R.id.changeCellPhoneLinearLayoutNewPhone));
		waitUntil(() -> ((TextView) activity.findViewById(R.id.changeCellPhoneTextViewSend)).getText().toString()
				.endsWith("秒后重发"));
		// Next is off here because the code and new-phone fields are still empty; filling both
		// turns it on again.
		assertFalse(next.isEnabled());
		// lastCode gives whatever code the stub issued for that phone, so the test holds for any
		// generated code.
		type(R.id.changeCellPhoneEditTextOriginalPhoneVerificationCode, server.lastCode("13800138000"));
		type(R.id.changeCellPhoneEditTextNewPhone, "13600136000");
		assertTrue(next.isEnabled());
		next.performClick();
		waitUntil(() -> shown(R.id.changeCellPhoneLinearLayoutNewVerification));
	}

	@Test
	public void theFourStepsChangeThePhone() {
		assertFalse(next.isEnabled());
		reachStepThree();
		assertFalse(next.isEnabled());
		type(R.id.changeCellPhoneEditTextNewVerification, server.lastCode("13600136000"));
		next.performClick();
		waitUntil(() -> shown(R.id.changeCellPhoneLinearLayoutAttention));
		// The session phone changes only once the third step is accepted; the refusal test checks
		// that it stays the same otherwise.
		assertEquals("13600136000", UserSession.getInstance().getPhone());
		assertEquals("完成", next.getText().toString());
		next.performClick();
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The mask test passes whenever FLAG_ACTIVITY_CLEAR_TOP is among the flags, whatever other
		// bits are set.
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void wrongCodeIsRefusedAndBackStepsBack() {
		// A phone other than the signed-in one is refused with an alert before any code is
		// requested, and the screen stays on step one.
		type(R.id.changeCellPhoneEditTextOriginalPhone, "13900139000");
		next.performClick();
		assertEquals("请输入您的原手机号", alertMessage());
		reachStepThree();
		// Picks a code that cannot match the issued one: if the stub sent all zeros, a different
		// six digits is typed instead.
		type(R.id.changeCellPhoneEditTextNewVerification, "000000".equals(server.lastCode("13600136000")) ? "111111" : "000000");
		next.performClick();
		assertEquals("验证码错误", alertMessage());
		assertEquals("13800138000", UserSession.getInstance().getPhone());
		// Each back press moves one step back rather than closing the screen: first to the
		// new-phone step, then to the original-phone step.
		activity.findViewById(R.id.changeCellPhoneImageViewBack).performClick();
		assertTrue(shown(R.id.changeCellPhoneLinearLayoutNewPhone));
		activity.findViewById(R.id.changeCellPhoneImageViewBack).performClick();
		assertTrue(shown(R.id.changeCellphoneLinearLayoutOriginalPhone));
		// The countdown keeps running on its own pool thread after stepping back; the label
		// turning to the resend text shows it ran out, which can take the full countdown.
		waitUntil(() -> "重新发送".equals(((TextView) activity.findViewById(R.id.changeCellPhoneTextViewSend)).getText().toString()));
	}
}
