package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.auth.authEmployeeList;
import com.ixsalia.autoprint.R;
import com.ixsalia.pos.PosItemEditDialog;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.stock.StockListWithNoPrice;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** The login screen's button for a new employee, the form filled and sent. */
	public static RegisterActivity register(String phone, String name, String password) throws Exception {
		LoginActivity login = App.launch();
		login.findViewById(R.id.l_register_user).performClick();
		RegisterActivity screen = App.next(login, RegisterActivity.class);
		assertEquals(screen.getString(R.string.r_bossPhone_hint), ((EditText) screen.findViewById(R.id.rBossPhoneEdit)).getHint().toString());
		StandIn.text(screen, R.id.rAccountEdt, phone);
		StandIn.text(screen, R.id.rUserNameEdit, name);
		StandIn.text(screen, R.id.rPasswordEdit, password);
		screen.findViewById(R.id.ui_titlebar_help_btn).performClick();
		return screen;
	}

	@Test
	public void employeeRegisteredOnTheDeviceLogsInToTheCashiersMenu() throws Exception {
		com.ixsalia.pos.industry.Shop.product(App.signIn(), "Tea", "3");
		final RegisterActivity screen = register("13700000000", "Ann", "pw1");
		assertTrue(StandIn.await(screen::isFinishing)); // the server took the employee
		RegisterActivity again = register("13700000000", "Bob", "pw2");
		assertTrue(ShadowToast.showedToast(again.getString(R.string.rj_fail_phone)));
		RegisterActivity refused = register("13600000000", "Cy", ""); // no password: refused
		assertEquals("Not registered", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		refused.findViewById(R.id.r_user_agreement).performClick(); // its button leaves the form for the login screen
		AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("User agreement", shadowOf(agreement).getTitle().toString());
		assertEquals("Back to login", agreement.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		Activity till = App.logIn("13700000000", "pw1");
		// a long press on a line asks for her own password before its edit dialog
		com.ixsalia.pos.industry.Shop.tap(till, 0);
		ListView lines = (ListView) till.findViewById(R.id.lvProductList);
		lines.getOnItemLongClickListener().onItemLongClick(lines, null, 0, 0);
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(asked).getView().findViewById(R.id.et_pwd)).setText("pw1");
		asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof PosItemEditDialog && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(StockListWithNoPrice.class, App.open(App.mainMenu(till), StockListWithNoPrice.class).getClass());
		// a cashier registers no employees
		LoginActivity login = App.launch();
		login.findViewById(R.id.l_register_user).performClick();
		assertTrue(App.next(login, RegisterActivity.class).isFinishing());
		assertTrue(ShadowToast.showedToast(login.getString(R.string.auth_get_window_fail)));
	}

	@Test
	public void ownerDeletesTheBusinessDataFromTheMainMenuAndKeepsTheMasterData() throws Exception {
		Activity till = App.signIn();
		Shop.partner(App.mainMenu(till), "C001", "Acme", "13900000000", true, false);
		DeleteAllBusinessDataDescription screen = App.open(App.mainMenu(till), DeleteAllBusinessDataDescription.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right).performClick();
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.pos_delete_data_deleted_success)));
		assertTrue(screen.isFinishing());
		assertEquals("1", App.query("select count(*) from T_BPARTNER where sName='Acme'"));
	}

	@Test
	public void employeesScreenShowsTheAccountAndOpensItsPermissions() throws Exception {
		Activity till = App.signIn();
		userManagement users = App.open(App.mainMenu(till), userManagement.class);
		((ListView) users.findViewById(R.id.um_AccountList)).performItemClick(null, 0, 0);
		userDisplay account = App.next(users, userDisplay.class);
		assertEquals(App.PHONE, ((TextView) account.findViewById(R.id.ud_userPhoneValue)).getText().toString());
		account.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(authEmployeeList.class, App.next(account).getClass());
	}
}
