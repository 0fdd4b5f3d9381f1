/*
 * Maps the picker's row index back to a usage type and passes it to the presenter, which shows it
 * and stores it at once.
 */
package com.ixsalia.print.type.usb;

import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.print.usage.PrinterUsageType;

class UsageSelectListener implements SpinnerDialog.OnItemSelectListener {
	final UsbPrinterEditActivity activity;

	UsageSelectListener(UsbPrinterEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		// Positions follow the array order in showUsageDialog: 0 is receipt, 1 is tag and 2 is
		// kitchen. Any other index changes nothing, and reordering that array means changing this
		// switch too.
		switch (position) {
			case 0:
				activity.presenter.selectUsage(PrinterUsageType.RECEIPT);
				break;
			case 1:
				activity.presenter.selectUsage(PrinterUsageType.TAG);
				break;
			case 2:
				activity.presenter.selectUsage(PrinterUsageType.KITCHEN);
				break;
		}
	}
}
