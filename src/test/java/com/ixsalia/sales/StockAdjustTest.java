package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.stock.StockChangeQty;
import com.ixsalia.stock.StockList;
import com.ixsalia.stock.StockListWithNoPrice;
import com.ixsalia.testutil.SalesFixture;
import com.ixsalia.warehouse.dao.WarehouseDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stock lists sorted from their menu, the list without prices filtered, and one product's stock changed from its row. */
@RunWith(RobolectricTestRunner.class)
public class StockAdjustTest {
	private String product(ListView rows, int position) {
		View row = rows.getAdapter().getView(position, null, rows);
		return ((TextView) row.findViewById(R.id.whs_productNameValue)).getText().toString();
	}

	/** Picks a sort option of the list's menu. */
	private void sort(Activity list, int option) {
		list.findViewById(R.id.popup_menu).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.sort_lv)).performItemClick(null, option, 0);
	}

	@Test
	public void stockWithoutPricesIsSortedAndFiltered() {
		SalesFixture shop = new SalesFixture("1233");
		shop.product("Cola", 3.5, 2, "", 10);
		shop.product("Tea", 5, 3, "", 4);
		WarehouseDao warehouses = new WarehouseDao(shop.context);
		long second = warehouses.createDefaultWarehouse('N', "Shop 2", "", "W2", "", "");
		warehouses.close();

		StockListWithNoPrice stock = Robolectric.buildActivity(StockListWithNoPrice.class).setup().get();
		ListView rows = (ListView) stock.findViewById(R.id.whs_lv);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Cola", product(rows, 0));
		assertEquals(View.GONE, stock.findViewById(R.id.wms_TotalAmountValue).getVisibility());
		assertEquals(14, Double.parseDouble(((TextView) stock.findViewById(R.id.wms_TotalQtyValue)).getText().toString()), 0);

		sort(stock, 0);
		rows = (ListView) stock.findViewById(R.id.whs_lv);
		assertEquals("Tea", product(rows, 0));

		stock.findViewById(R.id.wh_warehouseLl).performClick();
		Intent pick = shadowOf(stock).getNextStartedActivityForResult().intent;
		shadowOf(stock).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("warehouseID", second));
		stock.findViewById(R.id.wh_searchBtn).performClick();
		assertEquals(0, ((ListView) stock.findViewById(R.id.whs_lv)).getAdapter().getCount());
	}

	@Test
	public void stockWithPricesIsSorted() {
		SalesFixture shop = new SalesFixture("1213");
		shop.product("Cola", 3.5, 2, "", 10);
		shop.product("Tea", 5, 3, "", 4);
		StockList stock = Robolectric.buildActivity(StockList.class).setup().get();
		sort(stock, 1);
		assertEquals("Tea", product((ListView) stock.findViewById(R.id.whs_lv), 0));
		sort(stock, 0);
		assertEquals("Cola", product((ListView) stock.findViewById(R.id.whs_lv), 0));
	}

	@Test
	public void productStockIsChangedFromItsRow() {
		SalesFixture shop = new SalesFixture("1213");
		long cola = shop.product("Cola", 3.5, 2, "", 10);
		StockList stock = Robolectric.buildActivity(StockList.class).setup().get();
		((ListView) stock.findViewById(R.id.whs_lv)).performItemClick(null, 0, 0);
		Intent change = shadowOf(stock).getNextStartedActivityForResult().intent;
		assertEquals(StockChangeQty.class.getName(), change.getComponent().getClassName());
		StockChangeQty screen = Robolectric.buildActivity(StockChangeQty.class, change).setup().get();
		assertEquals("Cola", ((TextView) screen.findViewById(R.id.pc_sProductNameTxw)).getText().toString());
		((EditText) screen.findViewById(R.id.pc_productQtyEdt)).setText("6");
		screen.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(6, shop.stock(cola, shop.warehouse), 0);
		assertEquals(4, shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100005 and nProductID=" + cola), 0);
	}
}
