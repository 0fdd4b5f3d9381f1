/*
 * Closes the taste dialog on click without calling submit, so the callback is not called.
 */
package com.ixsalia.pos;

import android.view.View;

class TasteCancelListener
        implements View.OnClickListener {
    final PosStateHolder dialog;

    TasteCancelListener(PosStateHolder dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
