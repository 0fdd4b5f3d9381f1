/*
 * Focus handler for the member-add name field. Gaining focus makes the field the keypad input with
 * setKeypadEnabled(false). Losing focus hides the soft keyboard while the input method is active,
 * because soft input is not disabled for this field.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class NameFocusListener
        implements View.OnFocusChangeListener {

    final MemberAddDialog2 owner;

    NameFocusListener(MemberAddDialog2 memberAddDialog2) {
        owner = memberAddDialog2;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.setKeypadInput((EditText) v);
            owner.setKeypadEnabled(false);
        } else {
            InputMethodManager imm = (InputMethodManager) owner.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}
