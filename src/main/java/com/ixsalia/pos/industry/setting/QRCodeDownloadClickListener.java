/*
 * Drives the QR code button through two modes. When the code is downloaded, each tap flips whether
 * it is shown on the receipt. Otherwise clickCount parity starts, cancels or resumes the download
 * thread run by QRCodeSetting.
 */
package com.ixsalia.pos.industry.setting;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class QRCodeDownloadClickListener implements View.OnClickListener {
	final QRCodeSetting owner;
	private Thread worker;

	QRCodeDownloadClickListener(QRCodeSetting setting) {
		this.owner = setting;
	}

	@Override
	public void onClick(View v) {
		// qrReady is set by refreshView from settings or by the handler when a download reaches
		// 100%.
		if (owner.qrReady) {
			if(owner.shownInSmallTicket){
				owner.downloadButton.setText("显示到小票");
				owner.statusView.setText("二维码未显示到小票中");
				owner.downloadButton.setBackgroundResource(R.drawable.pos_ok_background);
				owner.submitButton.setVisibility(View.VISIBLE);
				SettingsStore settings = new SettingsStore(owner.getActivity());
				// The field is flipped before it is written, so the store receives the new state.
				// The button text then names the opposite action.
				owner.shownInSmallTicket = false;
				settings.setQrCodeShownOnReceipt(owner.shownInSmallTicket);
				settings.close();
			}else {
				owner.downloadButton.setText("不显示到小票");
				owner.statusView.setText("二维码已显示到小票中");
				owner.downloadButton.setBackgroundResource(R.drawable.pos_red_background);
				owner.submitButton.setVisibility(View.VISIBLE);
				SettingsStore settings = new SettingsStore(owner.getActivity());
				owner.shownInSmallTicket = true;
				settings.setQrCodeShownOnReceipt(owner.shownInSmallTicket);
				settings.close();
			}
		}else {
			owner.qrCodeView.setText("二维码显示区");
			// Parity trace: tap with count 0 starts a fresh thread, and the count becomes 1. Tap
			// with count 1 clears downloading and cancels, and the count becomes 2. Tap with count
			// 2 resumes, and the count becomes 3.
			if (owner.clickCount == 0) {
				owner.downloading = true;
				owner.statusView.setText("二维码正在下载中...");
				owner.downloadButton.setText("取消下载");
				// A fresh start does not call restoreProgress, so it uses whatever offsets the
				// fragment already holds, which are zero after a completed download.
				Thread T = new Thread(owner);
				T.start();
				worker = T;
			}
			if (owner.clickCount % 2 == 1) {
				// The worker checks this flag after each read, so cancelling stops it once its
				// current read returns.
				owner.downloading = false;
				owner.statusView.setText("二维码未下载,请下载");
				owner.downloadButton.setText("下载二维码");
			}
			if (owner.clickCount != 0
					&& owner.clickCount % 2 == 0) {
				owner.downloading = true;
				owner.statusView.setText("二维码正在下载中...");
				owner.downloadButton.setText("取消下载");
				// Saved offsets are loaded before the thread starts, so run() sends a Range
				// request.
				// A worker still blocked in a read sees the flag set again and carries on.
				if (worker == null || !worker.isAlive()) {
					owner.restoreProgress();
					Thread T = new Thread(owner);
					T.start();
					worker = T;
				}
			}
			// The count is incremented only in the not-downloaded branch. The handler sets it back
			// to 0 on failure, so the next tap starts over.
			owner.clickCount++;
		}
	}
}
