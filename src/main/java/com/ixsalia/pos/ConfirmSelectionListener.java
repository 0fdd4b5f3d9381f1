/*
 * Click handler that passes the order dialog's currently held selected item to its selection
 * method, then closes the dialog.
 */
package com.ixsalia.pos;

import android.view.View;

class ConfirmSelectionListener implements View.OnClickListener {
    final OrderInfoDialog dialog;

    ConfirmSelectionListener(OrderInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.selectElement(dialog.selectedItem);
        dialog.dismiss();
    }
}
