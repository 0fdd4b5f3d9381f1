/*
 * Creates a NetworkConnector of kind 4 for incomeSumActivity's pending begin and end times. It
 * stores the connector in syncTask, where ClearDialogClickListener can cancel it.
 */
package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

class LoadDataRunnable implements Runnable {
	final LoadDataDialogClickListener listener;
	
	LoadDataRunnable(LoadDataDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.syncTask = new NetworkConnector(listener.activity, 4, incomeSumActivity.pendingBeginTime, incomeSumActivity.pendingEndTime);
	}
}
