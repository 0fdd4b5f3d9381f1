/*
 * Switches the take-out screen into completed mode by rebuilding it with the completed layouts and
 * reloading its data. If the flip lands on pending instead, only the flag changes.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * 切换预定/完成状态 - 从预定模式切换到完成模式
 */
class TakeOutReserveToggleListener implements View.OnClickListener
{
    private final PosMainTakeOut takeOut;

    TakeOutReserveToggleListener(PosMainTakeOut takeOut)
    {
        this.takeOut = takeOut;
    }

    @Override
    public void onClick(View v)
    {
        takeOut.completedMode = !takeOut.completedMode;

        if (takeOut.completedMode)
        {
            // INVISIBLE hides the action buttons but keeps their space. The layout ids are set
            // before setContentView and initViews rebuild the screen.
            takeOut.buttonVisibility = View.INVISIBLE;
            takeOut.listLineLayoutId = R.layout.pos_main_take_out_complete_listview_line_in_inventory;
            takeOut.itemLayoutId = R.layout.pos_in_the_layers_list;
            takeOut.setContentView(R.layout.pos_main_take_out_complete);
            takeOut.initViews();
            takeOut.bindListeners();
            takeOut.loadInitialData();
        }
    }
}
