/*
 * Click handler that moves the settings screen into the POS. It advances the skin theme, sets the
 * static KitchenPrinter.printing flag, opens PosActivity and finishes the DisplayMode screen.
 */
package com.ixsalia.pos.settings;

import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.pos.industry.PosActivity;
import com.ixsalia.util.SkinSetting;

class OpenPosClickListener implements View.OnClickListener {
    final DisplayMode displayMode;

    OpenPosClickListener(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public void onClick(View v) {
        new SkinSetting(displayMode).nextTheme();
        // The flag is set before PosActivity is started, so it is already true when that screen
        // begins.
        KitchenPrinter.printing = true;
        Intent intent = new Intent();
        intent.setClass(displayMode, PosActivity.class);
        displayMode.startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on the POS screen
        // does not return here.
        displayMode.finish();
    }
}
