/*
 * Handles key presses in the received-amount field: a space key-down submits by clicking the
 * dialog's submit button and consumes the key, while a delete key-down sets checkFlag so
 * AmountTextWatcher ignores space detection for that edit.
 */
package com.ixsalia.pos.industry.table;

import android.view.KeyEvent;
import android.view.View;

/**
 * 实收金额输入框按键监听：空格键提交，删除键做标记<br>
 */
class AmountKeyListener implements View.OnKeyListener {

    final PosPayDialog owner;

    AmountKeyListener( PosPayDialog owner ) {
        this.owner = owner;
    }

    @Override
    public boolean onKey( View v, int keyCode, KeyEvent event ) {
        boolean result = false;
        if( keyCode == KeyEvent.KEYCODE_SPACE && event.getAction() == KeyEvent.ACTION_DOWN ) {
            owner.submitButton.performClick();
            result = true;
        } else if( keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN ) {
            owner.checkFlag = true;
        }
        return result;
    }
}
