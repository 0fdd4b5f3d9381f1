/*
 * Background job that prints to the receipt serial printer using the receipt address, port and
 * feed-line settings. It prints receiptTextOne when receiptWidthOne is "58mm" and receiptTextTwo
 * otherwise.
 */
package com.ixsalia.pos;

import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.SettingsStore;

class ReceiptPrintRunnable implements Runnable {
	final PosPayDialog paymentDialog;

	ReceiptPrintRunnable(PosPayDialog dialog) {
		this.paymentDialog = dialog;
	}

	public void run() {
		try {
			SettingsStore settings = new SettingsStore(paymentDialog.context);
			String address = settings.getReceiptAddress();
			String port = settings.getReceiptPort();
			int feedLines = settings.getReceiptFeedLines();
			settings.close();

			// The port is parsed to an int; a missing or non-numeric value throws, is logged
			// below, and nothing prints.
			SerialPrinter printer = new SerialPrinter(paymentDialog.context, address, Integer.parseInt(port));
			if ("58mm".equals(paymentDialog.receiptWidthOne)) {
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
