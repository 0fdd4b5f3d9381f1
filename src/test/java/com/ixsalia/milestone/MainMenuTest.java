package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixsalia.autoprint.R;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** The windows a shop's cashier (role 150003) is given when the shop is set up at sign-in: sales, but neither employees nor purchases. */
	@Test
	public void cashierMenuLacksEmployeeManagementAndPurchases() throws Exception {
		App.signIn();
		String shop = App.query("select nShopID from T_USER where sUserPhone=?", App.PHONE);
		String windows = "," + App.query("select group_concat(nWindowID) from T_WINDOW_ACCESS where nShopID=? and nUserRole=150003"
				+ " and nPermission>0 and sIsActive='Y'", shop) + ",";
		assertTrue(windows, windows.contains(",1208,") && windows.contains(",1220,"));
		assertFalse(windows, windows.contains(",1221,") || windows.contains(",1205,"));
	}

	/** The main menu of the owner whose server account holds a negative balance last checked this many days ago. */
	private static ixsalia menuWithDebt(Activity till, int daysUnchecked) throws Exception {
		long user = Long.parseLong(till.getSharedPreferences("settings", 0).getString("user_id", ""));
		LoginActivity login = App.signOut(till);
		StandInServer.account(user, -5, System.currentTimeMillis() - daysUnchecked * 86400000L);
		return App.mainMenu(App.logIn(login, App.PHONE, App.PASSWORD));
	}

	/** A negative balance closes the main menu once it has gone unchecked for more than 30 days, not before. */
	@Test
	public void negativeBalanceBlocksTheMenuOnlyAfterThirtyDaysUnchecked() throws Exception {
		ixsalia menu = menuWithDebt(App.signIn(), 29);
		assertTrue(((ViewGroup) menu.findViewById(R.id.thirdRowLeftBorder_xxxx)).getChildCount() > 0);

		menu = menuWithDebt(App.logIn(App.PHONE, App.PASSWORD), 31);
		assertEquals(menu.getString(R.string.lqj_insufficient_money), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(0, ((ViewGroup) menu.findViewById(R.id.thirdRowLeftBorder_xxxx)).getChildCount());
	}
}
