/*
 * When an edit field on the payment dialog gains focus, points the keypad at that field and
 * enables the keypad; unlike AmountFieldFocusListener it leaves inputField unchanged.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.EditText;

/**
 * 付款界面焦点获得监听器<br>
 */
class EditTextFocusListener implements View.OnFocusChangeListener {

    final PosPayDialog owner;

    EditTextFocusListener( PosPayDialog dialog ) {
        this.owner = dialog;
    }

    @Override
    public void onFocusChange( View v, boolean hasFocus ) {
        if( hasFocus ) {
            owner.setKeypadInput((EditText) v);
            owner.setKeypadEnabled(true);
        }

    }
}
