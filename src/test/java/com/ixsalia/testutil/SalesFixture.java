package com.ixsalia.testutil;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.milestone.LocalDatabase;

import org.robolectric.RuntimeEnvironment;

/**
 * A registered shop (1) whose owner (user 1) is signed in, opened from a main-menu window, with its
 * default warehouse (1): the data the order, stock and partner screens start from.
 */
public class SalesFixture {
	public final Context context = RuntimeEnvironment.getApplication();
	public final long warehouse = 1;

	public SalesFixture(String windowId) {
		context.getSharedPreferences("settings", 0).edit().putString("shop_id", "1").putString("user_id", "1")
				.putString("user_phone", "13800000000").putString("sWindowID", windowId).commit();
		LocalDatabase db = new LocalDatabase(context);
		db.registerShop(1, 1, "Shop", "13800000000", "secret", 700001, "", "13800000000", "secret", 1, "");
		db.close();
	}

	/** A product (unit 400001) with sale and buy price and barcode, and its stock in the default warehouse. */
	public long product(String name, double salePrice, double buyPrice, String barcode, double stock) {
		LocalDatabase db = new LocalDatabase(context);
		long id = db.createProduct(1, name, "", 500000, 600001, salePrice, buyPrice, buyPrice, salePrice, barcode, "", 400001, 0, 200001, 1, "");
		if (stock != 0)
			db.moveStock(300001, id, warehouse, name, 400001, stock, buyPrice);
		db.close();
		return id;
	}

	/** The stock of a product in a warehouse. */
	public double stock(long product, long warehouse) {
		return number("select nQuantity from T_STOCK where nProductID=" + product + " and nWarehouseID=" + warehouse);
	}

	/** The first column of the first row of a query, 0 when there is none. */
	public double number(String sql) {
		LocalDatabase db = new LocalDatabase(context);
		Cursor c = db.database.rawQuery(sql, null);
		double value = c.moveToFirst() ? c.getDouble(0) : 0;
		c.close();
		db.close();
		return value;
	}

	public String text(String sql) {
		LocalDatabase db = new LocalDatabase(context);
		Cursor c = db.database.rawQuery(sql, null);
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return value;
	}
}
