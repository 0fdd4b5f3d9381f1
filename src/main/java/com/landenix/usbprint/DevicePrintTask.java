/*
 * Callable used by UsbPrintManager.printAll: it runs one job on one printer through
 * executePrintJob, logs the message for the returned code and hands that code to the Future.
 */
package com.landenix.usbprint;

import java.util.concurrent.Callable;

class DevicePrintTask implements Callable<Integer> {
	final UsbPrintManager manager;
	final PrinterDevice device;
	final PrintJob job;
	
	DevicePrintTask(UsbPrintManager manager, PrinterDevice device, PrintJob job) {
		this.manager = manager;
		this.device = device;
		this.job = job;
	}

	public Integer execute() {
		int result = manager.executePrintJob(device, job);
		manager.log(UsbPrintManager.getErrorMessage(result));
		return result;
	}

	@Override
	public Integer call() {
		return execute();
	}
}
