package com.ixsalia.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the data-access classes: opens the shop database (ixsalia.db, created with its schema and
 * seed rows on first use by DatabaseOpener) and reads the logged-in shop and user from the
 * "settings" preferences.
 */
public class TimestampGenerator {
	private static long lastTimestamp;

	public Context context;
	public SQLiteDatabase database, db, myDatabase, myDB, rowMapper;
	public long shopId, mShopID, companyId, userId, mUserID;
	public String language, langCode;

	public TimestampGenerator(Context context) {
		this.context = context;
		database = db = myDatabase = myDB = rowMapper = DatabaseOpener.open(context);
		SharedPreferences settings = context.getSharedPreferences("settings", 0);
		shopId = mShopID = companyId = parseId(settings.getString("shop_id", "-1"));
		userId = mUserID = parseId(settings.getString("user_id", "-1"));
		language = langCode = settings.getString("language", "");
		if (language.equals(""))
			language = langCode = "zh".equals(context.getResources().getConfiguration().locale.getLanguage()) ? "zh" : "en";
	}

	private static long parseId(String value) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** A new row id: the current time in milliseconds, kept unique within this process. */
	public static synchronized long nextTimestamp() {
		long now = System.currentTimeMillis();
		lastTimestamp = now > lastTimestamp ? now : lastTimestamp + 1;
		return lastTimestamp;
	}

	public void close() {
		if (database != null && database.isOpen())
			database.close();
	}

	public void closeDb() {
		close();
	}

	public void closeDatabase() {
		close();
	}
}
