package com.ixsalia.milestone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.ixsalia.autoprint.R;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogOutTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void logOutFromTheMainMenuBacksUpClearsTheLoginAndReturnsToLogin() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		menu.findViewById(R.id.logout).performClick();
		LogOut logOut = App.next(menu, LogOut.class);
		// the backup upload's answer leads to the login screen
		App.next(logOut, LoginActivity.class);
		assertTrue(logOut.isFinishing());
		SharedPreferences settings = logOut.getSharedPreferences("settings", 0);
		assertFalse(settings.contains("user_id"));
		assertFalse(settings.contains("user_password"));
	}
}
