package com.ixsalia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens ixsalia.db in the app's data folder. A new file gets the schema and the seed rows of
 * assets/ixsalia_schema.sql and assets/ixsalia_seed.sql; the windows are stamped with the app version.
 */
public class DatabaseOpener {
	public static final int SCHEMA_VERSION = 1;

	public static File getDatabaseFile(Context context) {
		return new File(context.getApplicationInfo().dataDir, "ixsalia.db");
	}

	public static synchronized SQLiteDatabase open(Context context) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(getDatabaseFile(context), null);
		if (db.getVersion() == 0) {
			db.beginTransaction();
			try {
				runScript(context, db, "ixsalia_schema.sql");
				runScript(context, db, "ixsalia_seed.sql");
				stampVersion(context, db);
				db.setVersion(SCHEMA_VERSION);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		return db;
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** Points the window rows at the running app version, the version the menus look for. */
	public static void stampVersion(Context context, SQLiteDatabase db) {
		String[] version = { getAppVersion(context) };
		db.execSQL("update t_window set fVersion=?", version);
		db.execSQL("update t_window_access set fVersion=?", version);
	}

	/** Runs the statements of an asset script, one per ";" at a line end. */
	public static void runScript(Context context, SQLiteDatabase db, String asset) {
		String script;
		try {
			InputStream in = context.getAssets().open(asset);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			script = out.toString("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException("missing asset " + asset, e);
		}
		for (String sql : script.split(";\\s*\n"))
			if (sql.replaceAll("(?m)^--.*$", "").trim().length() > 0)
				db.execSQL(sql);
	}
}
