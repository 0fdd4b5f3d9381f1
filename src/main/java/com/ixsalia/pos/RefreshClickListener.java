/*
 * Click handler that asks the order dialog to reload its content through its refresh method.
 */
package com.ixsalia.pos;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final OrderInfoDialog dialog;

    RefreshClickListener(OrderInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.refresh();
    }
}
