/*
 * Closes the settings activity it was built with when the attached view is clicked.
 */
package com.ixsalia.pos.industry.setting;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final MainSetting mainSetting;

    FinishClickListener(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    public void onClick(View v) {
        mainSetting.finish();
    }
}
