package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.stock.StockList;
import com.ixsalia.testutil.SalesFixture;
import com.ixsalia.warehouse.dao.WarehouseDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stock list: every product in stock with its totals, then only the stock of one warehouse. */
@RunWith(RobolectricTestRunner.class)
public class StockListTest {
	@Test
	public void listsTheStockAndFiltersByWarehouse() {
		SalesFixture shop = new SalesFixture("1213");
		shop.product("Cola", 3.5, 2, "", 10);
		shop.product("Tea", 5, 3, "", 4);
		WarehouseDao warehouses = new WarehouseDao(shop.context);
		long second = warehouses.createDefaultWarehouse('N', "Shop 2", "", "W2", "", "");
		warehouses.close();

		StockList stock = Robolectric.buildActivity(StockList.class).setup().get();
		ListView rows = (ListView) stock.findViewById(R.id.whs_lv);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals(14, Double.parseDouble(((TextView) stock.findViewById(R.id.wms_TotalQtyValue)).getText().toString()), 0);
		assertEquals(32, Double.parseDouble(((TextView) stock.findViewById(R.id.wms_TotalAmountValue)).getText().toString()), 0);

		stock.findViewById(R.id.wh_warehouseLl).performClick();
		Intent pick = shadowOf(stock).getNextStartedActivityForResult().intent;
		shadowOf(stock).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("warehouseID", second));
		stock.findViewById(R.id.wh_searchBtn).performClick();
		assertEquals(0, ((ListView) stock.findViewById(R.id.whs_lv)).getAdapter().getCount());
	}
}
