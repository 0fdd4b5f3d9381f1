package com.ixsalia.pos.settings;

import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.LanguageAndInputSetting;

/**
 * Opens the language and input method settings.
 */
class LanguageInputClickListener implements View.OnClickListener {
    final MoreSetting setting;

    LanguageInputClickListener(MoreSetting setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        setting.startActivity(new Intent(setting, LanguageAndInputSetting.class));
    }
}
