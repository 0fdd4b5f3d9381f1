/*
 * When a payment amount field gains focus, records it as the dialog's current input field and
 * routes the on-screen keypad to it; losing focus changes nothing.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.EditText;

/**
 * 付款金额输入框的焦点获取监听器<br>
 */
class AmountFieldFocusListener implements View.OnFocusChangeListener {

    final PosPayDialog owner;

    AmountFieldFocusListener( PosPayDialog owner ) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange( View v, boolean hasFocus ) {
        if( hasFocus ) {
            owner.inputField = (EditText) v;
            owner.setKeypadInput((EditText) v);
        }
    }
}
