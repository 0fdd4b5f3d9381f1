/*
 * Prints the order receipt on the local ReceiptPrinter as many times as the print-copies setting
 * says, or once when it is unset or empty. Each copy prints the receipt, product and total texts
 * with the transaction type, adds the image file when printSummary is set, then feeds and returns
 * the carriage.
 */
package com.ixsalia.pos;

import com.ixsalia.pos.printer.ReceiptPrinter;
import com.ixsalia.util.SettingsStore;

class PrintOrderRunnable implements Runnable {
	final OrderSubmitHandler submitHandler;

	PrintOrderRunnable(OrderSubmitHandler handler) {
		this.submitHandler = handler;
	}

	public void run()
	{
		try {
			SettingsStore set = new SettingsStore(this.submitHandler.paymentDialog.context);
			String copies = set.getPrintCopies();
			set.close();
			ReceiptPrinter printer = new ReceiptPrinter(submitHandler.paymentDialog.context);
			// Cash payments flush the printer before the copies are printed.
			if (this.submitHandler.paymentDialog.cashRadio.isChecked()) {
				printer.flushPrinter();
			}
			int count = 1;
			if ((copies != null) && (!"".equals(copies))) {
				// A non-numeric setting throws NumberFormatException, which the catch below logs,
				// so no copy is printed.
				count = Integer.parseInt(copies);
			}
			for (int i = 0; i < count; i++) {
				printer.printItems(new String[] { this.submitHandler.paymentDialog.receiptText, this.submitHandler.paymentDialog.productText, this.submitHandler.paymentDialog.totalText, this.submitHandler.paymentDialog.transactionType });
				if (this.submitHandler.paymentDialog.printSummary) {
					printer.printImage("mnt/sdcard/ixsalia/weixin_200_200.bmp");
				}
                printer.feedLines();
				printer.carriageReturn();
			}
			printer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
