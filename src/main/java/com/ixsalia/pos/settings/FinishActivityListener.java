/*
 * Closes the member settings activity on click, without saving anything first.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class FinishActivityListener implements android.view.View.OnClickListener {
    final MemberStoredAndLength setting;

    FinishActivityListener(MemberStoredAndLength setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        setting.finish();
    }
}
