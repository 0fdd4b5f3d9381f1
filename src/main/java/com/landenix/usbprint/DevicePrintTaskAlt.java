/*
 * Callable used by UsbPrintManager.print for a single printer. Like the printAll task, it runs
 * executePrintJob, logs the message for the code and returns the code.
 */
package com.landenix.usbprint;

import java.util.concurrent.Callable;

class DevicePrintTaskAlt implements Callable<Integer> {
	final UsbPrintManager manager;
	final PrinterDevice device;
	final PrintJob job;
	
	DevicePrintTaskAlt(UsbPrintManager manager, PrinterDevice device, PrintJob job) {
		this.manager = manager;
		this.device = device;
		this.job = job;
	}

	public Integer execute() {
		int out = manager.executePrintJob(device, job);
		manager.log(UsbPrintManager.getErrorMessage(out));
		return out;
	}

	@Override
	public Integer call() {
		return execute();
	}
}
