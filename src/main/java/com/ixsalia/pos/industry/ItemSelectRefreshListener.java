/*
 * Refreshes the order line currently selected in the order adapter, then notifies the adapter and
 * redraws the order view.
 */
package com.ixsalia.pos.industry;

import android.view.View;

import java.util.HashMap;

/**
 * 响应点击已选产品产生的刷新事件
 */
class ItemSelectRefreshListener implements View.OnClickListener {
    PosActivity activity;
    ItemSelectRefreshListener(PosActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The lock is this listener object, so it only serialises clicks that go through this one
        // instance.
        synchronized (this) {
            int position = -1;
            if (activity.orderAdapter != null) {
                position = activity.orderAdapter.getSelectedPosition();
            }
            // This check also requires size greater than position, so a selection past the end of
            // the list does nothing.
            if (position >= 0 && activity.orderItems != null && activity.orderItems.size() > position) {
                HashMap<String, Object>  item = activity.orderItems.get(position);
                activity.refreshItem(item);
                activity.orderAdapter.notifyDataSetChanged();
                activity.refreshOrderView();
            }
        }
    }
};
