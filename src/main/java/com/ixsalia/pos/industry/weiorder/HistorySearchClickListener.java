package com.ixsalia.pos.industry.weiorder;

import android.view.View;

/**
 * Reloads history for the typed phone with whitespace trimmed. An empty field passes an empty
 * string.
 */
class HistorySearchClickListener implements View.OnClickListener {
    final WeiOrderHistory history;

    HistorySearchClickListener(WeiOrderHistory h)
    {
        this.history = h;
    }

    @Override
    public void onClick(View v)
    {
        String phone = this.history.phoneEditText.getText().toString().trim();
        this.history.loadOrders(phone);
    }
}
