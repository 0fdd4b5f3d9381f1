/*
 * Prints test receipts off the UI thread through a ReceiptPrinter built from the settings screen.
 * It prints once per copy given in the copies field, feeding lines after each copy, then closes
 * the printer.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.pos.printer.ReceiptPrinter;
import com.ixsalia.printer.serial.SerialPrinterFactory;

class TestPrintThread extends Thread {
	final SaveSettingsClickListener owner;

	TestPrintThread(SaveSettingsClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		ReceiptPrinter printer = new ReceiptPrinter(owner.owner);
		int copies = 1;
		String txtCopies = owner.owner.copiesEdit.getText().toString().trim();
		// An empty copies field means one copy. A non-number throws NumberFormatException on this
		// thread before anything prints, and 0 or less prints nothing before close.
		if (null != txtCopies && !"".equals(txtCopies)) {
			copies = Integer.parseInt(txtCopies);
		}

		//模拟打印菜品内容.
		for (int i = 0; i < copies; ++i) {
			if ("58mm".equals(owner.owner.posSizeView.getText().toString()
					.trim())) {
				printer.printItems(SerialPrinterFactory
						.buildReceiptTemplate(owner.owner));
			} else {
				printer.printItems(SerialPrinterFactory
						.buildReceiptTemplate(owner.owner));
			}
			printer.feedLines();
			printer.carriageReturn();
		}

		printer.close();
	}
}
