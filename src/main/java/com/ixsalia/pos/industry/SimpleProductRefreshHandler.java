/*
 * Passes the what value of each non-null message to SimpleProductAdapter.refreshRow as a data
 * position, so other code can ask for a row refresh through this Handler.
 */
package com.ixsalia.pos.industry;

import android.os.Handler;
import android.os.Message;

class SimpleProductRefreshHandler extends Handler {
    final SimpleProductAdapter adapter;

    SimpleProductRefreshHandler(SimpleProductAdapter simpleProductAdapter) {
        this.adapter = simpleProductAdapter;
    }

    @Override
    public void handleMessage(Message message) {
        if (message != null) {
            this.adapter.refreshRow(message.what);
        }
    }
}
