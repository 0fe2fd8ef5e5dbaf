/*
 * Checks the splash screen against a fresh stub server per test. With the stub's default version,
 * it opens login after at least three seconds, passes no update map, and finishes itself. When the
 * stub's latest version is raised, login receives an update map instead.
 */
package com.draritro.activity;

import static com.draritro.TestSupport.startServer;
import static com.draritro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draritro.stub.StubServer;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void splashOpensLoginThreeSecondsLater() {
		long start = System.currentTimeMillis();
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// Wall-clock time is measured because waitUntil polls in real time; the gap from build to
		// the start of login must be at least 3000 ms.
		assertTrue(System.currentTimeMillis() - start >= 3000);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertNull(next.getSerializableExtra("updateInfo"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void olderVersionHandsTheUpdateToLogin() throws Exception {
		// Raising the stub's latest version makes the launch check report an update. The download
		// URL in the map is built from the stub's base URL plus the download page path.
		server.data().getJSONObject("version").put("latest", "1.1.0");
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		HashMap info = (HashMap) shadowOf(activity).getNextStartedActivity().getSerializableExtra("updateInfo");
		assertEquals("Y", info.get("isNeedUpdate"));
		assertEquals(server.baseUrl() + "page/download.html", info.get("updateUrl"));
	}
}
