/*
 * Runnable, run on a worker thread, that creates a NetworkConnector over the static beginTime and
 * endTime range and stores it in the activity's networkTask.
 */
package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

class ReconciliateSyncThreadRunnable implements Runnable {
	final ReconciliateSyncThreadListener listener;
	ReconciliateSyncThreadRunnable (ReconciliateSyncThreadListener list) {
		listener = list;
	}
	@Override
	public void run() {
		listener.reconciliation.activity.networkTask =  new 
				 NetworkConnector(listener.reconciliation.activity, 4,ReconciliateActivity.beginTime,
						 ReconciliateActivity.endTime); 
					 
	}
}
