package com.ixsalia.milestone;

import com.ixsalia.network.NetworkConnector;

class ProductChangePriceSyncRunnable implements Runnable{
	final ProductChangePriceConfirmListener c;
	
	ProductChangePriceSyncRunnable (ProductChangePriceConfirmListener c){
		this.c=c;
	}

	@Override
	public void run() {
		try
		{
			// network task for the stock and product tables
			c.a.syncTask = new NetworkConnector(c.a, 14, -1L, System.currentTimeMillis(), "t_stock,t_product,t_productdoc");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
