/*
 * Only onCancel does any work here, asking MainSetting to delete all data; onConfirm and onDismiss
 * are empty, so those outcomes leave the data untouched.
 */
package com.ixsalia.pos.industry.setting;

import com.ixsalia.pos.ConfirmDialog;

class MainSettingCallbackA implements ConfirmDialog.ConfirmListener {

    final MainSetting mainSetting;

    MainSettingCallbackA(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        mainSetting.deleteAllData();
    }

    @Override
    public void onDismiss() {
    }
}
