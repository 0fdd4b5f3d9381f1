/*
 * Opens a new time-selection dialog on each click, with the host's orderListener as its callback
 * so the chosen time comes back through it. The back key or a touch outside dismisses the dialog.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * 弹出时间选择对话框
 */
class ReserveTimeDialogListener implements View.OnClickListener
{
    final PosMainReserve reserve;

    ReserveTimeDialogListener(final PosMainReserve reserve)
    {
        this.reserve = reserve;
    }

    @Override
    public void onClick(View v)
    {
        ReserveTimeDialog reserveTimeDialog = new ReserveTimeDialog(reserve, R.style.pos_dialog, R.layout.time_dialog);
        reserveTimeDialog.setReserveCallback(reserve.orderListener);
        reserveTimeDialog.setCancelable(true);
        reserveTimeDialog.setCanceledOnTouchOutside(true);
        reserveTimeDialog.show();
    }
}
