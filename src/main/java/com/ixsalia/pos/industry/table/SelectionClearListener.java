package com.ixsalia.pos.industry.table;

import android.view.View;

/**
 * Clears the selected order row and resets its bar, but only while that row is on screen.
 */
class SelectionClearListener implements View.OnClickListener {

    final PosMainTakeOut.OrderListAdapter adapter;

    SelectionClearListener(PosMainTakeOut.OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int positionOfSelected = adapter.takeOut.selectedPosition;
        int positionOfFirst = adapter.takeOut.orderListView.getFirstVisiblePosition();
        int wantedChild = adapter.takeOut.selectedPosition
                - positionOfFirst;
        int childIndex1 = adapter.takeOut.selectedPosition
                - positionOfFirst;
        // A row above or below the visible range has no child view, so the selection is left as it
        // is.
        if (childIndex1 < 0) {
            return;
        }
        if (adapter.takeOut.selectedPosition > adapter.takeOut.orderListView
                .getLastVisiblePosition()) {
            return;
        }
        View selected = adapter.takeOut.orderListView.getChildAt(childIndex1);
        adapter.takeOut.selectedPosition = -1;
        adapter.takeOut.collapseItem(selected);
    }
}
