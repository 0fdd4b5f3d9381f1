/*
 * Validates and saves the small ticket settings, then starts a test print on a TestPrintThread.
 * Empty port or rate fields block saving only when the serial printer check box is on; otherwise
 * both may be empty.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class SaveSettingsClickListener implements View.OnClickListener {
	final SmallTicketPrintSetting owner;

	SaveSettingsClickListener(SmallTicketPrintSetting owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// With the serial printer switched on, port is checked before baud rate, so only the first
		// empty field is reported.
		boolean serial = owner.smallTicketPrinterCheck.isChecked();
		if (serial && owner.isTextEmpty(owner.serialPortText)) {
			Toast.makeText(owner,
					owner.getString(R.string.port_can_not_be_empty),
					Toast.LENGTH_SHORT).show();
		} else if (serial && owner.isTextEmpty(owner.baudRateView)) {
			Toast.makeText(owner,
					owner.getString(R.string.rate_can_not_be_empty),
					Toast.LENGTH_SHORT).show();
		} else {
			owner.saveSettings();
			// The print runs on its own thread. The catch here only sees errors raised while
			// starting that thread, and the success toast shows before printing ends.
			try {
				new TestPrintThread(this).start();
				Toast.makeText(owner,
						owner.getString(R.string.successfully_saved),
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(owner,
						owner.getString(R.string.test_print_fail_tips),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
