package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

/** Changes one product's stock in one warehouse and then the product's own stock figures. */
public class StockAdjuster extends StockManager {
	public StockAdjuster(Context context) {
		super(context);
	}

	/** factor -1 takes the quantity out of stock, 1 puts it in. */
	public boolean adjust(long productId, long warehouseId, double quantity, int factor) {
		ProductCursorDao products = new ProductCursorDao(context);
		Cursor c = products.queryProduct(productId);
		long unit = 400001;
		if (c.moveToFirst()) {
			unit = c.getLong(c.getColumnIndex("nProductUnit"));
			put("sProductName", c.getString(c.getColumnIndex("sProductName")));
		}
		c.close();
		loadStock(productId, warehouseId);
		boolean done = saveStockChange(productId, warehouseId, quantity, getStockPrice(), factor, unit, false, true);
		if (done)
			products.updateProductStock(this, productId + "");
		products.close();
		close();
		return done;
	}
}
