/*
 * Background task started by the synchronize row; it builds a NetworkConnector for
 * ChargeMethodList and stores it in the activity's syncTask field.
 */
package com.ixsalia.charge;

import com.ixsalia.network.NetworkConnector;

class ChargeSyncRunnable implements Runnable {

	final ChargeMethodItemClickListener dm;

	ChargeSyncRunnable(final ChargeMethodItemClickListener _dm) {
		dm = _dm;
	}

	@Override
	public void run() {
		try {
			dm.dm.syncTask = new NetworkConnector(dm.dm,
					4, -1L, System
					.currentTimeMillis());
		} catch (Exception e) {
			// Constructor failures are only printed, leaving syncTask unchanged.
			e.printStackTrace();
		}
	}
}
