/*
 * When a field gains focus, makes it the dialog's keypad target and calls setKeypadEnabled with
 * true; losing focus does nothing.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.EditText;

class MemberMobileFocusListener implements View.OnFocusChangeListener {
    final MemberChargeDialog manageDialog;

    MemberMobileFocusListener(MemberChargeDialog manageDialog) {
        this.manageDialog = manageDialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.manageDialog.setKeypadInput((EditText) v);
            this.manageDialog.setKeypadEnabled(true);
        }
    }
}
