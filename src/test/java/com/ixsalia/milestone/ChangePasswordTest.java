package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
	/** The screen as user management opens it (its second row). */
	private static user_changePassword open() {
		userManagement users = Robolectric.buildActivity(userManagement.class).setup().get();
		((ListView) users.findViewById(R.id.um_AccountList)).performItemClick(null, 1, 1);
		Intent next = shadowOf(users).getNextStartedActivity();
		assertEquals(user_changePassword.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(user_changePassword.class, next).setup().get();
	}

	private static void submit(user_changePassword screen, String old, String fresh, String confirm) {
		((EditText) screen.findViewById(R.id.ue_sUserPassword)).setText(old);
		((EditText) screen.findViewById(R.id.ue_sNewUserPassword)).setText(fresh);
		((EditText) screen.findViewById(R.id.ue_sConfirmUserPassword)).setText(confirm);
		screen.findViewById(R.id.ui_titlebar_help_btn).performClick();
	}

	private static boolean passwordIs(String password) {
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		boolean matches = db.checkPassword(TestShop.PHONE, password);
		db.close();
		return matches;
	}

	@Test
	public void userChangesTheirPassword() {
		TestShop.signIn();
		user_changePassword screen = open();
		submit(screen, TestShop.PASSWORD, "fresh1", "fresh1");
		assertEquals(screen.getString(R.string.ue_success), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertTrue(passwordIs("fresh1"));
		assertFalse(passwordIs(TestShop.PASSWORD));
	}

	@Test
	public void wrongOldPasswordKeepsThePassword() {
		TestShop.signIn();
		user_changePassword screen = open();
		submit(screen, "guess", "fresh1", "fresh1");
		assertEquals(screen.getString(R.string.ue_oldPasswordWrong), ShadowToast.getTextOfLatestToast());
		assertTrue(passwordIs(TestShop.PASSWORD));
	}

	@Test
	public void mismatchedConfirmationKeepsThePassword() {
		TestShop.signIn();
		user_changePassword screen = open();
		submit(screen, TestShop.PASSWORD, "fresh1", "fresh2");
		assertEquals(screen.getString(R.string.ue_newPasswordWrong), ShadowToast.getTextOfLatestToast());
		assertTrue(passwordIs(TestShop.PASSWORD));
	}
}
