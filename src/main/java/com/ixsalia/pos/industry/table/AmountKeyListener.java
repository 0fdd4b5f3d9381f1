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
        // Space down submits and is consumed, so no space reaches the field.
        if( keyCode == 62 && event.getAction() == 0 ) {
            owner.submitButton.performClick();
            result = true;
        } else if( keyCode == 67 && event.getAction() == 0 ) {
            // Delete is not consumed; the flag marks the coming edit as no typed space.
            owner.checkFlag = true;
        }
        return result;
    }
}
