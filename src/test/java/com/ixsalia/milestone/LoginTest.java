package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ss_text)).getText().toString();
	}

	@Test
	public void emptyPasswordGetsTheLoginMessage() throws Exception {
		LoginActivity login = App.firstRun(); // the login screen of a fresh install
		login.phoneInput.setText("13800000000");
		login.loginButton.performClick();
		assertEquals(login.getString(R.string.l_loginAlertInfo), dialogText());
		assertNull(login.networkConnector);
	}

	@Test
	public void checkForUpgradeBacksUpAndStartsTheDownloadServiceOfThisProgram() throws Exception {
		StandIn.serve(); // the server offers a newer version
		LoginActivity login = App.firstRun(); // the login screen of a fresh install
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // those the splash started
		login.findViewById(R.id.l_check_upgrade).performClick(); // its data backed up first, then the download
		assertTrue(StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("com.ixsalia.network.service.DownloadApkService", download.getAction());
		assertEquals(login.getPackageName(), download.getPackage());
		assertEquals("v10.9-20150326-t_upgrade.1.apk", download.getStringExtra("sApkFileName"));
	}

	@Test
	public void aboutShowsTheProgramInfo() throws Exception {
		LoginActivity login = App.firstRun(); // the login screen of a fresh install
		login.findViewById(R.id.l_about).performClick();
		assertEquals(login.getString(R.string.l_info_ixsalia), dialogText());
	}

	@Test
	public void exitClosesTheScreenAndTheProgram() throws Exception {
		LoginActivity login = App.firstRun(); // the login screen of a fresh install
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {}
			public void checkPermission(Permission perm, Object context) {}
			public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try {
			login.findViewById(R.id.l_exit).performClick();
			fail("System.exit was not called");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
		assertTrue(login.isFinishing());
	}
}
