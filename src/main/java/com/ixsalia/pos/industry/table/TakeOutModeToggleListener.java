/*
 * Flips the take-out screen's completed mode. Switching back to pending rebuilds the screen with
 * the pending layouts and reloads its data; switching into completed mode closes the screen.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * 切换预定/完成状态 - 外卖版
 */
class TakeOutModeToggleListener implements View.OnClickListener
{
    private final PosMainTakeOut takeOut;

    TakeOutModeToggleListener(PosMainTakeOut takeOut)
    {
        this.takeOut = takeOut;
    }

    @Override
    public void onClick(View v)
    {
        takeOut.completedMode = !takeOut.completedMode;

        if (!takeOut.completedMode)
        {
            // The layout fields must be set before setContentView and initViews, which rebuild the
            // views and rows with them.
            takeOut.buttonVisibility = View.VISIBLE;
            takeOut.listLineLayoutId = R.layout.pos_main_take_out_listview_line_in_inventory;
            takeOut.itemLayoutId = R.layout.pos_main_take_out_a_predetermined_20140528;
            takeOut.setContentView(R.layout.pos_main_take_out);
            takeOut.initViews();
            takeOut.bindListeners();
            takeOut.loadInitialData();
        }
        else
        {
            // The saved density values are written back into the resources' display metrics before
            // finish(), so code using these resources after this screen closes sees the original
            // scale.
            takeOut.getResources().getDisplayMetrics().density = takeOut.originalDensity;
            takeOut.getResources().getDisplayMetrics().scaledDensity = takeOut.originalScaledDensity;
            takeOut.finish();
        }
    }
}
