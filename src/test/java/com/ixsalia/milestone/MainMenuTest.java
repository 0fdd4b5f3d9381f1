package com.ixsalia.milestone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
