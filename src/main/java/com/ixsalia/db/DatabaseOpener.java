package com.ixsalia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.autoprint.R;

import java.io.File;

/**
 * Opens ixsalia.db in the app's data folder. A new file gets the tables and rows of Schema; the
 * transaction types take their names from the app's strings (the screens look them up by name)
 * and the windows the app version.
 */
public class DatabaseOpener {
	public static final int SCHEMA_VERSION = 1;
	/** Transaction types and the strings that name them on the screens. */
	private static final int[][] TYPE_NAMES = { { 100001, R.string.order_type_sell_out }, { 100002, R.string.order_type_sell_in },
			{ 100004, R.string.order_type_stock_add }, { 100005, R.string.order_type_stock_reduce }, { 100015, R.string.order_type_sale_return },
			{ 100016, R.string.order_type_purchase_return }, { 100017, R.string.order_type_incoming_of_payment },
			{ 100018, R.string.order_type_payment }, { 100021, R.string.order_type_assemble }, { 100023, R.string.order_type_dismantle } };

	public static File getDatabaseFile(Context context) {
		return new File(context.getApplicationInfo().dataDir, "ixsalia.db");
	}

	private static SQLiteDatabase shared;

	/**
	 * Opens the database, creating it when new and bringing an older schema up to date. All callers share one
	 * connection (a second one would find the file locked during another's transaction); each close() releases
	 * one reference.
	 */
	public static synchronized SQLiteDatabase open(Context context) {
		File file = getDatabaseFile(context);
		if (shared != null && shared.isOpen() && file.getPath().equals(shared.getPath())) {
			shared.acquireReference();
			return shared;
		}
		SQLiteDatabase db = shared = SQLiteDatabase.openOrCreateDatabase(file, null);
		if (db.getVersion() == 0) {
			db.beginTransaction();
			try {
				Schema.create(db);
				Schema.seed(db);
				for (int[] type : TYPE_NAMES)
					db.execSQL("update T_STRING set sFieldName=? where nFieldType=1 and _id=?", new Object[] { context.getString(type[1]), type[0] });
				stampVersion(context, db);
				db.setVersion(SCHEMA_VERSION);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} else if (db.getVersion() < SCHEMA_VERSION)
			upgrade(context, db);
		return db;
	}

	/** Forgets the shared connection: the next open() opens the file anew (a backup was put in its place). */
	public static synchronized void reopen() {
		shared = null;
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** The windows (and the template permissions) belong to another app version. */
	public static boolean isUpgradeNeeded(Context context, SQLiteDatabase db) {
		Cursor c = db.rawQuery("select _id from T_WINDOW where fVersion=? limit 1", new String[] { getAppVersion(context) });
		try {
			return db.getVersion() < SCHEMA_VERSION || !c.moveToFirst();
		} finally {
			c.close();
		}
	}

	/**
	 * Adds the tables and columns the schema has and the file lacks, and moves the windows to the
	 * running app version (WindowAccessManager carries each shop's permissions over). Data stays.
	 */
	public static synchronized void upgrade(Context context, SQLiteDatabase db) {
		db.beginTransaction();
		try {
			Schema.create(db);
			stampVersion(context, db);
			db.setVersion(SCHEMA_VERSION);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Points the windows and the template permissions at the running app version, the version the menus look for. */
	static void stampVersion(Context context, SQLiteDatabase db) {
		String[] version = { getAppVersion(context) };
		db.execSQL("update T_WINDOW set fVersion=?", version);
		db.execSQL("update T_WINDOW_ACCESS set fVersion=? where nShopID=0", version);
	}
}
