package com.ixsalia.milestone;

/**
 * Holds the login screen's sync connection (created by LoginProgressTask) and stops it.
 */
class LoginStarter {
	final LoginActivity activity;

	LoginStarter(LoginActivity activity) {
		this.activity = activity;
	}

	void stop() {
		if (activity.syncConnector != null) {
			activity.syncConnector.stopConnection();
			activity.syncConnector = null;
		}
	}
}
