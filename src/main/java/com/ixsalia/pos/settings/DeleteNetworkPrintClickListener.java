/*
 * Asks for confirmation before deleting a network printer row: the dialog's positive button
 * removes the row through ConfirmDeleteClickListener and its negative button only dismisses it.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class DeleteNetworkPrintClickListener implements View.OnClickListener {

    final InitSettingPage3 page;
    DeleteNetworkPrintClickListener(InitSettingPage3 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is handed to the confirm handler so it can find the row from that
        // view's tag.
        new AlertDialog.Builder(page.getActivity()).setTitle("删除")
                .setMessage("真的要删除这个网口打印机吗")
                .setPositiveButton(page.getString(R.string.lqj_ok),
                        new ConfirmDeleteClickListener(this, v))
                .setNegativeButton(page.getString(R.string.lqj_cancel),
                        new CancelDeleteClickListener(this)).create()
                .show();
    }
}
