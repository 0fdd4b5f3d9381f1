/*
 * Lets the space key trigger the settle button.
 */
package com.ixsalia.pos.industry.table;

import android.view.KeyEvent;
import android.view.View;

class SettleKeyListener implements View.OnKeyListener {
    final SettleFrament settleFrament;

    SettleKeyListener(SettleFrament settleFrament) {
        this.settleFrament = settleFrament;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Only the key-down event acts, so one press settles once; the key-up event is not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_SPACE && event.getAction() == KeyEvent.ACTION_DOWN) {
            // performClick goes through the button's own listener, so the settled check in
            // SettleClickListener still applies.
            settleFrament.settleButton.performClick();
            consumed = true;
        }
        return consumed;
    }
}
