/*
 * Flips the reservation screen's showCompleted mode. Only a switch into completed mode rebuilds
 * the screen here; otherwise only the flag changes.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * 切换预定/完成状态
 */
class ReserveModeToggleListener implements View.OnClickListener
{
    final PosMainReserve reserve;

    ReserveModeToggleListener(final PosMainReserve reserve)
    {
        this.reserve = reserve;
    }

    @Override
    public void onClick(final View v)
    {
        reserve.showCompleted = !reserve.showCompleted;

        if (reserve.showCompleted)
        {
            // The layout fields are set before setContentView and initViews so the rebuilt views
            // use the completed-mode layouts. initViews must follow setContentView because the old
            // views are replaced.
            reserve.buttonVisibility = View.INVISIBLE;
            reserve.detailLayoutId = R.layout.pos_main_reserve_complete_detailed_information;
            reserve.productItemLayout = R.layout.pos_in_the_layers_list;
            reserve.setContentView(R.layout.pos_main_reserve_complete);
            reserve.initViews();
            reserve.bindListeners();
            reserve.loadData();
        }
    }
}
