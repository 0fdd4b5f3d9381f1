/*
 * Creates a NetworkConnector of kind 10 from -1 to the current time and stores it in syncTask,
 * where ClearDialogClickListener can cancel it.
 */
package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

class QueryIncomeRunnable implements Runnable {
	final QueryIncomeClickListener listener;
	
	QueryIncomeRunnable(QueryIncomeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.syncTask = new NetworkConnector(listener.activity, 10, -1L, System.currentTimeMillis());
	}
}
