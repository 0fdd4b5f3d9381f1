/*
 * Runs on its own thread, builds a ReceiptPrinter from the activity held by the listener, opens
 * the cash drawer and closes the printer; any exception is only printed.
 */
package com.ixsalia.pos.industry.table;

import com.ixsalia.pos.printer.ReceiptPrinter;

class BackupThread extends Thread {
	final BackupPasswordListener parent;

	BackupThread(BackupPasswordListener backupPasswordListener) {
		this.parent = backupPasswordListener;
	}
	
	public void run() {
		try {
			ReceiptPrinter printer = new ReceiptPrinter(parent.activity);
			printer.openCashDrawer();
			printer.close();
    	} catch (Exception e) {
    		e.printStackTrace();
		}
	}
}
