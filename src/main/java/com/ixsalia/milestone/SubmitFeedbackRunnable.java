/*
 * Background body that creates a NetworkConnector of kind 1 from -1 to the current time and stores
 * it in the inputFeedback activity's syncTask.
 */
package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

class SubmitFeedbackRunnable implements Runnable {
	final SubmitFeedbackClickListener listener;
	
	SubmitFeedbackRunnable(SubmitFeedbackClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
        long networkTimesOut = 30L*86400000L;
		listener.activity.syncTask = new NetworkConnector(listener.activity, 1, -1L, System.currentTimeMillis());
	}
}
