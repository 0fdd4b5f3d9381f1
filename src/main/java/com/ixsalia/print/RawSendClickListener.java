/*
 * Sends the raw-edit text to the printer manager as hex. It then toasts the count that sendHex
 * returns.
 */
package com.ixsalia.print;

import android.view.View;
import android.widget.Toast;

class RawSendClickListener implements View.OnClickListener {

	final PrinterSettingsActivity activity;

	RawSendClickListener(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void onClick(View v) {
		int count = activity.printerManager.sendHex(activity.rawEdit.getText().toString());
		Toast.makeText(activity, String.format("成功发送%d台", count), Toast.LENGTH_SHORT).show();
	}

}
