/*
 * Starts the MainSetting screen on click without finishing the main activity, and without the
 * password check used by the cash drawer and shift buttons.
 */
package com.ixsalia.pos.industry.table;

import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.industry.setting.MainSetting;

/**
 * 打开设置页面<br>
 */
class OpenSettingClickListener implements View.OnClickListener {

    final PosMainActivity activity;

    OpenSettingClickListener( PosMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        Intent intent = new Intent(activity, MainSetting.class);
        activity.startActivity(intent);
    }
}
