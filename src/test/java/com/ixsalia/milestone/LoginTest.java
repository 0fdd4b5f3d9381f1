package com.ixsalia.milestone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.backup.UpgradeFromFileList;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.pos.settings.MoreSetting;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;
import com.ixsalia.util.SettingsStore;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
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
	public void checkForUpgradeBacksUpDownloadsTheNewVersionAndHandsItToTheInstaller() throws Exception {
		StandIn.serve();
		byte[] apk = "the new version".getBytes("UTF-8");
		StandInServer.putUpgrade(2, "v10.9-20150326-t_upgrade.1.apk", apk); // newer than the manifest's 1
		LoginActivity login = App.firstRun(); // the login screen of a fresh install
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearStartedServices(); // those the splash started
		login.findViewById(R.id.l_check_upgrade).performClick(); // its data backed up first, then the download
		assertTrue(StandIn.await(() -> shadowOf(app).peekNextStartedService() != null));
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals("v10.9-20150326-t_upgrade.1.apk", download.getStringExtra("sApkFileName"));
		assertArrayEquals(apk, install(download));
	}

	/** Runs the service that the intent names in the manifest; the bytes of the file that it hands to the installer. */
	public static byte[] install(Intent download) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearNextStartedActivities();
		Class<? extends Service> service = Class.forName(app.getPackageManager().resolveService(download, 0).serviceInfo.name).asSubclass(Service.class);
		Robolectric.buildService(service, download).create().startCommand(0, 1);
		assertTrue(StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null));
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(Environment.getExternalStorageDirectory(), NetworkConstants.APK_FILE_NAME);
		assertEquals(apk.getPath(), installer.getData().getPath()); // on the storage card
		return Files.readAllBytes(apk.toPath());
	}

	@Test
	public void forgotPasswordSendsOnOkAndClosesOnCancel() throws Exception {
		LoginActivity login = App.firstRun(); // the login screen of a fresh install
		login.findViewById(R.id.l_forget_password).performClick();
		assertEquals(login.getString(R.string.l_loginAlertInfo_forget_password), dialogText()); // no phone typed
		login.phoneInput.setText("13800000000");
		login.findViewById(R.id.l_forget_password).performClick();
		TextView cancel = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_left);
		assertEquals("Cancel", cancel.getText().toString());
		cancel.performClick();
		App.idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog)); // nothing sent
		login.findViewById(R.id.l_forget_password).performClick();
		TextView ok = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right);
		assertEquals("OK", ok.getText().toString());
		ok.performClick();
		App.idle();
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog)); // the request is sent
	}

	@Test
	public void upgradeFromAUsbDiskListsTheBackupsOnTheChosenPath() throws Exception {
		LoginActivity login = App.firstRun(); // the login screen of a fresh install
		login.findViewById(R.id.l_update).performClick();
		MoreSetting more = App.next(login, MoreSetting.class); // on the USB path choice of its row of the same name
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		App.next(more, UpgradeFromFileList.class);
		assertEquals("/mnt/udisk", new SettingsStore(login).getUpgradePath());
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
