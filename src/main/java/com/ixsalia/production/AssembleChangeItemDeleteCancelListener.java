/*
 * Negative button of the item delete dialog; onClick is empty, so the dialog just closes after the
 * press and no item is removed.
 */
package com.ixsalia.production;

import android.content.DialogInterface;

class AssembleChangeItemDeleteCancelListener implements DialogInterface.OnClickListener {
    final AssembleChangeItemDeleteListener owner;

    AssembleChangeItemDeleteCancelListener(
            AssembleChangeItemDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
