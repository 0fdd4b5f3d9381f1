package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixsalia.autoprint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SellOutTest {
	/** The order type comes from the settings, as the menu stores it before it opens the screen. */
	private static sellOut open(Class<? extends sellOut> screen, int orderType) {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("settings", 0).edit().putString("order_type", app.getString(orderType)).commit();
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static Cursor row(ListAdapter adapter, int position) {
		return (Cursor) adapter.getItem(position);
	}

	@Test
	public void boughtProductIsSoldAndTheSaleListedInTheOrderList() {
		TestShop.signIn();
		sellOut buy = open(buyIn.class, R.string.order_type_sell_in);
		buy.findViewById(R.id.s_manualBtn).performClick();
		type(buy, R.id.s_productValue, "Tea");
		type(buy, R.id.s_amountValue, "10");
		type(buy, R.id.s_unitPriceValue, "2");
		buy.findViewById(R.id.s_submitBtn).performClick();

		sellOut sell = open(sellOut.class, R.string.order_type_sell_out);
		ListView products = (ListView) sell.findViewById(R.id.s_inventory_lv);
		assertEquals(1, products.getAdapter().getCount());
		assertEquals(10, row(products.getAdapter(), 0).getDouble(row(products.getAdapter(), 0).getColumnIndex("nStockQty")), 0.001);
		products.performItemClick(null, 0, 0);
		assertEquals("Tea", ((EditText) sell.findViewById(R.id.s_productValue)).getText().toString());
		type(sell, R.id.s_amountValue, "3");
		type(sell, R.id.s_unitPriceValue, "2.5");
		assertEquals("7.50", ((EditText) sell.findViewById(R.id.s_totalPriceValue)).getText().toString());
		sell.findViewById(R.id.s_submitBtn).performClick();
		// a saved line clears the form
		assertEquals("", ((EditText) sell.findViewById(R.id.s_amountValue)).getText().toString());

		sellOut again = open(sellOut.class, R.string.order_type_sell_out);
		ListAdapter stock = ((ListView) again.findViewById(R.id.s_inventory_lv)).getAdapter();
		assertEquals(7, row(stock, 0).getDouble(row(stock, 0).getColumnIndex("nStockQty")), 0.001);

		orderList list = Robolectric.buildActivity(orderList.class).setup().get();
		ListAdapter lines = ((ListView) list.findViewById(R.id.ol_lv)).getAdapter();
		assertEquals(2, lines.getCount());
		Cursor sale = row(lines, 0);
		if (sale.getLong(sale.getColumnIndex("nProductTransacType")) != 100001)
			sale = row(lines, 1);
		assertEquals(100001, sale.getLong(sale.getColumnIndex("nProductTransacType")));
		assertEquals("Tea", sale.getString(sale.getColumnIndex("sProductName")));
		assertEquals(3, sale.getDouble(sale.getColumnIndex("nProductQty")), 0.001);
		assertEquals(7.5, sale.getDouble(sale.getColumnIndex("fAmount")), 0.001);
	}

	@Test
	public void saleBeyondTheStockIsRefused() {
		TestShop.signIn();
		sellOut buy = open(buyIn.class, R.string.order_type_sell_in);
		buy.findViewById(R.id.s_manualBtn).performClick();
		type(buy, R.id.s_productValue, "Tea");
		type(buy, R.id.s_amountValue, "2");
		type(buy, R.id.s_unitPriceValue, "2");
		buy.findViewById(R.id.s_submitBtn).performClick();

		sellOut sell = open(sellOut.class, R.string.order_type_sell_out);
		((ListView) sell.findViewById(R.id.s_inventory_lv)).performItemClick(null, 0, 0);
		type(sell, R.id.s_amountValue, "5");
		type(sell, R.id.s_unitPriceValue, "2");
		sell.findViewById(R.id.s_submitBtn).performClick();
		assertEquals("5", ((EditText) sell.findViewById(R.id.s_amountValue)).getText().toString());
		assertEquals("0", TestShop.text("select count(*) from T_PRODUCTDOC where nProductTransacType=100001"));
	}
}
