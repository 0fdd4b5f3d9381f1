/*
 * Handles a pick from the add-printer SpinnerDialog. Entry 0 asks the printer manager to connect,
 * and entries 1 and 2 open the network or serial printer editor.
 */
package com.ixsalia.print;

import android.content.Intent;

import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.print.type.net.NetPrinterEditActivity;
import com.ixsalia.print.type.serial.SerialPrinterEditActivity;

class AddUsbNetListener implements SpinnerDialog.OnItemSelectListener {

	final PrinterSettingsActivity activity;

	AddUsbNetListener(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void onItemSelected(int position) {
		Intent intent = new Intent();
		// Any other position matches no case and is ignored. The Intent is only filled for cases 1
		// and 2.
		switch (position) {
			case 0:
				// Position 0 passes 1 to the manager's connect instead of opening an editor.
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
