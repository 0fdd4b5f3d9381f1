/*
 * Runs on the worker thread that the synchronize menu item starts. It builds a NetworkConnector
 * for the Charge activity and stores it in that activity's networkTask field; any exception is
 * only printed.
 */
package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

class ChargeSyncTask implements Runnable { 
	final ChargeItemClickListener listener;			
	
	ChargeSyncTask(ChargeItemClickListener listener) {
		super();
		this.listener = listener;
	}

	public void run() {
		try {
			listener.charge.networkTask = 
				new NetworkConnector(
						listener.charge, 
						4, 
						-1, 
						System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}							
	}				    	 			
}
