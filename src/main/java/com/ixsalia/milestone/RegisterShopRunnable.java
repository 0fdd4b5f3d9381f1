package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

/**
 * Sends the new shop's phone and password to the server (request 5); the answer comes back to
 * onRegisterShopResult.
 */
class RegisterShopRunnable implements Runnable {
	final RegisterShopActivity activity;

	RegisterShopRunnable(RegisterShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.request = new NetworkConnector(activity, 5, activity.phone, activity.password);
	}
}
