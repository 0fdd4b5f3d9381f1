/*
 * When a field gains focus, points the number pad and the dialog's keypad at it, enables the
 * keypad and selects the whole text so the next entry replaces it.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.EditText;

class FocusSelectAllListener
        implements View.OnFocusChangeListener {
    final PayDialog screen;

    FocusSelectAllListener(PayDialog screen) {
        this.screen = screen;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.screen.numberPadListener.setTarget((EditText) v);
            this.screen.setKeypadInput((EditText) v);
            this.screen.setKeypadEnabled(true);
            ((EditText) v).selectAll();
        }
    }
}
