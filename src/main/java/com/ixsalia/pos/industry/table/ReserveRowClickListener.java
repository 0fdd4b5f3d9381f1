/*
 * Toggles the expanded detail of a reservation row and keeps at most one row open. The host's
 * selectedPosition holds the open adapter position, with -1 meaning none.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

/**
 * 行选中/展开/收起
 */
class ReserveRowClickListener implements View.OnClickListener
{
    final PosMainReserve reserve;

    ReserveRowClickListener(final PosMainReserve reserve)
    {
        this.reserve = reserve;
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view's tag must be the row's adapter position as an Integer. Subtracting the
        // first visible position gives the child index, so with first visible 10 and position 12
        // the row is child 2.
        int position = (Integer) v.getTag();
        int firstVisible = reserve.listView.getFirstVisiblePosition();
        int rowIndex = position - firstVisible;

        // A row outside the visible range has no child view, so the click is ignored.
        if (rowIndex < 0 || position > reserve.listView.getLastVisiblePosition())
            return;

        View rowView = reserve.listView.getChildAt(rowIndex);

        // If no row is open, this row expands. If this row is open, it collapses. If another row
        // is open, that row is collapsed before this one expands.
        if (reserve.selectedPosition < 0)
        {
            reserve.selectedPosition = position;
            reserve.expandItem(rowView);
        }
        else if (reserve.selectedPosition == position)
        {
            // 收起上次点击的行
            reserve.selectedPosition = -1;
            reserve.collapseItem(rowView);
        }
        else
        {
            // 先收起上次点击的行
            int prevRowIndex = reserve.selectedPosition - firstVisible;
            // The old row is only collapsed when it is on screen; if it has scrolled away, just
            // the selection moves. The upper-bound check uses the old position.
            if (prevRowIndex >= 0 && reserve.selectedPosition <= reserve.listView.getLastVisiblePosition())
            {
                View prevRowView = reserve.listView.getChildAt(prevRowIndex);
                reserve.collapseItem(prevRowView);
            }

            reserve.selectedPosition = position;
            reserve.expandItem(rowView);
        }
    }
}
