package com.ixsalia.util;

import android.content.Context;

import com.ixsalia.download.FileUploader;
import com.ixsalia.milestone.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sends the database to the program's server: copied into the app's data folder, zipped, then
 * uploaded with download/FileUploader (the server answers "1").
 */
public class CloudSync {
	private final Context context;

	public CloudSync(Context context) {
		this.context = context;
	}

	private static File dataFile(Context context, String fileName) {
		return new File(context.getFilesDir().getParentFile(), fileName);
	}

	/** Copies the database (dbName, e.g. "/ixsalia.db") to fileName in the app's data folder. */
	public boolean copyDatabase(String dbName, String fileName) {
		try {
			InputStream in = new FileInputStream(context.getApplicationInfo().dataDir + dbName);
			OutputStream out = new FileOutputStream(dataFile(context, fileName));
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Zips fileName in place; the zip holds it as ZipUtil's database entry. */
	public static boolean prepare(Context context, String fileName, String entryName, String password) {
		File file = dataFile(context, fileName);
		File zip = new File(file.getPath() + ".zip");
		boolean zipped = new ZipUtil(context, file.getPath(), zip.getPath(), "", ZipUtil.MODE_ZIP_NAMED).success;
		return zipped && file.delete() && zip.renameTo(file);
	}

	public static boolean upload(String path, String url, String token, String nonce) {
		try {
			return "1".equals(FileUploader.upload(url, token, nonce, new File(path)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Backs the database up to the server at url under syncId. */
	public boolean upload(String url, String syncId, String nonce) {
		String fileName = syncId + ".backup";
		return copyDatabase("/ixsalia.db", fileName) && prepare(context, fileName, "ixsalia.db", "")
				&& upload(dataFile(context, fileName).getPath(), url, syncId, nonce);
	}
}
