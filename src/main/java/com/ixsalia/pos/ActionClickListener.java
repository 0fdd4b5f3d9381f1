/*
 * Forwards a click to the pay dialog's submit path, calling onSubmit with true.
 */
package com.ixsalia.pos;

import android.view.View;

class ActionClickListener
        implements View.OnClickListener {
    final PayDialog screen;

    ActionClickListener(PayDialog screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        this.screen.onSubmit(true);
    }
}
