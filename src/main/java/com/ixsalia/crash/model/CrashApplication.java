package com.ixsalia.crash.model;

import android.app.Application;
import android.content.Intent;

import com.ixsalia.crash.CrashMethod;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.util.SettingsStore;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Base of the program's Application (FloatApplication). Holds the settings store shared by the
 * screens and the decimal places for amounts, read from the settings at start (also into
 * PosSettings). An uncaught error is written to files/crash/<time>.txt and CrashMethod is opened
 * with it ("path", "crashtime") before the default handler ends the process.
 */
public class CrashApplication extends Application implements Thread.UncaughtExceptionHandler {
	public static int decimalPlaces = 2;
	public static int decimalDigits = 2;
	public SettingsStore settingsStore;
	private Thread.UncaughtExceptionHandler defaultHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		SettingsStore settings = new SettingsStore(this);
		decimalPlaces = decimalDigits = PosSettings.decimalPlaces = settings.getDecimalPlaces();
		settings.close();
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		if (defaultHandler instanceof CrashApplication) {
			// a second start in the same process (tests) keeps the platform's handler
			defaultHandler = ((CrashApplication) defaultHandler).defaultHandler;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void uncaughtException(Thread thread, Throwable error) {
		String time = "" + System.currentTimeMillis();
		File report = new File(getFilesDir(), "crash/" + time + ".txt");
		try {
			report.getParentFile().mkdirs();
			PrintWriter out = new PrintWriter(report);
			error.printStackTrace(out);
			out.close();
			startActivity(new Intent(this, CrashMethod.class).putExtra("path", report.getPath())
					.putExtra("crashtime", time).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, error);
		}
	}
}
