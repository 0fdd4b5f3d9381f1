package com.ixsalia.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.ixsalia.autoprint.R;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void uncaughtErrorIsReportedToTheServerThenTheProgramGoesOn() throws Exception {
		Activity till = App.signIn();
		Application app = RuntimeEnvironment.getApplication();
		Thread broken = new Thread(() -> {
			throw new IllegalStateException("till broke");
		});
		broken.start();
		broken.join();
		// the program's crash handler wrote the report and opened the crash screen, which sends it
		CrashMethod crash = App.build(shadowOf(app).getNextStartedActivity());
		assertTrue(StandIn.await(() -> StandInServer.reports.size() == 1));
		JSONObject sent = StandInServer.reports.get(0);
		assertEquals(app.getSharedPreferences("settings", 0).getString("user_id", ""), sent.getString("userId"));
		assertTrue(sent.getString("content").contains("till broke"));

		// closing the dialog goes on to the home screen of the signed-in user
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_left).performClick();
		assertEquals(till.getClass(), App.next(crash).getClass());
		assertTrue(crash.isFinishing());
	}
}
