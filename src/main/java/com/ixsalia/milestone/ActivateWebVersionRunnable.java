/*
 * Background body started by ActivateWebVersionClickListener. It builds a NetworkConnector of kind
 * 13 over the table "t_user" for the window ending now and stores it in the activity's networkTask
 * field.
 */
package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

class ActivateWebVersionRunnable implements Runnable {
	final ActivateWebVersionClickListener listener;
	
	ActivateWebVersionRunnable(ActivateWebVersionClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		long currentTime = System.currentTimeMillis();
		long networkTimesOut = currentTime - 864L * 100000L; // one day back
		listener.activity.networkTask = new NetworkConnector(listener.activity, 13, networkTimesOut, currentTime, "t_user");
	}
}
