/*
 * Callable that runs one PrintJob through UsbPrinterHelper.executePrintJob on the helper's
 * selected device and yields the numeric result code for the Future.
 */
package com.landenix.usbprint;

import java.util.concurrent.Callable;

class PrintJobTask implements Callable<Integer> {
	final UsbPrinterHelper manager;
	
	final PrintJob job;
	
	PrintJobTask(UsbPrinterHelper manager, PrintJob job) {
		this.manager = manager;
		this.job = job;
	}

	public Integer execute() {
		return manager.executePrintJob(this.job);
	}

	@Override
	public Integer call() {
		return execute();
	}
}
