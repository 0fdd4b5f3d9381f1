/*
 * Handles a pick from the add-printer SpinnerDialog on the settings screen. The first entry asks
 * the printer manager to connect, and the second and third open the network or serial printer
 * editors.
 */
package com.ixsalia.print;

import android.content.Intent;

import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.print.type.net.NetPrinterEditActivity;
import com.ixsalia.print.type.serial.SerialPrinterEditActivity;

class AddTypeListener implements SpinnerDialog.OnItemSelectListener {

	final PrinterSettingsActivity activity;

	AddTypeListener(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void onItemSelected(int position) {
		Intent intent = new Intent();
		// Positions outside 0 to 2 match no case and do nothing. The Intent is used only by cases
		// 1 and 2.
		switch (position) {
			case 0:
				// Position 0 opens no editor; it passes 1 to the manager's connect.
				activity.printerManager.connect(1);
				break;
			case 1:
				intent.setClass(activity, NetPrinterEditActivity.class);
				activity.startActivity(intent);
				break;
			case 2:
				intent.setClass(activity, SerialPrinterEditActivity.class);
				activity.startActivity(intent);
				break;

		}
	}
}
