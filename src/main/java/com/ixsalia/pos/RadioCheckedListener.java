/*
 * Receives changes to the payment radio group but takes no action on them.
 */
package com.ixsalia.pos;

import android.widget.RadioGroup;

class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    RadioCheckedListener(PosPayDialog dialog) {
        this.owner = dialog;
    }

    final PosPayDialog owner;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
