package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.util.SettingsStore;

import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private LoginActivity open() {
		SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
		store.setAccount("sales"); // the first-run screens are done
		store.close();
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ss_text)).getText().toString();
	}

	@Test
	public void emptyPasswordGetsTheLoginMessage() {
		LoginActivity login = open();
		login.phoneInput.setText("13800000000");
		login.loginButton.performClick();
		assertEquals(login.getString(R.string.l_loginAlertInfo), dialogText());
		assertNull(login.networkConnector);
	}

	@Test
	public void filledFormGoesToTheLoginRequest() throws Exception {
		LoginActivity login = open();
		login.phoneInput.setText(" 13800000000 ");
		login.passwordInput.setText("secret");
		login.loginButton.performClick();
		// NetworkConnector sends the login request (type 161) on its own thread; its answer is broadcast
		List<Intent> answers = shadowOf(login).getBroadcastIntents();
		for (int i = 0; i < 200 && answers.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("13800000000", login.phone);
		assertEquals(LocalDatabase.md5("secret"), login.password); // sent and kept as the MD5 the server and lock screen hold
		assertEquals("lq.connection", answers.get(0).getAction());
		assertEquals("161", answers.get(0).getStringExtra(NetworkConstants.KEY_TYPE));
		// no server answers here: the receiver hands the failure to onLoginResult
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(login.getString(R.string.l_loginFail), dialogText());
	}

	@Test
	public void backupBeforeAnUpgradeStartsTheDownloadServiceOfThisProgram() {
		LoginActivity login = open();
		login.apkFileName = "new.apk";
		android.os.Message msg = new android.os.Message();
		msg.obj = "1"; // the backup of startUpgrade succeeded
		login.backupHandler.handleMessage(msg);
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("com.ixsalia.network.service.DownloadApkService", download.getAction());
		assertEquals(login.getPackageName(), download.getPackage());
		assertEquals("new.apk", download.getStringExtra("sApkFileName"));
	}

	@Test
	public void aboutShowsTheProgramInfo() {
		LoginActivity login = open();
		login.findViewById(R.id.l_about).performClick();
		assertEquals(login.getString(R.string.l_info_ixsalia), dialogText());
	}

	@Test
	public void exitClosesTheScreenAndTheProgram() {
		LoginActivity login = open();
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
