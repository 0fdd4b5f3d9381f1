/*
 * Click handler that collapses the currently selected take-out row and clears the shared
 * selection, but only while that row is on screen.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

class DeselectClickListener implements View.OnClickListener
{
    final PosMainTakeOut.TakeOutAdapter adapter;

    DeselectClickListener(PosMainTakeOut.TakeOutAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        int selected = this.adapter.takeOut.selectedPosition;
        int firstVisible = this.adapter.takeOut.orderList.getFirstVisiblePosition();
        View rowView = this.adapter.takeOut.orderList.getChildAt(selected - firstVisible);
        // The list's child views cover only the visible rows, so the selected position becomes a
        // child index by subtracting the first visible position. For example, selection 12 with
        // first visible 10 is child 2. A selection that is off screen is left unchanged.
        if ((selected - firstVisible >= 0) && (selected <= this.adapter.takeOut.orderList.getLastVisiblePosition())) {
            this.adapter.takeOut.selectedPosition = -1;
            this.adapter.takeOut.collapseItem(rowView);
        }
    }
}
