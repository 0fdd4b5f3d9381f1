package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.RegisterActivity;
import com.ixsalia.milestone.UsersTest;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.producttype.AllTypeList;
import com.ixsalia.producttype.FirstTypeListNew;
import com.ixsalia.report.ReportShop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.stock.StockChangeQty;
import com.ixsalia.stock.StockList;
import com.ixsalia.stock.StockListWithNoPrice;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stock list (main-menu window 1213): totals, sorted from its menu, one warehouse's stock, and a product's stock changed from its row. */
@RunWith(RobolectricTestRunner.class)
public class StockListTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static String product(StockList stock, int position) {
		ListView rows = (ListView) stock.findViewById(R.id.whs_lv);
		View row = rows.getAdapter().getView(position, null, rows);
		return ((TextView) row.findViewById(R.id.whs_productNameValue)).getText().toString();
	}

	private static void sort(StockList stock, int option) {
		stock.findViewById(R.id.popup_menu).performClick();
		PopupWindow popup = shadowOf(stock.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.sort_lv)).performItemClick(null, option, 0);
	}

	@Test
	public void stockIsListedSortedFilteredAndChanged() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Cola", "", "10", "2");
		Shop.quickPurchase(menu, "Tea", "", "4", "3");
		Shop.warehouse(menu, "Shop 2", "W2").finish();

		StockList stock = App.open(menu, StockList.class);
		assertEquals(2, ((ListView) stock.findViewById(R.id.whs_lv)).getAdapter().getCount());
		assertEquals(14, Double.parseDouble(StandIn.text(stock, R.id.wms_TotalQtyValue)), 0);
		assertEquals(32, Double.parseDouble(StandIn.text(stock, R.id.wms_TotalAmountValue)), 0);
		sort(stock, 1);
		assertEquals("Tea", product(stock, 0));
		sort(stock, 0);
		assertEquals("Cola", product(stock, 0));

		((ListView) stock.findViewById(R.id.whs_lv)).performItemClick(null, 0, 0);
		StockChangeQty change = App.next(stock);
		assertEquals("Cola", StandIn.text(change, R.id.pc_sProductNameTxw));
		StandIn.text(change, R.id.pc_productQtyEdt, "6");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(6, Shop.stock("Cola"), 0);
		assertEquals(4, Shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100005"), 0);
		((ListView) stock.findViewById(R.id.whs_lv)).performItemClick(null, 0, 0);
		change = App.next(stock);
		StandIn.text(change, R.id.pc_productQtyEdt, ""); // a quantity that can't be read changes nothing
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(6, Shop.stock("Cola"), 0);

		stock.findViewById(R.id.ui_titlebar_help_btn).performClick(); // Query: the filters in place of the list
		assertFalse(stock.findViewById(R.id.whs_lv).isShown());
		ReportShop.pick(stock, R.id.wh_warehouseLl, R.id.wh_lv, 1);
		stock.findViewById(R.id.ui_titlebar_help_btn).performClick(); // OK: the list again, filtered
		assertFalse(stock.findViewById(R.id.wh_warehouseLl).isShown());
		assertEquals(0, ((ListView) stock.findViewById(R.id.whs_lv)).getAdapter().getCount());

		Shop.quickPurchase(menu, "Juice", "", "5", "3", 1); // into Shop 2: its row opens on Shop 2, and a save changes Shop 2 only
		stock.findViewById(R.id.ui_titlebar_help_btn).performClick();
		stock.findViewById(R.id.ui_titlebar_help_btn).performClick(); // Query, OK: Shop 2's stock again
		((ListView) stock.findViewById(R.id.whs_lv)).performItemClick(null, 0, 0);
		change = App.next(stock);
		assertEquals("Shop 2 5.0 3.0", StandIn.text(change, R.id.pc_warehouseTv) + " " + StandIn.text(change, R.id.pc_productQtyEdt) + " "
				+ StandIn.text(change, R.id.pc_productPriceEdt));
		StandIn.text(change, R.id.pc_productQtyEdt, "2");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(2, Shop.stock("Juice"), 0);
		assertEquals(2, Shop.stock("Juice", "Shop 2"), 0);
	}

	@Test
	public void theCashiersStockListKeepsToThePickedType() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Cola", "", "10", "2");
		FirstTypeListNew types = App.open(menu, FirstTypeListNew.class); // a type with no products
		((ListView) types.findViewById(R.id.lv_first_type)).performItemClick(null, 0, 0);
		StandIn.text(types, R.id.et_first_type_new_name, "Drinks");
		types.findViewById(R.id.bt_first_type_new_name_save).performClick();
		RegisterActivity register = UsersTest.register("13700000000", "Ann", "pw1"); // a cashier registered on the login screen
		StandIn.await(register::isFinishing);

		StockListWithNoPrice stock = App.open(App.mainMenu(App.logIn("13700000000", "pw1")), StockListWithNoPrice.class);
		ListView rows = (ListView) stock.findViewById(R.id.whs_lv);
		assertEquals(1, rows.getAdapter().getCount());
		stock.findViewById(R.id.ui_titlebar_help_btn).performClick(); // Query: the filters
		stock.findViewById(R.id.wh_productTypeLl).performClick();
		AllTypeList picker = App.next(stock, AllTypeList.class);
		ListView all = (ListView) picker.findViewById(R.id.lv_all_product_type);
		StandIn.await(() -> all.getAdapter() != null && all.getAdapter().getCount() > 1);
		for (int row = 0; row < all.getAdapter().getCount(); row++)
			if (String.valueOf(all.getAdapter().getItem(row)).contains("Drinks"))
				all.performItemClick(null, row, 0);
		App.back(picker, stock);
		assertEquals("Drinks", StandIn.text(stock, R.id.wh_productTypeTv));
		stock.findViewById(R.id.ui_titlebar_help_btn).performClick(); // OK: the list of the type's stock, none
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals(0, Double.parseDouble(StandIn.text(stock, R.id.wms_TotalQtyValue)), 0);
	}
}
