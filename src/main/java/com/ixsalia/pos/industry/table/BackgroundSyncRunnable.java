/*
 * Worker-thread task that opens a ReceiptPrinter on the owning fragment's activity, flushes it and
 * closes it, logging any exception instead of passing it on.
 */
package com.ixsalia.pos.industry.table;

import com.ixsalia.pos.printer.ReceiptPrinter;

/**
 * 在后台线程执行打印机操作
 */
class BackgroundSyncRunnable implements Runnable{
	final PasswordCheckListener listener;

	BackgroundSyncRunnable(PasswordCheckListener listener) {
		this.listener = listener;
	}

	public void run() {
		try {
			ReceiptPrinter printer = new ReceiptPrinter(
					this.listener.fragment.getActivity());
			printer.flushPrinter();
			printer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
