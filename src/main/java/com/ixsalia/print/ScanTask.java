/*
 * Runs one write test by appending 100 "write test" lines to the test file under the USB path. It
 * counts the attempt and any failure, then reloads the printer list.
 */
package com.ixsalia.print;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

class ScanTask implements Runnable {

	final PrinterSettingsActivity activity;

	ScanTask(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void run() {
		try {
			activity.writtenBytes++;
			PrintWriter usbWriter = new PrintWriter(new FileOutputStream(new File(activity.usbPath + activity.testFileName), true));
			for (int i = 0; i < 100; ++i) {
				usbWriter.println("write test");
			}
			usbWriter.close();
			Log.i("tag", "write usb");
		} catch (Exception e) {
			activity.failedCount++;
			e.printStackTrace();
		}
		// This sits outside the try, so the list reloads whether or not the write failed.
		activity.loadPrinterList();
	}

}
