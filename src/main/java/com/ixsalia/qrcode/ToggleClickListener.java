/*
 * Handles the main button, whose meaning depends on state. Once the image is downloaded, it flips
 * whether the QR code is shown on the receipt and saves the choice. Before that, the activity's
 * clickCount picks the action: 0 starts a download, an odd count cancels it, and an even nonzero
 * count restores the saved state and resumes on a new thread. worker holds the last thread started
 * here, so a resume waits until the cancelled one has ended.
 */
package com.ixsalia.qrcode;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class ToggleClickListener implements View.OnClickListener {
    final QRCodeSetting activity;
    /**
     * Only threads started by this listener are held here; the one DownloadClickListener starts is
     * not.
     */
    private Thread worker;

    ToggleClickListener(QRCodeSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isDownloaded) {
            if (activity.isShownOnTicket) {
                activity.BtnDownload.setText("显示到小票");
                activity.tvQRCodeStatis.setText("二维码未显示到小票中");
                activity.BtnDownload.setBackgroundResource(R.drawable.pos_ok_background);
                activity.update_help_btn.setVisibility(View.VISIBLE);
                SettingsStore s = new SettingsStore(activity);
                activity.isShownOnTicket = false;
                s.setQrCodeShownOnTicket(activity.isShownOnTicket);
                s.close();
            }
            else {
                activity.BtnDownload.setText("不显示到小票");
                activity.tvQRCodeStatis.setText("二维码已显示到小票中");
                activity.BtnDownload.setBackgroundResource(R.drawable.pos_red_background);
                activity.update_help_btn.setVisibility(View.VISIBLE);
                SettingsStore s = new SettingsStore(activity);
                activity.isShownOnTicket = true;
                s.setQrCodeShownOnTicket(activity.isShownOnTicket);
                s.close();
            }
        }
        else {
            activity.ivQRCode.setText("二维码显示区");
            // Example: presses with counts 0, 1, 2, 3 start, cancel, resume and cancel, since the
            // count grows by one after each press below.
            if (activity.clickCount == 0) {
                activity.isDownloading = true;
                activity.tvQRCodeStatis.setText("二维码正在下载中...");
                activity.BtnDownload.setText("取消下载");
                Thread thread = new Thread(activity);
                worker = thread;
                thread.start();
            }
            if (activity.clickCount % 2 == 1) {
                activity.isDownloading = false;
                activity.tvQRCodeStatis.setText("二维码未下载,请下载");
                activity.BtnDownload.setText("下载二维码");
            }
            if (activity.clickCount != 0 && activity.clickCount % 2 == 0) {
                // The previous worker has not reached its next read yet; wait for another press.
                if (worker != null && worker.isAlive()) {
                    // The early return skips the increment, so the count stays even and the next
                    // press retries the resume.
                    return;
                }
                activity.isDownloading = true;
                activity.tvQRCodeStatis.setText("二维码正在下载中...");
                activity.BtnDownload.setText("取消下载");
                // Restoring the loaded and total counts makes run() send a Range header and keep
                // the total already known.
                activity.restoreState();
                System.out.println(new StringBuilder().append("mLoadedByteLength=").append(activity.mLoadedByteLength).toString());
                System.out.println(new StringBuilder().append("mTotalByteLength=").append(activity.mTotalByteLength).toString());
                Thread thread = new Thread(activity);
                worker = thread;
                thread.start();
            }
            activity.clickCount = activity.clickCount + 1;
        }
    }
}
