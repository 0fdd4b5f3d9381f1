/*
 * Closes the cashier screen activity by calling finish on the screen it was built with, each time
 * the bound view is clicked.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class CashierScreenFinishListener implements View.OnClickListener {

    final CashierScreenSetting screen;

    CashierScreenFinishListener(CashierScreenSetting cashierScreenSetting) {
        screen = cashierScreenSetting;
    }

    public void onClick(View v) {
        screen.finish();
    }

}
