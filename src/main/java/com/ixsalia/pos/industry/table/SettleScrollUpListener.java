/*
 * Scrolls the settle product list up by about one page of currently visible rows, and stops at the
 * top.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class SettleScrollUpListener implements View.OnClickListener {
    final SettleFrament settleFrament;

    SettleScrollUpListener(SettleFrament settleFrament) {
        this.settleFrament = settleFrament;
    }

    public void onClick(View clickedView) {
        // Does nothing when the list is already at its first row.
        if (settleFrament.productListView != null && settleFrament.productListView.getFirstVisiblePosition() > 0) {
            int visibleItemCount = settleFrament.productListView.getLastVisiblePosition() - settleFrament.productListView.getFirstVisiblePosition() + 1;
            // For example, with rows 8 to 12 visible (5 rows), row 3 is selected. With row 3
            // first, 3 - 5 is negative, so row 0 is selected.
            settleFrament.productListView.setSelection(settleFrament.productListView.getFirstVisiblePosition() - visibleItemCount > 0 ? settleFrament.productListView.getFirstVisiblePosition() - visibleItemCount : 0);
        }
    }
}
