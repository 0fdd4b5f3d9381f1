/*
 * A click on a row layout moves focus to the EditText stored as that row's tag. That focus change
 * then fires the field's own focus listener.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.EditText;

class FocusTagClickListener
        implements View.OnClickListener {

    final MemberAddDialog2 owner;

    FocusTagClickListener(MemberAddDialog2 memberAddDialog2) {
        owner = memberAddDialog2;
    }

    @Override
    public void onClick(View v) {
        EditText editText = (EditText) v.getTag();
        editText.requestFocus();
    }
}
