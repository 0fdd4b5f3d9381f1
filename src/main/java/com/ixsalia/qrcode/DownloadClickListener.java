/*
 * Starts a fresh download of the QR-code image from the first byte. It clears the stored
 * downloaded flag and switches the button and status text to the in-progress state. It then wipes
 * the saved resume state and runs the activity's download on a new thread.
 */
package com.ixsalia.qrcode;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class DownloadClickListener implements View.OnClickListener {
    final QRCodeSetting activity;

    DownloadClickListener(QRCodeSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingsStore s = new SettingsStore(activity);
        s.setQrCodeDownloaded(false);
        activity.isDownloaded = false;
        s.close();
        activity.BtnDownload.setText("取消下载");
        activity.tvQRCodeStatis.setText("二维码正在下载中...");
        activity.BtnDownload.setBackgroundResource(R.drawable.pos_ok_background);
        activity.isDownloading = true;
        // The loaded count is zeroed alongside resetState, so run() sends no Range header and
        // instead deletes any old image and temporary file before writing.
        activity.mLoadedByteLength = 0;
        activity.resetState();
        activity.ivQRCode.setText("二维码显示区");
        activity.ivQRCode.setBackgroundResource(R.drawable.pos_white_background);
        activity.update_help_btn.setVisibility(View.GONE);
        Thread thread = new Thread(activity);
        thread.start();
        // Set to 1 so that the next press of the toggle button, with an odd count, cancels this
        // download rather than starting another.
        activity.clickCount = 1;
    }
}
