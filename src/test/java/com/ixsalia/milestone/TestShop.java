package com.ixsalia.milestone;

import android.app.Application;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

import org.robolectric.RuntimeEnvironment;

/** A shop owner signed in the way shop registration and login leave the program. */
final class TestShop {
	static final String PHONE = "13800000000", PASSWORD = "secret";

	static long[] signIn() {
		Application app = RuntimeEnvironment.getApplication();
		LocalDatabase db = new LocalDatabase(app);
		long[] ids = db.registerShop(0, 0, "Shop", PHONE, PASSWORD, 700001, "", PHONE, PASSWORD, 150001, "");
		db.close();
		app.getSharedPreferences("settings", 0).edit().putString("shop_id", String.valueOf(ids[0]))
				.putString("user_id", String.valueOf(ids[1])).putString("user_phone", PHONE).commit();
		return ids;
	}

	static long partner(String name) {
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		long id = db.insertPartner('Y', 'Y', 'Y', "", name, "", "", name, "", "13900000000", "", "", "");
		db.close();
		return id;
	}

	/** One document line saved as the order screens save it (type 100001 sale, 100002 purchase). */
	static void line(String type, String orderNo, long partner, String product, double qty, double price, double received, long time) {
		Application app = RuntimeEnvironment.getApplication();
		HashMap<String, Object> line = new HashMap<String, Object>();
		line.put("orderNo", orderNo);
		line.put("bizType", type);
		line.put("ProductName", product);
		line.put("ProductQty", String.valueOf(qty));
		line.put("Price", String.valueOf(price));
		line.put("Amount", String.valueOf(qty * price));
		line.put("received", String.valueOf(received));
		line.put("bPartnerID", String.valueOf(partner));
		line.put("itemNo", "10");
		line.put("nDateTime", String.valueOf(time));
		ArrayList<HashMap<String, Object>> lines = new ArrayList<HashMap<String, Object>>();
		lines.add(line);
		LocalDatabase db = new LocalDatabase(app);
		if (!db.saveItems(app, lines))
			throw new AssertionError("line not saved");
		db.close();
	}

	static void sql(String sql, Object... args) {
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		db.database.execSQL(sql, args);
		db.close();
	}

	static String text(String sql, Object... args) {
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		String[] a = new String[args.length];
		for (int i = 0; i < args.length; i++)
			a[i] = String.valueOf(args[i]);
		Cursor c = db.database.rawQuery(sql, a);
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return value;
	}
}
