/*
 * Runnable that creates a NetworkConnector for the register activity, passing -1 and the
 * activity's saveResultId, and stores it in networkTask.
 */
package com.ixsalia.milestone;

import android.content.Context;
import com.ixsalia.network.NetworkConnector;

class RegisterNetworkRunnable implements Runnable {
	final RegisterActivity activity;
	RegisterNetworkRunnable(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.networkTask = new NetworkConnector(activity, 5, -1L, activity.saveResultId);
		activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}
}
