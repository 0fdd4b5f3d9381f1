/*
 * Collapses the expanded reservation row and clears the selection.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

/**
 * 取消选中 - 收起当前展开的行
 */
class ReserveRowUnselectListener implements View.OnClickListener
{
    final PosMainReserve.OrderAdapter adapter;

    ReserveRowUnselectListener(final PosMainReserve.OrderAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        int position = adapter.reserve.selectedPosition;
        int firstVisible = adapter.reserve.listView.getFirstVisiblePosition();
        int rowIndex = position - firstVisible;

        // This runs only when the selected row is on screen. With no selection (-1) or with the
        // row scrolled away, the selection stays as it is and nothing is collapsed.
        if (rowIndex >= 0 && position <= adapter.reserve.listView.getLastVisiblePosition())
        {
            View rowView = adapter.reserve.listView.getChildAt(rowIndex);
            adapter.reserve.selectedPosition = -1;
            adapter.reserve.collapseItem(rowView);
        }
    }
}
