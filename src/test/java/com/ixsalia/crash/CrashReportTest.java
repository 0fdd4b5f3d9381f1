package com.ixsalia.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixsalia.autoprint.R;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.StandIn;
import com.ixsalia.util.ActivityRouter;

import java.io.File;
import java.io.PrintWriter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
	final Application app = RuntimeEnvironment.getApplication();
	SharedPreferences settings;

	@Before
	public void signedInShop() throws Exception {
		StandIn.start();
		settings = StandIn.registerShop("secret");
	}

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void crashReportIsSentThenTheProgramGoesOn() throws Exception {
		// what CrashApplication writes and opens after an uncaught error
		File report = new File(app.getFilesDir(), "crash/1700000000000.txt");
		report.getParentFile().mkdirs();
		PrintWriter out = new PrintWriter(report);
		new IllegalStateException("till broke").printStackTrace(out);
		out.close();
		Intent intent = new Intent(app, CrashMethod.class).putExtra("path", report.getPath()).putExtra("crashtime", "1700000000000");
		CrashMethod crash = Robolectric.buildActivity(CrashMethod.class, intent).setup().get();

		assertTrue(StandIn.await(() -> StandInServer.reports.size() == 1));
		JSONObject sent = StandInServer.reports.get(0);
		assertEquals(settings.getString("user_id", ""), sent.getString("userId"));
		assertEquals("1700000000000.txt", sent.getString("fileName"));
		assertEquals("1700000000000", new JSONObject(sent.getString("content")).getString("crashtime"));
		assertTrue(sent.getString("content").contains("till broke"));

		// closing the dialog goes on to the home screen of the signed-in user
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_left).performClick();
		assertEquals(ActivityRouter.loadClassFromConfig(app).getName(), shadowOf(crash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(crash.isFinishing());
	}
}
