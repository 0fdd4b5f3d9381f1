/*
 * Submits the payment with the flag false; ShowKeyboardListener does the same with true.
 */
package com.ixsalia.pos;

import android.view.View;

class HideKeyboardListener implements View.OnClickListener {
    HideKeyboardListener(PosPayDialog dialog) {
        this.owner = dialog;
    }

    final PosPayDialog owner;

    @Override
    public void onClick(View view) {
        this.owner.submitPayment(false);
    }
}
