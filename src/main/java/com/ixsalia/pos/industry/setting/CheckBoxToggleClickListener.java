/*
 * Flips a checkbox when another view is clicked, so that view can toggle the box; setChecked then
 * fires any change listener the box carries.
 */
package com.ixsalia.pos.industry.setting;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleClickListener implements View.OnClickListener {

    final MainSetting mainSetting;
    private final CheckBox checkBox;

    CheckBoxToggleClickListener(MainSetting mainSetting, CheckBox checkBox) {
        this.mainSetting = mainSetting;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
