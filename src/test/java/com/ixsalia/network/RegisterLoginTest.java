package com.ixsalia.network;

import static com.ixsalia.testutil.StandIn.next;
import static com.ixsalia.testutil.StandIn.registerShop;
import static com.ixsalia.testutil.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.LoginActivity;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.StandIn;
import com.ixsalia.util.ActivityRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {
	@Before
	public void serverUp() throws Exception {
		StandIn.start();
	}

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	static LoginActivity logIn(String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		text(login, R.id.l_phone, StandIn.PHONE);
		text(login, R.id.l_password, password);
		login.findViewById(R.id.l_login).performClick();
		return login;
	}

	@Test
	public void registeredShopLogsInDownloadsItsDataAndOpensTheHomeScreen() throws Exception {
		SharedPreferences settings = registerShop("secret");
		// the shop and its owner carry the ids the server gave them; the password is kept as MD5
		assertEquals(settings.getString("server_return_shop_id", ""), settings.getString("shop_id", ""));
		assertEquals(settings.getString("server_return_user_id", ""), settings.getString("user_id", ""));
		assertEquals(PasswordHasher.md5Hex("secret"), settings.getString("user_password", ""));

		settings.edit().remove("user_password").commit(); // signed out
		Intent afterLogin = next(logIn("secret"));
		assertEquals(PosDownloaderAfterLogin.class.getName(), afterLogin.getComponent().getClassName());
		assertEquals(PasswordHasher.md5Hex("secret"), settings.getString("user_password", ""));

		// the shop's data comes down (request 15, then its copy from object storage); a fresh shop is in its trial
		PosDownloaderAfterLogin downloader = Robolectric.buildActivity(PosDownloaderAfterLogin.class, afterLogin).setup().get();
		Intent home = next(downloader);
		assertEquals(ActivityRouter.loadClassFromConfig(downloader).getName(), home.getComponent().getClassName());
		assertTrue(downloader.isFinishing());
	}

	@Test
	public void wrongPasswordGetsTheLoginError() throws Exception {
		registerShop("secret");
		LoginActivity login = logIn("wrong");
		assertTrue(StandIn.await(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.ss_text) != null));
		assertEquals(login.getString(R.string.l_loginFail),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ss_text)).getText().toString());
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void trialButtonSignsInToTheDemoShop() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.l_trial).performClick();
		Intent afterLogin = next(login);
		assertEquals(PosDownloaderAfterLogin.class.getName(), afterLogin.getComponent().getClassName());
		SharedPreferences settings = login.getSharedPreferences("settings", 0);
		assertEquals(LoginActivity.TRIAL_PHONE, settings.getString("user_phone", ""));
		assertEquals(PasswordHasher.md5Hex(LoginActivity.TRIAL_PASSWORD), settings.getString("user_password", ""));

		PosDownloaderAfterLogin downloader = Robolectric.buildActivity(PosDownloaderAfterLogin.class, afterLogin).setup().get();
		assertEquals(ActivityRouter.loadClassFromConfig(downloader).getName(), next(downloader).getComponent().getClassName());
	}

	@Test
	public void shopPastItsTrialWithADebtIsAskedToChargeInsteadOfTheHomeScreen() throws Exception {
		SharedPreferences settings = registerShop("secret");
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		db.database.execSQL("update T_SHOP set fChargeBalance=?, nFirstUseTime=? where _id=?",
				new Object[] { -5, System.currentTimeMillis() - 40L * 24 * 60 * 60 * 1000, settings.getString("shop_id", "") });
		db.close();
		Intent afterLogin = next(logIn("secret"));
		final PosDownloaderAfterLogin downloader = Robolectric.buildActivity(PosDownloaderAfterLogin.class, afterLogin).setup().get();
		final String charge = downloader.getString(R.string.pos_charge_content);
		assertTrue(StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& charge.equals("" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertNull(shadowOf(downloader).peekNextStartedActivity());
	}
}
