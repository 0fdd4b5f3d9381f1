package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ixsalia.autoprint.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private static final long DAY = 86400000L;

	/** The grid of the role's windows, under the third row's left button. */
	private static GridView windows(ixsalia menu) {
		ViewGroup container = (ViewGroup) menu.findViewById(R.id.thirdRowLeftBorder_xxxx);
		return container.getChildCount() == 0 ? null : (GridView) container.getChildAt(0);
	}

	@SuppressWarnings("unchecked")
	private static List<String> classes(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			names.add(((Map<String, String>) grid.getAdapter().getItem(i)).get("sClassName"));
		return names;
	}

	@Test
	public void ownerMenuListsTheRoleWindowsAndOpensOne() {
		TestShop.signIn();
		ixsalia menu = Robolectric.buildActivity(ixsalia.class).setup().get();
		menu.findViewById(R.id.thirdRowLeft).performClick();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.thirdRowLeft_ll).getVisibility());

		GridView grid = windows(menu);
		List<String> classes = classes(grid);
		assertTrue(classes.contains(userManagement.class.getName()));
		int orders = classes.indexOf(orderList.class.getName());
		grid.performItemClick(null, orders, orders);
		assertEquals(orderList.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1220", menu.getSharedPreferences("settings", 0).getString("sWindowID", ""));
	}

	@Test
	public void cashierMenuLacksEmployeeManagement() {
		long[] ids = TestShop.signIn();
		TestShop.sql("update T_USER set nUserRole=150003 where _id=?", ids[1]);
		List<String> classes = classes(windows(Robolectric.buildActivity(ixsalia.class).setup().get()));
		assertTrue(classes.contains(orderList.class.getName()));
		assertFalse(classes.contains(userManagement.class.getName()));
	}

	@Test
	public void negativeBalanceBlocksTheMenuAfterThirtyDaysWithoutCheck() {
		long[] ids = TestShop.signIn();
		TestShop.sql("update T_USER set fBalance=-5, nLastCheckTime=? where _id=?", System.currentTimeMillis() - 31 * DAY, ids[1]);
		ixsalia menu = Robolectric.buildActivity(ixsalia.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(menu.getString(R.string.lqj_insufficient_money), shadowOf(dialog).getTitle().toString());
		assertNull(windows(menu));
	}

	@Test
	public void negativeBalanceIsToleratedWithinThirtyDays() {
		long[] ids = TestShop.signIn();
		TestShop.sql("update T_USER set fBalance=-5, nLastCheckTime=? where _id=?", System.currentTimeMillis() - 29 * DAY, ids[1]);
		ixsalia menu = Robolectric.buildActivity(ixsalia.class).setup().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(classes(windows(menu)).contains(orderList.class.getName()));
	}
}
