/*
 * Tapping the quantity row moves focus to the quantity field, whose focus listener then brings up
 * the keypad.
 */
package com.ixsalia.pos;

import android.view.View;

class QtyLayoutClickListener implements View.OnClickListener {
    QtyLayoutClickListener(TastePriceDialog dialog) {
        this.owner = dialog;
    }

    final TastePriceDialog owner;

    @Override
    public void onClick(View v) {
        this.owner.qtyInput.requestFocus();
    }
}
