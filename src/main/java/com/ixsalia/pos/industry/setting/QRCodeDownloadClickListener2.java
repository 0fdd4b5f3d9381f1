/*
 * Starts a QR code download. It marks the code as not ready both in storage and on QRCodeSetting,
 * resets the progress counters and the display area, and hides the submit button. It then runs
 * QRCodeSetting itself on a new thread.
 */
package com.ixsalia.pos.industry.setting;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class QRCodeDownloadClickListener2 implements View.OnClickListener {

    final QRCodeSetting qrCodeSetting;

    QRCodeDownloadClickListener2(QRCodeSetting qrCodeSetting) {
        this.qrCodeSetting = qrCodeSetting;
    }

    public void onClick(View v) {
        SettingsStore settings = new SettingsStore(qrCodeSetting.getActivity());
        settings.setQrCodeReady(false);
        qrCodeSetting.qrReady = false;
        settings.save();

        qrCodeSetting.downloadButton.setText("取消下载");
        qrCodeSetting.statusView.setText("二维码正在下载中...");
        qrCodeSetting.downloadButton.setBackgroundResource(R.drawable.pos_ok_background);
        qrCodeSetting.downloading = true;
        qrCodeSetting.resetProgress();
        qrCodeSetting.loadedLength = 0L;
        qrCodeSetting.totalLength = 0L;
        qrCodeSetting.qrCodeView.setText("二维码显示区");
        qrCodeSetting.qrCodeView.setBackgroundResource(R.drawable.pos_white_background);
        qrCodeSetting.submitButton.setVisibility(View.GONE);
        new Thread(qrCodeSetting).start();
        // clickCount is set after the thread is started, so the thread may already be running when
        // the count changes.
        qrCodeSetting.clickCount = 1;
    }
}
