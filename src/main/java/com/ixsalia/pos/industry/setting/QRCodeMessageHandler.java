/*
 * Runs download progress and failure messages from the worker thread on the looper it was created
 * on. what==1 marks a failure. Every message computes the percentage from the fragment's byte
 * counters. Reaching 100% shows the bitmap, marks the code as downloaded and clears the saved
 * progress.
 */
package com.ixsalia.pos.industry.setting;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.util.SettingsStore;

class QRCodeMessageHandler extends Handler {
    final QRCodeSetting owner;

    QRCodeMessageHandler(QRCodeSetting setting) {
        this.owner = setting;
    }

    @Override
    public void handleMessage(Message message) {
        // Messages can arrive after the fragment has left its activity. In that case they are
        // dropped before any view is touched.
        if(owner.getActivity()==null){
            return;
        }
        if (message.what == 1) {
            owner.statusView.setText("二维码下载失败,请确认网络是否正常,网页端已经上传了二维码图片");
            owner.downloadButton.setText("重新下载");
            // Resetting the count makes the next tap on the download button take the fresh-start
            // branch.
            owner.clickCount = 0;
        }
        // The percentage is truncated, not rounded. For example, 20000 of 20480 bytes gives 97.6,
        // which becomes 97, so only a fully counted file reaches exactly 100.
        int p = Double.valueOf(owner.loadedLength * 1.0 / owner.totalLength * 100).intValue();
        if (p==100) {
            if (owner.getActivity()!=null) {
                Toast.makeText(owner.getActivity().getApplicationContext(),"下载完成",1000)
                        .show();
            }

            // The file is read from the same relative path that refreshView uses.
            final Bitmap bm = owner.loadBitmap("mnt/sdcard/ixsalia/weixin_200_200.bmp");
            BitmapDrawable bd = new BitmapDrawable(bm);
            owner.qrCodeView.setBackgroundDrawable(bd);
            if (owner.getActivity() != null) {
                SettingsStore setting = new SettingsStore(owner.getActivity());
                setting.setQrCodeDownloaded(true);
                setting.close();
                /**
                 * 初始化状态设置
                 */
                owner.qrReady = true;
                owner.downloadButton.setText("显示到小票");
                owner.statusView.setText("二维码未显示到小票中");
                owner.qrCodeView.setText("");
                owner.submitButton.setVisibility(View.VISIBLE);
                // The saved offsets and the in-memory counters are both cleared, so a later
                // download starts from byte 0 without a Range header.
                owner.resetProgress();
                owner.loadedLength = 0;
                owner.totalLength = 0;
            }
        }else {
            Log.e("progress", "当前进度:"+p+"%");
        }
    }
}
