/*
 * Back button handler that closes the order history screen by finishing its activity.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

class HistoryBackClickListener implements View.OnClickListener
{
    final WeiOrderHistory history;

    HistoryBackClickListener(WeiOrderHistory history)
    {
        this.history = history;
    }

    @Override
    public void onClick(View v)
    {
        this.history.finish();
    }
}
