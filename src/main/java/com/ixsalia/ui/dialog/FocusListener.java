/*
 * Focus listener shared by the builder's input fields; on gaining focus it casts the view to the
 * custom EditText, so it must only be attached to that type.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import com.ixsalia.ui.edittext.EditText;

class FocusListener implements View.OnFocusChangeListener {
    FocusListener(OptionDialogBuilder owner) {
        this.owner = owner;
    }

    final OptionDialogBuilder owner;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ((EditText) v).hasFocused();
        }
    }
}
