/*
 * Switches the main activity to the fast food screen, but only while the current order is not
 * settled.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class SettleActionClickListener implements View.OnClickListener {
    final SettleFrament settleFrament;

    SettleActionClickListener(SettleFrament settleFrament) {
        this.settleFrament = settleFrament;
    }

    @Override
    public void onClick(View v) {
        if (!settleFrament.settled) {
            settleFrament.mainActivity.showFastFood();
        }
    }
}
