/*
 * Does nothing on click; the taste dialog attaches it to the price field only when price editing
 * is turned off.
 */
package com.ixsalia.pos;

import android.view.View;

class EmptyClickListener3 implements View.OnClickListener {
    EmptyClickListener3(TastePriceDialog dialog) {
        this.owner = dialog;
    }

    final TastePriceDialog owner;

    @Override
    public void onClick(View v) {
    }
}
