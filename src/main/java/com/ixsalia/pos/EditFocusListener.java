/*
 * When a pay-dialog field gains focus, it becomes both the dialog's amountInput and the target of
 * the on-screen keypad. Losing focus changes nothing.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.EditText;

class EditFocusListener implements View.OnFocusChangeListener {
    EditFocusListener(PosPayDialog dialog) {
        this.owner = dialog;
    }

    final PosPayDialog owner;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.owner.amountInput = (EditText) view;
            this.owner.setKeypadInput((EditText) view);
        }
    }
}
