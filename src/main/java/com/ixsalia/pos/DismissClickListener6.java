/*
 * Closes the order query dialog when its back button is clicked.
 */
package com.ixsalia.pos;

import android.view.View;

class DismissClickListener6 implements View.OnClickListener {
    final OrderQueryDialog dialog;

    DismissClickListener6(OrderQueryDialog orderQueryDialog) {
        dialog = orderQueryDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
