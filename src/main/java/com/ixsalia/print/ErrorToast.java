/*
 * Runnable that shows the message given at construction as a short toast over the settings
 * activity.
 */
package com.ixsalia.print;

import android.widget.Toast;

class ErrorToast implements Runnable {
	private final String message;
	final PrinterSettingsActivity activity;

	ErrorToast(PrinterSettingsActivity instance, String text) {
		this.activity = instance;
		message = text;
	}

	@Override
	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

}
