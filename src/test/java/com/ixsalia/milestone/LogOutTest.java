package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixsalia.autoprint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogOutTest {
	@Test
	public void logOutFromTheMainMenuClearsTheLoginAndReturnsToLogin() {
		TestShop.signIn();
		Application app = RuntimeEnvironment.getApplication();
		// offline: there is no backup to upload first
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		ixsalia menu = Robolectric.buildActivity(ixsalia.class).setup().get();
		menu.findViewById(R.id.logout).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(LogOut.class.getName(), next.getComponent().getClassName());

		LogOut logOut = Robolectric.buildActivity(LogOut.class, next).setup().get();
		assertEquals(LoginActivity.class.getName(), shadowOf(logOut).getNextStartedActivity().getComponent().getClassName());
		assertTrue(logOut.isFinishing());
		assertFalse(app.getSharedPreferences("settings", 0).contains("user_id"));
		assertFalse(app.getSharedPreferences("settings", 0).contains("user_password"));
	}
}
