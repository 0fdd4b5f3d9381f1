/*
 * Closes the taste dialog. Unlike the delete listener, it records nothing and does not call the
 * callback.
 */
package com.ixsalia.pos;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    CloseClickListener2(TastePriceDialog dialog) {
        this.owner = dialog;
    }

    final TastePriceDialog owner;

    @Override
    public void onClick(View v) {
        this.owner.dismiss();
    }
}
