/*
 * Lets the user pick a 58mm or 80mm receipt width for the small ticket page from a list dialog.
 * The same array goes to TicketSizeItemClickListener, so the tapped index maps straight to its
 * label.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class TicketSizeDialogListener implements View.OnClickListener {
    final SmallTicketPrintSetting page;

    TicketSizeDialogListener(SmallTicketPrintSetting page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        String[] items = {"58mm", "80mm"};
        AlertDialog.Builder sizeDialog = new AlertDialog.Builder(page);
        sizeDialog.setTitle(page.getString(R.string.receipt_size));
        sizeDialog.setItems(items, new TicketSizeItemClickListener(this, items));
        sizeDialog.create().show();
    }
}
