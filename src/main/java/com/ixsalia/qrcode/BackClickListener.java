/*
 * Closes the QR-code settings screen by finishing the activity it was given, when the bound view
 * is clicked.
 */
package com.ixsalia.qrcode;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final QRCodeSetting activity;

    BackClickListener(QRCodeSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
