package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;
import com.ixsalia.warehouse.Warehouse;
import com.ixsalia.warehouse.WarehouseChange;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Warehouses (main-menu window 1204): one made, its row opened, changed and deleted; the shop's default warehouse stays. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static WarehouseChange open(Warehouse list, int row) throws Exception {
		App.idle();
		list.findViewById(R.id.wh_searchBtn).performClick();
		ListView rows = (ListView) list.findViewById(R.id.wh_lv);
		rows.performItemClick(rows.getChildAt(row), row, rows.getAdapter().getItemId(row));
		return App.next(list);
	}

	@Test
	public void warehouseIsChangedAndDeletedButNotTheDefaultOne() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Warehouse list = Shop.warehouse(menu, "Back store", "W2");

		WarehouseChange change = open(list, 1);
		assertEquals("Back store", StandIn.text(change, R.id.wh_nameEdt));
		StandIn.text(change, R.id.wh_nameEdt, "Cold store");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(change.isFinishing());
		assertEquals("W2", App.query("select sNumber from T_WAREHOUSE where sName='Cold store'"));

		change = open(list, 1);
		change.findViewById(R.id.wh_deleteBtn).performClick();
		list.findViewById(R.id.wh_searchBtn).performClick();
		assertEquals(1, ((ListView) list.findViewById(R.id.wh_lv)).getAdapter().getCount());

		change = open(list, 0);
		change.findViewById(R.id.wh_deleteBtn).performClick();
		assertFalse(change.isFinishing());
		assertEquals(change.getString(R.string.wh_defaultWarehouseNoDeletionNotice), ShadowToast.getTextOfLatestToast());
		assertEquals(1, Shop.number("select count(*) from T_WAREHOUSE where sIsActive='Y'"), 0);
	}
}
