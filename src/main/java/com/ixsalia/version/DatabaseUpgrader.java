package com.ixsalia.version;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixsalia.db.DatabaseOpener;

/**
 * Brings an existing ixsalia.db up to the schema and window rows of the running app version: the
 * splash screen asks isUpgradeNeeded(), shows the upgrade texts and runs upgradeToNewDatabase().
 * The shop's data stays.
 */
public class DatabaseUpgrader {
	/** Upgrade even when the database is already current (the factory test uses it). */
	public boolean forceUpgrade = false;
	private final Context context;
	private final SQLiteDatabase database;

	public DatabaseUpgrader(Context context) {
		this.context = context;
		this.database = DatabaseOpener.open(context);
	}

	/** The schema is older than this app's, or the window rows belong to another app version. */
	public boolean isUpgradeNeeded() {
		return forceUpgrade || DatabaseOpener.isUpgradeNeeded(context, database);
	}

	public boolean upgradeToNewDatabase() {
		if (!isUpgradeNeeded())
			return true;
		try {
			DatabaseOpener.upgrade(context, database);
			return true;
		} catch (RuntimeException e) {
			Log.e("DatabaseUpgrader", "upgrade failed", e);
			return false;
		}
	}

	public void close() {
		if (database.isOpen())
			database.close();
	}
}
