/*
 * Runnable that creates a NetworkConnector for the reconciliation activity over the static
 * selectedBeginTime and selectedEndTime range and stores it in networkTask.
 */
package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

class ReconciliateSyncRunnable implements Runnable {
	final ReconciliateSyncListener clickListener;
	ReconciliateSyncRunnable (ReconciliateSyncListener listener) {
		clickListener = listener;
	}
	@Override
	public void run() {
		clickListener.activity.networkTask =  new 
				 NetworkConnector(clickListener.activity, 4,ReconciliateActivity.selectedBeginTime,
				 ReconciliateActivity.selectedEndTime); 
					 
	}
}
