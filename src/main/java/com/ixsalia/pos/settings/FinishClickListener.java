/*
 * Click handler that closes the DisplayMode activity it was built with whenever the bound view is
 * clicked.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final DisplayMode displayMode;

    FinishClickListener(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public void onClick(View v) {
        displayMode.finish();
    }
}
