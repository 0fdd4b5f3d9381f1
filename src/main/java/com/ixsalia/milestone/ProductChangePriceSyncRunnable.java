/*
 * Background task that builds the NetworkConnector sync for the stock, product and
 * product-document tables. It stores the result in the activity's syncTask.
 */
package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

class ProductChangePriceSyncRunnable implements Runnable{
	final ProductChangePriceConfirmListener listener;
	
	ProductChangePriceSyncRunnable (ProductChangePriceConfirmListener listener){
		this.listener=listener;
	}

	@Override
	public void run() {
		try
		{
			// network task for the stock and product tables
			listener.activity.syncTask = new NetworkConnector(listener.activity, 14, -1L, System.currentTimeMillis(), "t_stock,t_product,t_productdoc");
		}
		catch (Exception e)
		{
			// Failures are only printed, and syncTask keeps whatever value it held before.
			e.printStackTrace();
		}
	}

}
