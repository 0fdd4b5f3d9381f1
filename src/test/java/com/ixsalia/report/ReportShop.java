package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;

import org.robolectric.Robolectric;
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

	/** A partner that is both customer and supplier. */
	static long partner(String name, String mobile) {
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		long id = db.insertPartner('Y', 'Y', 'Y', "", name, "", "", name, "", mobile, "", "", "");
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
	/** Opens the report's filter (its title bar button), picks the row of that name in the partner or product picker and applies the filter. */
	static void filterBy(Activity report, Class<? extends FilterActivity> filterClass, int pickRow, Class<? extends Activity> picker, int list,
			String column, String name) {
		report.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent open = shadowOf(report).getNextStartedActivity();
		assertEquals(filterClass.getName(), open.getComponent().getClassName());
		Activity filter = Robolectric.buildActivity(filterClass, open).setup().get();
		filter.findViewById(pickRow).performClick();
		Intent pick = shadowOf(filter).getNextStartedActivity();
		assertEquals(picker.getName(), pick.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(picker, pick).setup().get();
		ListView rows = (ListView) screen.findViewById(list);
		int at = 0;
		for (Cursor c = (Cursor) rows.getAdapter().getItem(at); !name.equals(c.getString(c.getColumnIndex(column))); c = (Cursor) rows.getAdapter().getItem(++at))
			;
		rows.performItemClick(null, at, 0);
		shadowOf(filter).receiveResult(pick, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		filter.findViewById(R.id.filter_first_btn).performClick();
		assertEquals(0, shadowOf(filter).getResultCode());
		shadowOf(report).receiveResult(open, 0, shadowOf(filter).getResultIntent());
	}
}
