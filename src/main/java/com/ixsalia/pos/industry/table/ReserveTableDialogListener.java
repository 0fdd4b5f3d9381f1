/*
 * Opens a new table-selection dialog on each click, with the host's orderListener as its callback
 * so the choice comes back through it. The back key or a touch outside dismisses the dialog.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * 弹出桌位选择对话框
 */
class ReserveTableDialogListener implements View.OnClickListener
{
    final PosMainReserve reserve;

    ReserveTableDialogListener(final PosMainReserve reserve)
    {
        this.reserve = reserve;
    }

    @Override
    public void onClick(View v)
    {
        ReserveTableDialog reserveTableDialog = new ReserveTableDialog(reserve, R.style.pos_dialog, R.layout.pos_food_table_select);
        reserveTableDialog.setReserveCallback(reserve.orderListener);
        reserveTableDialog.setCancelable(true);
        reserveTableDialog.setCanceledOnTouchOutside(true);
        reserveTableDialog.show();
    }
}
