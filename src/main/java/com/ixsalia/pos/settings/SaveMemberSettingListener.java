/*
 * Saves the member settings and then confirms with a toast whose text is a fixed literal, not a
 * string resource.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

class SaveMemberSettingListener implements android.view.View.OnClickListener {
    final MemberStoredAndLength setting;

    SaveMemberSettingListener(MemberStoredAndLength setting) {
        this.setting = setting;
    }

    /**
     * The toast shows every time saveSettings returns.
     */
    public void onClick(View v) {
        // The result of saveSettings is not inspected, so the toast does not depend on it.
        setting.saveSettings();
        Toast.makeText(setting, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
