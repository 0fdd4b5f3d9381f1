/*
 * Dismisses the progress dialog currently held by the import thread's activity when run.
 */
package com.ixsalia.bpartner;

class DismissProgressRunnable implements Runnable {
	final ImportDataThread importTask;

	DismissProgressRunnable(ImportDataThread importTask ) {
		this.importTask = importTask;
	}

	@Override
	public void run() {
		importTask.activity.progressDialog.dismiss();
	}
}
