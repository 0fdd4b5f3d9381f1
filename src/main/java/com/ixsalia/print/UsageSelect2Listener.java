/*
 * Two-entry usage picker for one printer type. Entry 0 passes 1 and entry 1 passes 3 to
 * assignPrinter along with the type, and any other pick does nothing.
 */
package com.ixsalia.print;

import com.ixsalia.pos.SpinnerDialog;

class UsageSelect2Listener implements SpinnerDialog.OnItemSelectListener {
	private final int printerType;
	final PrinterSettingsActivity activity;

	UsageSelect2Listener(PrinterSettingsActivity instance, int printerType) {
		this.activity = instance;
		this.printerType = printerType;
	}

	@Override
	public void onItemSelected(int which) {
		switch (which) {
			case 0:
				activity.printerManager.assignPrinter(printerType, 1);
				break;
			case 1:
				activity.printerManager.assignPrinter(printerType, 3);
				break;
		}
	}

}
