/*
 * Opens the MainSetting screen from the simple POS activity and expects a result back.
 */
package com.ixsalia.pos.industry;

import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.industry.setting.MainSetting;

/**
 * Handles the "Settings" button click.
 *
 * <p>Opens the MainSetting activity for result.
 */
class MainSettingClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    MainSettingClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(simpleActivity, MainSetting.class);
        // Request code 0 routes the returned result to this activity's onActivityResult with that
        // code.
        simpleActivity.startActivityForResult(intent, 0);
    }
}
