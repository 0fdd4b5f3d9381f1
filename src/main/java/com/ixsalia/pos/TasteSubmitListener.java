/*
 * On click, hands the current taste selection and total to the callback and closes the dialog.
 */
package com.ixsalia.pos;

import android.view.View;

class TasteSubmitListener
        implements View.OnClickListener {
    final PosStateHolder dialog;

    TasteSubmitListener(PosStateHolder dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.submit();
    }
}
