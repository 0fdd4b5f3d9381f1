/*
 * Hides the payment dialog's keypad when clicked; ShowPanelClickListener is the matching action
 * that shows it again.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

/**
 * 隐藏面板<br>
 */
class HidePanelClickListener implements View.OnClickListener {

    final PosPayDialog owner;

    HidePanelClickListener( PosPayDialog owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.setKeypadVisible(false);
    }
}
