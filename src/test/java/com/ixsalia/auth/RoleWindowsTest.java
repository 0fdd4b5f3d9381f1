package com.ixsalia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.testutil.SalesFixture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A role made on the permission screens, given two windows and an employee: the employee's main menu offers those windows. */
@RunWith(RobolectricTestRunner.class)
public class RoleWindowsTest {
	private static <A extends Activity> A open(Class<A> screen, Activity from) {
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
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

	@SuppressWarnings("unchecked")
	private static void menuClasses(View view, List<String> classes) {
		if (view instanceof GridView) {
			GridView grid = (GridView) view;
			for (int i = 0; i < grid.getAdapter().getCount(); i++)
				classes.add(((Map<String, String>) grid.getAdapter().getItem(i)).get("sClassName"));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				menuClasses(((ViewGroup) view).getChildAt(i), classes);
		}
	}

	@Test
	public void employeeOfANewRoleSeesItsWindows() throws Exception {
		SalesFixture shop = new SalesFixture("1222");
		authRoleList roles = Robolectric.buildActivity(authRoleList.class).setup().get();
		roles.findViewById(R.id.ui_titlebar_help_btn).performClick();
		authRoleDetails details = open(authRoleDetails.class, roles);
		((EditText) details.findViewById(R.id.auth_RoleValue)).setText("Waiter");
		details.findViewById(R.id.ui_titlebar_help_btn).performClick();
		String role = shop.text("select _id from T_ROLE where sRoleName='Waiter' and nShopID=1");

		roles = open(authRoleList.class, details);
		Cursor listed = ((CursorAdapter) ((ListView) roles.findViewById(R.id.auth_lv)).getAdapter()).getCursor();
		assertTrue(listed.moveToLast());
		assertEquals("Waiter", listed.getString(listed.getColumnIndex("sRoleName")));
		roles.findViewById(R.id.auth_role_setting_Btn).performClick();
		authSetting windows = open(authSetting.class, roles);
		choose((Spinner) windows.findViewById(R.id.auth_user), "Waiter");
		assertEquals(role, String.valueOf(windows.userId));
		click((ListView) windows.findViewById(R.id.auth_window_list), "nWindowID", "1220", "1216");
		windows.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(2, shop.number("select count(*) from T_WINDOW_ACCESS where nUserRole=" + role + " and sWindowType='normal' and sIsActive='Y'"), 0);

		LocalDatabase db = new LocalDatabase(shop.context);
		long ann = db.insertEmployee("Ann", "13900000000", "secret", 1, 150003, "", "2");
		db.close();
		windows.findViewById(R.id.auth_employee_setting_Btn).performClick();
		authEmployeeList employees = open(authEmployeeList.class, windows);
		click((ListView) employees.findViewById(R.id.ud_userdisplay), "_id", String.valueOf(ann));
		authEmployeeSetting assign = open(authEmployeeSetting.class, employees);
		choose((Spinner) assign.findViewById(R.id.auth_role_name), "Waiter");
		assign.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(role, shop.text("select nUserRole from T_USER where _id=" + ann));
		com.ixsalia.testutil.StandIn.await(() -> assign.logNewOrder == null); // the upload has answered

		shop.context.getSharedPreferences("settings", 0).edit().putString("user_id", String.valueOf(ann)).putString("user_phone", "13900000000")
				.commit();
		ixsalia menu = Robolectric.buildActivity(ixsalia.class).setup().get();
		List<String> classes = new ArrayList<String>();
		menuClasses(menu.getWindow().getDecorView(), classes);
		assertTrue(classes.toString(), classes.contains("com.ixsalia.milestone.orderList"));
		assertTrue(classes.toString(), classes.contains("com.ixsalia.report.StatisticsByProductActivity"));
		assertFalse(classes.contains("com.ixsalia.milestone.userManagement"));
		assertFalse(classes.contains("com.ixsalia.milestone.productList"));
	}
}
