package com.ixsalia.pos.industry.weiorder;

import android.view.View;

/**
 * Toggles the expanded state of a tapped order row. At most one row is expanded at a time, tracked
 * by takeOut.selectedPosition, where -1 means none.
 */
class TakeOutItemClickListener implements View.OnClickListener
{
    final PosMainTakeOut takeOut;

    TakeOutItemClickListener(PosMainTakeOut takeOut)
    {
        this.takeOut = takeOut;
    }

    @Override
    public void onClick(View v)
    {
        // The tag is the row's adapter position. Subtracting the first visible position gives the
        // child index: position 12 with first visible 10 is child 2.
        int i = ((Integer) v.getTag()).intValue();
        int j = this.takeOut.orderList.getFirstVisiblePosition();
        View rowView = this.takeOut.orderList.getChildAt(i - j);
        if ((i - j >= 0) && (i <= this.takeOut.orderList.getLastVisiblePosition())) {
            if (this.takeOut.selectedPosition < 0) {
                this.takeOut.selectedPosition = i;
                this.takeOut.expandItem(rowView);
            }
            else if (this.takeOut.selectedPosition == i) {
                this.takeOut.selectedPosition = -1;
                this.takeOut.collapseItem(rowView);
            }
            else {
                // The previously expanded row is collapsed only when its position is within the
                // visible rows.
                int pre = this.takeOut.selectedPosition - j;
                if ((pre >= 0) && (this.takeOut.selectedPosition <= this.takeOut.orderList.getLastVisiblePosition())) {
                    View pc = this.takeOut.orderList.getChildAt(pre);
                    this.takeOut.collapseItem(pc);
                }
                this.takeOut.selectedPosition = i;
                this.takeOut.expandItem(rowView);
            }
        }
    }
}
