/*
 * Click handler that closes the order dialog it was given and does nothing else.
 */
package com.ixsalia.pos;

import android.view.View;

class DismissClickListener7 implements View.OnClickListener {
    final OrderInfoDialog dialog;

    DismissClickListener7(OrderInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
