/*
 * Collapses the selected order row and clears the selection, but only while that row is on screen.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class SelectionClearListener implements View.OnClickListener {

    final PosMainTakeOut.OrderListAdapter adapter;

    SelectionClearListener(PosMainTakeOut.OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int positionOfFirst = adapter.takeOut.orderListView.getFirstVisiblePosition();
        // Turns the adapter position into a child index of the list view: selected 7 with first
        // visible 5 gives child 2. A negative result, including no selection at -1, or a row past
        // the last visible one returns early and leaves the selection unchanged.
        int childIndex = adapter.takeOut.selectedPosition
                - positionOfFirst;
        if (childIndex < 0) {
            return;
        }
        if (adapter.takeOut.selectedPosition > adapter.takeOut.orderListView
                .getLastVisiblePosition()) {
            return;
        }
        View selected = adapter.takeOut.orderListView.getChildAt(childIndex);
        adapter.takeOut.selectedPosition = -1;
        adapter.takeOut.collapseItem(selected);
    }
}
