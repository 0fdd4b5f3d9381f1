/*
 * Handles the taste dialog's delete action: it records a SessionTotals entry, tells the callback
 * that the item was cancelled, then closes the dialog.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.statistics.SessionTotals;

class CancelClickListener3 implements View.OnClickListener {
    CancelClickListener3(TastePriceDialog dialog) {
        this.owner = dialog;
    }

    final TastePriceDialog owner;

    @Override
    public void onClick(View v) {
        SessionTotals.record(this.owner.context, "");
        this.owner.callback.onCancel();
        this.owner.dismiss();
    }
}
