/*
 * Handler that adds each posted card number to the shown card-number text, comma separated, and
 * counts the reads.
 */
package com.ixsalia.print;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {

	final PrinterSettingsActivity activity;

	UiHandler(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void handleMessage(Message msg) {
		String old = activity.duKaQiText.getText().toString().trim();
		if (activity.scanCount > 0) {
			old += ",";
		}
		// every ninth read replaces the shown numbers instead of appending
		if (activity.scanCount % 9 == 0)
			old = msg.obj.toString();
		else
			old += msg.obj.toString();
		// The count rises after the check, so the first read (count 0) and the tenth (count 9)
		// replace the text.
		activity.scanCount++;
		activity.duKaQiText.setText(old);
	}
}
