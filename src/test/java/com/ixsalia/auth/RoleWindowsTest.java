package com.ixsalia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LoginActivity;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A role made on the permission screens is given two windows and an employee registered from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RoleWindowsTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** Picks the item the way a user does: the spinner lays out its choice, then tells its listener. */
	private static void choose(Spinner spinner, String item) {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		try {
			for (int i = 0; i < spinner.getAdapter().getCount(); i++)
				if (item.equals(spinner.getAdapter().getItem(i)))
					spinner.setSelection(i);
			spinner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
			spinner.layout(0, 0, 480, 60);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
	}

	/** Clicks the rows of the list whose column holds one of the values. */
	private static void click(ListView list, String column, String... values) {
		Cursor c = ((CursorAdapter) list.getAdapter()).getCursor();
		for (int i = 0; c.moveToPosition(i); i++)
			for (String value : values)
				if (value.equals(c.getString(c.getColumnIndex(column))))
					list.performItemClick(null, i, i);
	}

	@Test
	public void employeeIsGivenANewRoleWithItsWindows() throws Exception {
		App.signIn();
		LoginActivity login = App.launch();
		login.findViewById(R.id.l_register_user).performClick();
		Activity register = App.next(login);
		StandIn.text(register, R.id.rAccountEdt, "13700000002");
		StandIn.text(register, R.id.rUserNameEdit, "Ann");
		StandIn.text(register, R.id.rPasswordEdit, "pw");
		register.findViewById(R.id.ui_titlebar_help_btn).performClick();
		String ann = App.query("select _id from T_USER where sUserPhone='13700000002'");

		authRoleList roles = App.open(App.mainMenu(App.logIn(App.PHONE, App.PASSWORD)), authRoleList.class);
		roles.findViewById(R.id.ui_titlebar_help_btn).performClick();
		authRoleDetails details = App.next(roles);
		((EditText) details.findViewById(R.id.auth_RoleValue)).setText("Waiter");
		details.findViewById(R.id.ui_titlebar_help_btn).performClick();
		String role = App.query("select _id from T_ROLE where sRoleName='Waiter'");

		roles = App.next(details);
		Cursor listed = ((CursorAdapter) ((ListView) roles.findViewById(R.id.auth_lv)).getAdapter()).getCursor();
		assertTrue(listed.moveToLast());
		assertEquals("Waiter", listed.getString(listed.getColumnIndex("sRoleName")));
		roles.findViewById(R.id.auth_role_setting_Btn).performClick();
		authSetting windows = App.next(roles);
		choose((Spinner) windows.findViewById(R.id.auth_user), "Waiter");
		assertEquals(role, String.valueOf(windows.userId));
		click((ListView) windows.findViewById(R.id.auth_window_list), "nWindowID", "1220", "1216");
		windows.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("1216,1220", App.query("select group_concat(nWindowID) from (select nWindowID from T_WINDOW_ACCESS where nUserRole=?"
				+ " and sWindowType='normal' and sIsActive='Y' and nPermission>0 order by nWindowID)", role));

		assertEquals("Employees", StandIn.text(windows, R.id.auth_employee_setting_Btn));
		windows.findViewById(R.id.auth_employee_setting_Btn).performClick();
		authEmployeeList employees = App.next(windows);
		click((ListView) employees.findViewById(R.id.ud_userdisplay), "_id", ann);
		authEmployeeSetting assign = App.next(employees);
		choose((Spinner) assign.findViewById(R.id.auth_role_name), "Waiter");
		assign.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(role, App.query("select nUserRole from T_USER where _id=?", ann));
		assertTrue(StandIn.await(() -> assign.logNewOrder == null)); // the upload has answered
	}
}
