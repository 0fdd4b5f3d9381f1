/*
 * Click handler that opens another WeiOrderHistory activity from a WeiOrderHistory instance, using
 * an explicit intent built from that instance's base context.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

class OpenHistoryClickListener implements View.OnClickListener
{
    final WeiOrderHistory history;

    OpenHistoryClickListener(WeiOrderHistory history)
    {
        this.history = history;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(this.history.getBaseContext(), WeiOrderHistory.class);
        this.history.startActivity(intent);
    }
}
