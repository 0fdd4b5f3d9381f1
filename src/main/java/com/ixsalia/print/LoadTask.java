/*
 * Runnable that writes the write-test tallies, attempts and failures, into the activity's count
 * text view.
 */
package com.ixsalia.print;

class LoadTask implements Runnable {

	final PrinterSettingsActivity activity;

	LoadTask(PrinterSettingsActivity instance) {
		activity = instance;
	}

	@Override
	public void run() {
		activity.writeCountText.setText(String.format("tried %d, failed %d", activity.writtenBytes, activity.failedCount));
	}

}
