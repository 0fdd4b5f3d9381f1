/*
 * Runnable that builds a NetworkConnector for the price-change screen and stores it in that
 * screen's networkTask. It passes 14, -1L, the current time and three table names; any exception
 * is printed, not rethrown.
 */
package com.ixsalia.product;

import com.ixsalia.network.NetworkConnector;

class ProductSyncTask implements Runnable{

    final ProductChangePriceProgressListener listener;

    ProductSyncTask(ProductChangePriceProgressListener listener)
    {
        this.listener = listener;
    }

    public void run()
    {
        try
        {
            listener.productChangePrice.networkTask = new NetworkConnector(listener.productChangePrice, 14, -1L, System.currentTimeMillis(), "t_stock,t_product,t_productdoc");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
