/*
 * Background job that prints to the kitchen serial printer. It reads the kitchen address, port and
 * feed-line count from SettingsStore and closes the store before printing. It prints
 * receiptTextOne when receiptWidthTwo is "58mm" and receiptTextTwo otherwise. Any exception is
 * printed and swallowed, so a print failure never reaches the thread's caller.
 */
package com.ixsalia.pos;

import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.SettingsStore;

class LabelPrintRunnable implements Runnable {
	final PosPayDialog paymentDialog;

	LabelPrintRunnable(PosPayDialog dialog) {
		this.paymentDialog = dialog;
	}

	public void run() {
		try {
			SettingsStore settings = new SettingsStore(paymentDialog.context);
			String address = settings.getKitchenAddress();
			String port = settings.getKitchenPort();
			int feedLines = settings.getKitchenFeedLines();
			settings.close();

			SerialPrinter printer = new SerialPrinter(paymentDialog.context, address, port);
			if ("58mm".equals(paymentDialog.receiptWidthTwo)) {
				printer.printReceipt(paymentDialog.receiptTextOne, paymentDialog.transactionType, feedLines);
			} else {
				printer.printReceipt(paymentDialog.receiptTextTwo, paymentDialog.transactionType, feedLines);
			}
			printer.flush();
			printer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
