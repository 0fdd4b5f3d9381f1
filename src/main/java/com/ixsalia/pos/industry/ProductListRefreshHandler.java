/*
 * Lets other code refresh a ProductListAdapter row by sending a message whose what field is the
 * row's data position; null messages are ignored.
 */
package com.ixsalia.pos.industry;

import android.os.Handler;
import android.os.Message;

class ProductListRefreshHandler extends Handler {
    final ProductListAdapter adapter;

    ProductListRefreshHandler(ProductListAdapter productListAdapter) {
        this.adapter = productListAdapter;
    }

    @Override
    public void handleMessage(Message message) {
        if (message != null) {
            this.adapter.refreshRow(message.what);
        }
    }
}
