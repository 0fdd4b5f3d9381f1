/*
 * Handles a click by calling openMainActivity on the take-out screen that the adapter refers to.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class TakeOutRefreshListener implements View.OnClickListener {

    final PosMainTakeOut.OrderListAdapter adapter;

    TakeOutRefreshListener(PosMainTakeOut.OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.takeOut.openMainActivity();
    }
}
