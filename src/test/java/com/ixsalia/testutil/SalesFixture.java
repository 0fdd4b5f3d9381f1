package com.ixsalia.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.sales.SalesDocumentDao;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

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

	/** A saved order of one line from the default warehouse, as the order screens save it. */
	public void order(String orderNo, String bizType, long product, String name, double qty, double price) {
		HashMap<String, Object> line = new HashMap<String, Object>();
		line.put("orderNo", orderNo);
		line.put("bizType", bizType);
		line.put("ProductID", String.valueOf(product));
		line.put("ProductName", name);
		line.put("ProductQty", String.valueOf(qty));
		line.put("Price", String.valueOf(price));
		line.put("Amount", String.valueOf(qty * price));
		line.put("received", String.valueOf(qty * price));
		line.put("warehouseID", String.valueOf(warehouse));
		line.put("itemNo", "10");
		ArrayList<HashMap<String, Object>> order = new ArrayList<HashMap<String, Object>>();
		order.add(line);
		SalesDocumentDao dao = new SalesDocumentDao(context);
		dao.saveItems(context, order);
		dao.close();
	}

	/** The camera scan that a screen started (needs native graphics): a picture of the EAN-13 code, decoded and answered to the screen. */
	public void scan(Activity screen, String code) throws Exception {
		Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
		BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, 400, 160);
		Bitmap picture = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
		for (int y = 0; y < bars.getHeight(); y++)
			for (int x = 0; x < bars.getWidth(); x++)
				picture.setPixel(x, y, bars.get(x, y) ? Color.BLACK : Color.WHITE);
		FileOutputStream out = new FileOutputStream(new File(screen.getExternalFilesDir(null), CaptureActivity.IMAGE_FILE));
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ShadowActivity scanner = shadowOf(Robolectric.buildActivity(CaptureActivity.class, scan).setup().get());
		shadowOf(screen).receiveResult(scan, scanner.getResultCode(), scanner.getResultIntent());
	}
}
