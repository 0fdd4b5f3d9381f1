/*
 * Expands or collapses take-out order rows so that at most one is open. selectedPosition holds the
 * open adapter position, or -1 when none is open.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

/**
 * 行选中/展开/收起 - 外卖版
 */
class TakeOutRowClickListener implements View.OnClickListener
{
    private final PosMainTakeOut takeOut;

    TakeOutRowClickListener(PosMainTakeOut takeOut)
    {
        this.takeOut = takeOut;
    }

    @Override
    public void onClick(View v)
    {
        // The tag must be the row's adapter position as an Integer; with first visible 4 and
        // position 6, the row is child 2 of the ListView.
        int position = (Integer) v.getTag();
        int firstVisible = takeOut.orderListView.getFirstVisiblePosition();
        int rowIndex = position - firstVisible;

        // Off-screen positions have no child view, so such clicks are ignored.
        if (rowIndex < 0 || position > takeOut.orderListView.getLastVisiblePosition())
            return;

        View rowView = takeOut.orderListView.getChildAt(rowIndex);

        // Nothing open expands this row, and the same row collapses itself. When another row is
        // open, it is collapsed if visible, then this row expands.
        if (takeOut.selectedPosition < 0)
        {
            takeOut.selectedPosition = position;
            takeOut.expandItem(rowView);
        }
        else if (takeOut.selectedPosition == position)
        {
            takeOut.selectedPosition = -1;
            takeOut.collapseItem(rowView);
        }
        else
        {
            int prevRowIndex = takeOut.selectedPosition - firstVisible;
            // The upper-bound check uses the old position. If the old row is off
            // screen, it is not collapsed.
            if (prevRowIndex >= 0 && takeOut.selectedPosition <= takeOut.orderListView.getLastVisiblePosition())
            {
                View prevRowView = takeOut.orderListView.getChildAt(prevRowIndex);
                takeOut.collapseItem(prevRowView);
            }

            takeOut.selectedPosition = position;
            takeOut.expandItem(rowView);
        }
    }
}
