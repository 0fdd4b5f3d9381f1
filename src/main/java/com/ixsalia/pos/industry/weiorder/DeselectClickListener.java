package com.ixsalia.pos.industry.weiorder;

import android.view.View;

/**
 * Collapses the currently expanded order row.
 */
class DeselectClickListener implements View.OnClickListener
{
    final PosMainTakeOut.TakeOutAdapter adapter;

    DeselectClickListener(PosMainTakeOut.TakeOutAdapter a)
    {
        this.adapter = a;
    }

    @Override
    public void onClick(View v)
    {
        int c = this.adapter.takeOut.selectedPosition;
        int f = this.adapter.takeOut.orderList.getFirstVisiblePosition();
        View rv = this.adapter.takeOut.orderList.getChildAt(c - f);
        // Acts only when the selected row is on screen. A selectedPosition of -1 gives a negative
        // offset, so nothing happens.
        if ((c - f >= 0) && (c <= this.adapter.takeOut.orderList.getLastVisiblePosition())) {
            this.adapter.takeOut.selectedPosition = -1;
            this.adapter.takeOut.collapseItem(rv);
        }
    }
}
