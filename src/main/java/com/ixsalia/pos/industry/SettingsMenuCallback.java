/*
 * Confirm-dialog listener that opens MainSetting on confirm and ignores cancel and dismiss. It
 * works from any host activity.
 */
package com.ixsalia.pos.industry;

import android.app.Activity;
import android.content.Intent;

import com.ixsalia.pos.industry.setting.MainSetting;

/**
 * Handles the settings confirm dialog button click.
 *
 * <p>Opens MainSetting activity at position 1.
 */
class SettingsMenuCallback implements com.ixsalia.pos.ConfirmDialog.ConfirmListener {

    final Activity simpleActivity;

    SettingsMenuCallback(Activity activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(simpleActivity, MainSetting.class);
        // Position 1 is passed so MainSetting can open at a particular entry. This uses
        // startActivity, so no result comes back.
        intent.putExtra("position", 1);
        simpleActivity.startActivity(intent);
    }

    /**
     * Cancel and dismiss leave the current screen unchanged.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
