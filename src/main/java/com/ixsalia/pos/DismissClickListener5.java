/*
 * Sets the pay dialog's dirty flag to true and then dismisses the dialog, following the same
 * pattern as the confirm listener.
 */
package com.ixsalia.pos;

import android.view.View;

class DismissClickListener5 implements View.OnClickListener {
    DismissClickListener5(PosPayDialog dialog) {
        this.owner = dialog;
    }

    final PosPayDialog owner;

    @Override
    public void onClick(View v) {
        this.owner.dirty = true;
        this.owner.dismiss();
    }
}
