package com.ixsalia.milestone;

import android.app.Application;
import android.database.Cursor;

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
