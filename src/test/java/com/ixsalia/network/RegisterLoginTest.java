package com.ixsalia.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LoginActivity;
import com.ixsalia.milestone.userManagement;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.pos.industry.PosActivity;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void ownerLogsInOnAFreshInstallAndKeepsTheOwnersMenus() throws Exception {
		App.signIn();
		App.reinstall();
		// the shop and its owner come down from the server; the owner's windows are set up on this device
		Activity till = App.logIn(App.PHONE, App.PASSWORD);
		assertEquals(PosActivity.class, till.getClass());
		assertEquals(PasswordHasher.md5Hex(App.PASSWORD), till.getSharedPreferences("settings", 0).getString("user_password", ""));
		Activity users = App.open(App.settings(till), R.id.ll_user_and_permission, till.getString(R.string.mainmenu_user_management));
		assertEquals(userManagement.class, users.getClass());
	}

	@Test
	public void registerAndLoginRequestsKeepThePasswordOutOfTheLog() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			App.signIn();
		} finally {
			System.setOut(out);
		}
		assertFalse(printed.toString().contains(PasswordHasher.md5Hex(App.PASSWORD)));
	}

	@Test
	public void wrongPasswordGetsTheLoginError() throws Exception {
		App.signIn();
		LoginActivity login = App.launch();
		StandIn.text(login, R.id.l_phone, App.PHONE);
		StandIn.text(login, R.id.l_password, "wrong");
		login.findViewById(R.id.l_login).performClick();
		assertTrue(StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ss_text) != null));
		assertEquals(login.getString(R.string.l_loginFail), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ss_text)).getText().toString());
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void theToastOfARequestsResultEndsItsThread() throws Exception {
		ShadowToast.reset();
		Activity till = App.signIn();
		// the receiver shows each result on a thread of its own (ToastThread), which ends once its toast is done
		assertTrue(ShadowToast.showedToast(" " + till.getString(R.string.UPDATE_SUCCESS)));
		assertTrue(StandIn.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread instanceof ToastThread)));
	}

	@Test
	public void trialButtonSignsInToTheDemoShop() throws Exception {
		StandIn.serve();
		LoginActivity login = App.firstRun();
		login.findViewById(R.id.l_trial).performClick();
		PosDownloaderAfterLogin downloader = App.next(login, PosDownloaderAfterLogin.class);
		assertEquals(PosActivity.class, App.next(downloader).getClass());
		assertEquals(LoginActivity.TRIAL_PHONE, login.getSharedPreferences("settings", 0).getString("user_phone", ""));
	}
}
