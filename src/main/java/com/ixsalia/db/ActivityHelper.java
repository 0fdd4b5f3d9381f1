package com.ixsalia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.ixsalia.milestone.LocalDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Makes sure the shop database exists before a screen works with it, and lists the export file that
 * LocalDatabase.exportTables wrote: one entry, FileName its path and TableName its tables joined by
 * commas; none when there is no such file.
 */
public class ActivityHelper {
	public void bind(Context context) {
		new LocalDatabase(context).close();
	}
	public void prepare(Context context) { bind(context); }
	public void init(Context context) { bind(context); }

	public ArrayList<HashMap<String, String>> listTableFiles(Context context, String path) {
		ArrayList<HashMap<String, String>> files = new ArrayList<HashMap<String, String>>();
		if (!new File(path).isFile())
			return files;
		StringBuilder tables = new StringBuilder();
		SQLiteDatabase export = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = export.rawQuery("select name from sqlite_master where type='table' and name not like 'android_%' and name not like 'sqlite_%'", null);
		while (c.moveToNext())
			tables.append(tables.length() == 0 ? "" : ",").append(c.getString(0));
		c.close();
		export.close();
		HashMap<String, String> file = new HashMap<String, String>();
		file.put("FileName", path);
		file.put("TableName", tables.toString());
		files.add(file);
		return files;
	}
	public ArrayList<HashMap<String, String>> readFileList(Context context, String path) { return listTableFiles(context, path); }
	public ArrayList<HashMap<String, String>> readFileInfo(Context context, String path) { return listTableFiles(context, path); }
	/** The download of the given id, as NetworkConfig names it (id + ".download" in the data folder). */
	public ArrayList<HashMap<String, String>> queryFileList(Context context, Handler handler, String id) {
		return listTableFiles(context, context.getApplicationInfo().dataDir + "/" + id + ".download");
	}
}
