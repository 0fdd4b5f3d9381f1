/*
 * Background runnable that builds a NetworkConnector of request type 14 for the owning
 * ChargeDisplay, passing the names "t_user,t_userchargedoc", and stores it in networkTask.
 */
package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

class ChargeDisplayNetworkTask implements Runnable {
	final ChargeDisplayStartListener clickListener;
	
	ChargeDisplayNetworkTask(ChargeDisplayStartListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void run() {
		try {
			clickListener.chargeDisplay.networkTask = new NetworkConnector(clickListener.chargeDisplay,
				14, -1L, System.currentTimeMillis(), "t_user,t_userchargedoc");
		} catch (Exception e) {
			// If construction throws, the exception is only printed and networkTask keeps its
			// previous value.
			e.printStackTrace();
		}
	}
}
