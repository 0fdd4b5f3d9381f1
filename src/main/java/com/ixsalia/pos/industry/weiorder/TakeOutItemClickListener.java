/*
 * Click handler for take-out rows that keeps at most one row expanded. Each row's adapter position
 * is read from its view tag. The shared selectedPosition on PosMainTakeOut records which row is
 * open, with -1 meaning none.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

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
        // The clicked view's tag must hold its adapter position as an Integer, or this cast fails.
        int position = ((Integer) v.getTag()).intValue();
        int firstVisible = this.takeOut.orderList.getFirstVisiblePosition();
        View rowView = this.takeOut.orderList.getChildAt(position - firstVisible);
        // A click is acted on only while the row is visible. Child views are indexed from the
        // first visible position, so position 12 with first visible 10 is child 2.
        if ((position - firstVisible >= 0) && (position <= this.takeOut.orderList.getLastVisiblePosition())) {
            // With no selection the clicked row expands, clicking the open row collapses it, and
            // clicking another row moves the selection to it.
            if (this.takeOut.selectedPosition < 0) {
                this.takeOut.selectedPosition = position;
                this.takeOut.expandItem(rowView);
            }
            else if (this.takeOut.selectedPosition == position) {
                this.takeOut.selectedPosition = -1;
                this.takeOut.collapseItem(rowView);
            }
            else {
                // The previously expanded row is collapsed only when its position is within the
                // visible rows.
                int previousChild = this.takeOut.selectedPosition - firstVisible;
                if ((previousChild >= 0) && (this.takeOut.selectedPosition <= this.takeOut.orderList.getLastVisiblePosition())) {
                    View previousRow = this.takeOut.orderList.getChildAt(previousChild);
                    this.takeOut.collapseItem(previousRow);
                }
                this.takeOut.selectedPosition = position;
                this.takeOut.expandItem(rowView);
            }
        }
    }
}
