package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.industry.PosActivity;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** The screen as the employees screen (main menu) opens it: its second row. */
	private static user_changePassword open(Activity till) throws Exception {
		userManagement users = App.open(App.mainMenu(till), userManagement.class);
		((ListView) users.findViewById(R.id.um_AccountList)).performItemClick(null, 1, 1);
		return App.next(users, user_changePassword.class);
	}

	private static void submit(user_changePassword screen, String old, String fresh, String confirm) {
		StandIn.text(screen, R.id.ue_sUserPassword, old);
		StandIn.text(screen, R.id.ue_sNewUserPassword, fresh);
		StandIn.text(screen, R.id.ue_sConfirmUserPassword, confirm);
		screen.findViewById(R.id.ui_titlebar_help_btn).performClick();
	}

	@Test
	public void changedPasswordIsTheOneThatLogsIn() throws Exception {
		final user_changePassword screen = open(App.signIn());
		submit(screen, App.PASSWORD, "fresh1", "fresh1");
		assertTrue(StandIn.await(screen::isFinishing)); // the server took the change

		assertEquals(PosActivity.class, App.logIn(App.PHONE, "fresh1").getClass());
		LoginActivity login = App.launch();
		StandIn.text(login, R.id.l_phone, App.PHONE);
		StandIn.text(login, R.id.l_password, App.PASSWORD);
		login.findViewById(R.id.l_login).performClick();
		assertTrue(StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ss_text) != null));
		assertEquals(login.getString(R.string.l_loginFail), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ss_text)).getText().toString());
	}

	@Test
	public void wrongOldPasswordOrMismatchedConfirmationKeepsThePassword() throws Exception {
		user_changePassword screen = open(App.signIn());
		submit(screen, "guess", "fresh1", "fresh1");
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.ue_oldPasswordWrong)));
		submit(screen, App.PASSWORD, "fresh1", "fresh2");
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.ue_newPasswordWrong)));
		assertFalse(screen.isFinishing());
		assertEquals(PosActivity.class, App.logIn(App.PHONE, App.PASSWORD).getClass());
	}
}
