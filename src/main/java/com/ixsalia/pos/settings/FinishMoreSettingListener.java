/*
 * Closes the more-settings activity on click and does no other work.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class FinishMoreSettingListener implements android.view.View.OnClickListener {
    final MoreSetting setting;

    FinishMoreSettingListener(MoreSetting setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        setting.finish();
    }
}
