/*
 * Runnable that starts a new PollingThread each time it runs, passing itself so the thread can
 * reach the activity.
 */
package com.ixsalia.print;

class WriteTask implements Runnable {

	final PrinterSettingsActivity activity;

	WriteTask(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void run() {
		PollingThread pollingThread = new PollingThread(this);
		pollingThread.start();
	}

}
