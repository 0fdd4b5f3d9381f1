package com.ixsalia.crash.model;

import android.content.Context;
import android.os.Handler;

import com.ixsalia.util.SettingsStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a crash report file and sends it with CrashUploader; the handler then gets what 1 (sent)
 * or 2 (not sent).
 */
public class CrashReportUploader extends Thread {
	private final Context context;
	private final Handler handler;
	private final String path;
	private final String crashTime;

	public CrashReportUploader(Context context, Handler handler, String path, String crashTime) {
		this.context = context;
		this.handler = handler;
		this.path = path;
		this.crashTime = crashTime;
	}

	@Override
	public void run() {
		CrashReport report = new CrashReport();
		report.crashTime = crashTime;
		boolean sent = false;
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			report.content = out.toString("UTF-8");
			String userId = new SettingsStore(context).getUserId();
			sent = new CrashUploader(context).upload(report.toJson(), userId, crashTime, new File(path).getName());
		} catch (IOException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(sent ? 1 : 2);
	}
}
