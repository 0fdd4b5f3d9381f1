/*
 * Search handler for the history screen: it reads the phone field, trims the surrounding
 * whitespace and passes the result to loadOrders.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

class HistorySearchClickListener implements View.OnClickListener {
    final WeiOrderHistory history;

    HistorySearchClickListener(WeiOrderHistory history)
    {
        this.history = history;
    }

    @Override
    public void onClick(View v)
    {
        String phone = this.history.phoneEditText.getText().toString().trim();
        this.history.loadOrders(phone);
    }
}
