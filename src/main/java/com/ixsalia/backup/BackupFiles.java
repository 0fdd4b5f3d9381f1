package com.ixsalia.backup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.ixsalia.autoprint.R;
import com.ixsalia.db.DatabaseOpener;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.ZipUtil;
import com.ixsalia.util.SettingsStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * Local backups of the database: zip files holding it under ZipUtil's entry name, named
 * <prefix><user id>_<time> with ".lq205" for a manual and ".lq206" for an automatic backup, in the
 * backup folder of the external storage (or of the chosen storage device).
 */
public class BackupFiles {
	public static final String MANUAL_SUFFIX = ".lq205", AUTO_SUFFIX = ".lq206";
	/** The backup folder's name, as the string backup_menu_file_directory holds it. */
	static final String DIR_NAME = "ixsaliaBackup";

	public static String getBackupDir() {
		return Environment.getExternalStorageDirectory().getPath() + "/" + DIR_NAME;
	}

	public static String getBackupPath() {
		return getBackupDir();
	}

	public static String getBackupDir(Context context) {
		return Environment.getExternalStorageDirectory().getPath() + "/" + context.getString(R.string.backup_menu_file_directory);
	}

	public static String getBackupDirectory(Context context) {
		return getBackupDir(context);
	}

	public static boolean backup(Context context, boolean auto) {
		return backup(context, Environment.getExternalStorageDirectory().getPath(), context.getString(R.string.backup_menu_file_directory), auto);
	}

	public static boolean restoreBackup(Context context, boolean auto) {
		return backup(context, auto);
	}

	/** Backs the database up into path/dirName; an automatic backup keeps only the newest BackupInterval ones. */
	public static boolean backup(Context context, String path, String dirName, boolean auto) {
		File dir = new File(path, dirName);
		dir.mkdirs();
		SettingsStore settings = new SettingsStore(context);
		String name = context.getString(auto ? R.string.backup_menu_list_backup_file_auto_pre : R.string.backup_menu_list_backup_file_manual_pre)
				+ settings.getUserId() + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (auto ? AUTO_SUFFIX : MANUAL_SUFFIX);
		boolean done = zipDatabase(context, new File(dir, name).getPath());
		int keep = settings.getBackupInterval();
		if (done && auto && keep > 0) {
			ArrayList<HashMap<String, Object>> old = listFiles(dir.getPath(), AUTO_SUFFIX, true);
			for (int i = keep; i < old.size(); i++)
				deleteFile((String) old.get(i).get("path"));
		}
		return done;
	}

	/** Zips the database for BackUpToServerThread: sourcePath + zipFile. */
	public static boolean createBackupZip(Context context, String sourceFile, String zipFile, String sourcePath) {
		return zipDatabase(context, sourcePath + zipFile);
	}

	/** Zips the database file, once its write-ahead log is written back into it. */
	static boolean zipDatabase(Context context, String target) {
		SQLiteDatabase db = DatabaseOpener.open(context);
		Cursor c = db.rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null);
		c.moveToFirst();
		c.close();
		db.close();
		return new ZipUtil(context, DatabaseOpener.getDatabaseFile(context).getPath(), target, "", ZipUtil.MODE_ZIP_NAMED).success;
	}

	/**
	 * Puts the database of the backup file in place of the current one; the text of the outcome. A
	 * backup of another account is loaded too, but its text ends with backup_load_file_load_fail_error_account.
	 */
	public static String loadBackupFile(Context context, String dir, String fileName) {
		if (!fileName.endsWith(MANUAL_SUFFIX) && !fileName.endsWith(AUTO_SUFFIX))
			return context.getString(R.string.backup_load_file_load_fail_before_205);
		File db = DatabaseOpener.getDatabaseFile(context), restored = new File(db.getPath() + ".restore");
		if (!new ZipUtil(context, dir + "/" + fileName, restored.getPath(), "db", ZipUtil.MODE_UNZIP).success)
			return context.getString(R.string.backup_load_file_zip_fail);
		new File(db.getPath() + "-wal").delete();
		new File(db.getPath() + "-shm").delete();
		if (!restored.renameTo(db))
			return context.getString(R.string.backup_load_file_fail);
		DatabaseOpener.reopen();
		String userId = new SettingsStore(context).getUserId();
		LocalDatabase database = new LocalDatabase(context);
		Cursor user = database.queryUser(userId);
		boolean mine = user != null && user.moveToFirst();
		if (user != null)
			user.close();
		database.close();
		return mine ? context.getString(R.string.backup_load_file_success)
				: context.getString(R.string.backup_load_file_load_fail) + context.getString(R.string.backup_load_file_load_fail_error_account);
	}

	public static String restore(Context context, String dir, String fileName) {
		return loadBackupFile(context, dir, fileName);
	}

	/** The backup files of a folder (suffix null: both kinds) as rows name, path and time, by time. */
	public static ArrayList<HashMap<String, Object>> listFiles(String dir, String suffix, boolean descending) {
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		File[] files = new File(dir).listFiles();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName();
			if (suffix == null ? name.endsWith(MANUAL_SUFFIX) || name.endsWith(AUTO_SUFFIX) : name.endsWith(suffix)) {
				HashMap<String, Object> row = new HashMap<String, Object>();
				row.put("name", name);
				row.put("path", files[i].getPath());
				row.put("time", format.format(new Date(files[i].lastModified())));
				rows.add(row);
			}
		}
		Collections.sort(rows, new MapKeyComparator(descending, "time"));
		return rows;
	}

	public static ArrayList<HashMap<String, Object>> listBackups(String dir, String suffix, boolean descending) {
		return listFiles(dir, suffix, descending);
	}

	/** The names of the backup files of a folder, newest first. */
	public static String[] listFiles(String dir) {
		ArrayList<HashMap<String, Object>> rows = listFiles(dir, null, true);
		String[] names = new String[rows.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = (String) rows.get(i).get("name");
		return names;
	}

	public static String[] listBackupNames(String dir) {
		return listFiles(dir);
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	public static boolean deleteBackup(String path) {
		return deleteFile(path);
	}
}
