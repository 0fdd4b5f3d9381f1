/*
 * Click handler that empties the order dialog's search field by setting its text to an empty
 * string.
 */
package com.ixsalia.pos;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
    final OrderInfoDialog dialog;

    ClearTextListener(OrderInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.searchEdit.setText("");
    }
}
