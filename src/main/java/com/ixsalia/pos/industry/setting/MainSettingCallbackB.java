/*
 * Only onCancel does any work here, asking MainSetting to delete business data; onConfirm and
 * onDismiss are empty, so those outcomes leave the data untouched.
 */
package com.ixsalia.pos.industry.setting;

import com.ixsalia.pos.ConfirmDialog;

class MainSettingCallbackB implements ConfirmDialog.ConfirmListener {

    final MainSetting mainSetting;

    MainSettingCallbackB(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        mainSetting.deleteBusinessData();
    }

    @Override
    public void onDismiss() {
    }
}
