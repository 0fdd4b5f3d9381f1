/*
 * Shared by the mobile and number fields of the member-add dialog. On focus the field becomes the
 * keypad input and setKeypadEnabled(false) is called; losing focus does nothing.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.EditText;

class NumberFocusListener
        implements View.OnFocusChangeListener {

    final MemberAddDialog2 owner;

    NumberFocusListener(MemberAddDialog2 memberAddDialog2) {
        owner = memberAddDialog2;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.setKeypadInput((EditText) v);
            owner.setKeypadEnabled(false);
        }
    }
}
