/*
 * On a click, moves focus to the EditText stored as the clicked view's tag; a tag of another type
 * throws ClassCastException.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.EditText;

class FocusTagClickListener2
        implements View.OnClickListener {
    final PayDialog screen;

    FocusTagClickListener2(PayDialog screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        EditText view = (EditText) v.getTag();
        view.requestFocus();
    }
}
