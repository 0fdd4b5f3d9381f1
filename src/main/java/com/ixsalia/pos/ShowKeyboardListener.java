package com.ixsalia.pos;

import android.view.View;

/**
 * Submits the payment with the flag true; HideKeyboardListener does the same with false.
 */
class ShowKeyboardListener implements View.OnClickListener {
    ShowKeyboardListener(PosPayDialog dialog) {
        this.owner = dialog;
    }

    final PosPayDialog owner;

    @Override
    public void onClick(View view) {
        this.owner.submitPayment(true);
    }
}
