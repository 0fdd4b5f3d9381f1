/*
 * Background job that OrderSubmitHandler starts when a submission succeeds but its second flag is
 * false. If the cash radio is checked, it flushes and closes a ReceiptPrinter.
 */
package com.ixsalia.pos;

import com.ixsalia.pos.printer.ReceiptPrinter;

class DeviceCloseRunnable implements Runnable {
	final OrderSubmitHandler submitHandler;

	DeviceCloseRunnable(OrderSubmitHandler handler) {
		this.submitHandler = handler;
	}

	public void run()
	{
		if (this.submitHandler.paymentDialog.cashRadio.isChecked()) {
			ReceiptPrinter printer = new ReceiptPrinter(submitHandler.paymentDialog.context);
			printer.flushPrinter();
			printer.close();
		}
	}

}
