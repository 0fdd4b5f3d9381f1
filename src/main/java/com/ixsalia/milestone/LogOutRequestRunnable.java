/*
 * Task that builds a network connector from the LogOut screen's sync time, start time and session
 * tag, then stores it in that screen's syncClient field.
 */
package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

class LogOutRequestRunnable implements Runnable {

	LogOutRequestRunnable(LogOut logOut) {
		this.logOut = logOut;
	}
	
	final LogOut logOut;
	
	@Override
	public void run() {
		logOut.syncClient = new NetworkConnector(logOut, 13, logOut.lastSyncTime, logOut.startTime,logOut.sessionTag);
	}

}
