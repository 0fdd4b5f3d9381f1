/*
 * Opens an external touch-screen calibration activity from the more-settings screen, naming its
 * target by an explicit package and class.
 */
package com.ixsalia.pos.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

class CalibratorLaunchListener implements android.view.View.OnClickListener {
    final MoreSetting setting;

    CalibratorLaunchListener(MoreSetting setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        ComponentName comp = new ComponentName("com.eeti.android.egalaxcalibrator", "com.eeti.android.egalaxcalibrator.eGalaxCalibrator");
        Intent intent = new Intent();
        // With an explicit component set, that component picks the target activity; the VIEW
        // action is set as well but does not choose it.
        intent.setComponent(comp);
        intent.setAction("android.intent.action.VIEW");
        setting.startActivity(intent);
    }
}
