package com.ixsalia.report;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixsalia.milestone.LocalDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** A shop owner signed in as registration and login leave the program, and its documents. */
final class ReportShop {
	static final String PHONE = "13800000000";

	static long[] signIn() {
		return signIn(0);
	}

	/** serverId: the shop and owner id the server gave (0: none yet). */
	static long[] signIn(long serverId) {
		Application app = RuntimeEnvironment.getApplication();
		LocalDatabase db = new LocalDatabase(app);
		long[] ids = db.registerShop(serverId, serverId, "Shop", PHONE, "secret", 700001, "", PHONE, "secret", 150001, "");
		db.close();
		app.getSharedPreferences("settings", 0).edit().putString("shop_id", String.valueOf(ids[0])).putString("user_id", String.valueOf(ids[1]))
				.putString("user_phone", PHONE).commit();
		return ids;
	}

	static long partner(String name, String mobile) {
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		long id = db.insertPartner('Y', 'Y', 'N', "", name, "", "", name, "", mobile, "", "", "");
		db.close();
		return id;
	}

	/** One document line saved as the sales screens save it (type 100001 sale, 100002 purchase). */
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
		assertTrue(db.saveItems(app, lines));
		db.close();
	}
}
