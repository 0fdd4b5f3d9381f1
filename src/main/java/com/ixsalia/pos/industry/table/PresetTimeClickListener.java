/*
 * Opens the take-out screen's time picker for presetTimeView when the bound view is clicked, so
 * the picked time lands in that field.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class PresetTimeClickListener implements View.OnClickListener {

    final PosMainTakeOut takeOut;

    PresetTimeClickListener(PosMainTakeOut takeOut) {
        this.takeOut = takeOut;
    }

    @Override
    public void onClick(View v) {
        takeOut.showTimePicker(takeOut.presetTimeView);
    }
}
