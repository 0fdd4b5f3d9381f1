/*
 * Tapping the price row moves focus to the price field, whose focus listener then brings up the
 * keypad.
 */
package com.ixsalia.pos;

import android.view.View;

class PriceLayoutClickListener implements View.OnClickListener {
    PriceLayoutClickListener(TastePriceDialog dialog) {
        this.owner = dialog;
    }

    final TastePriceDialog owner;

    @Override
    public void onClick(View v) {
        this.owner.priceInput.requestFocus();
    }
}
