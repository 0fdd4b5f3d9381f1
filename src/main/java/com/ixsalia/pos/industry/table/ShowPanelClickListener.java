/*
 * Makes the payment dialog's keypad visible on click, the counterpart of HidePanelClickListener.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

/**
 * 显示面板<br>
 */
class ShowPanelClickListener implements View.OnClickListener {

    final PosPayDialog owner;

    ShowPanelClickListener( PosPayDialog owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        owner.setKeypadVisible(true);
    }
}
