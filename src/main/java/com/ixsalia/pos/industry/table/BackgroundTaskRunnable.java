/*
 * Opens a ReceiptPrinter on the fragment's activity, flushes it and closes it, printing any
 * exception; PasswordThenTaskListener runs it on a new thread.
 */
package com.ixsalia.pos.industry.table;

class BackgroundTaskRunnable implements Runnable {
	BackgroundTaskRunnable(PasswordThenTaskListener listener) {
		parentListener = listener;
	}

	@Override
	public void run() {
		try {
			com.ixsalia.pos.printer.ReceiptPrinter printer = new com.ixsalia.pos.printer.ReceiptPrinter(parentListener.fastFoodFragment.getActivity());
			printer.flushPrinter();
			printer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final PasswordThenTaskListener parentListener;
}
