/*
 * Clears the take-out entry form by calling resetForm with true when the bound view is clicked.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class TakeOutDismissListener implements View.OnClickListener {
    final PosMainTakeOut takeOut;

    TakeOutDismissListener(PosMainTakeOut takeOut) {
        this.takeOut = takeOut;
    }

    @Override
    public void onClick(View v) {
        takeOut.resetForm(true);
    }
}
