/*
 * Sets the pay dialog's recordsChanged flag to true and then dismisses the dialog.
 */
package com.ixsalia.pos;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    ConfirmClickListener(PosPayDialog dialog) {
        this.owner = dialog;
    }

    final PosPayDialog owner;

    @Override
    public void onClick(View v) {
        this.owner.recordsChanged = true;
        this.owner.dismiss();
    }
}
