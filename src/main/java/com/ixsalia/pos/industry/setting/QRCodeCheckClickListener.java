/*
 * Toggles the weiorder checkbox on QRCodeSetting when the view is clicked and saves the new state
 * at once.
 */
package com.ixsalia.pos.industry.setting;

import android.view.View;

import com.ixsalia.util.SettingsStore;

class QRCodeCheckClickListener implements View.OnClickListener {

    final QRCodeSetting qrCodeSetting;

    QRCodeCheckClickListener(QRCodeSetting qrCodeSetting) {
        this.qrCodeSetting = qrCodeSetting;
    }

    public void onClick(View v) {
        // The new state is computed once and used for both the box and the store, so the two
        // agree.
        boolean newChecked = !qrCodeSetting.weiorderCheckBox.isChecked();
        qrCodeSetting.weiorderCheckBox.setChecked(newChecked);

        SettingsStore settings = new SettingsStore(qrCodeSetting.getActivity());
        settings.setWeiorderEnabled(newChecked);
        settings.save();
    }
}
