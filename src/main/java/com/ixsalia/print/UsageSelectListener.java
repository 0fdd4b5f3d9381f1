/*
 * Three-entry usage picker for one printer type. Entries 0, 1 and 2 pass 1, 2 and 3 respectively
 * to assignPrinter along with the type, and any other pick is ignored.
 */
package com.ixsalia.print;

import com.ixsalia.pos.SpinnerDialog;

class UsageSelectListener implements SpinnerDialog.OnItemSelectListener {
	private final int printerType;
	final PrinterSettingsActivity activity;

	UsageSelectListener(PrinterSettingsActivity instance, int printerType) {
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
				activity.printerManager.assignPrinter(printerType, 2);
				break;
			case 2:
				activity.printerManager.assignPrinter(printerType, 3);
				break;
		}
	}

}
