/*
 * Turns the download worker's messages into screen updates on the thread that created it. A
 * message with what 1 reports a failure. Every message, including a failure, recomputes progress
 * from the activity's shared byte counters. When progress is exactly 100, it shows the downloaded
 * image, records the downloaded flag in the settings store and clears the saved resume state.
 */
package com.ixsalia.qrcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.util.SettingsStore;

class ProgressHandler extends Handler {
    final QRCodeSetting activity;

    ProgressHandler(QRCodeSetting activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A failure does not return early, so the progress check below still runs; it reaches 100
        // only if the counters say the file is complete.
        if (msg.what == 1) {
            activity.tvQRCodeStatis.setText("二维码下载失败,请确认网络是否正常,网页端已经上传了二维码图片");
            activity.BtnDownload.setText("重新下载");
            activity.clickCount = 0;
        }
        // Example: 512 of 2048 bytes gives 512/2048*100 = 25. With 0 of 0, the division yields
        // NaN, which intValue turns into 0, so nothing completes.
        int progress = Double.valueOf((double)(activity.mLoadedByteLength * 1) / (double)activity.mTotalByteLength * 100.0).intValue();
        // Only exactly 100 counts as complete. A server that sent no length leaves the total at -1,
        // and the value negative, until the stream ends and run() sets the total to the bytes loaded.
        if (progress == 100) {
            Toast.makeText(activity, "下载完成", 1000).show();
            // loadBitmap gives null when the file is absent, and the drawable is then built from
            // that null bitmap.
            Bitmap bitmap = activity.loadBitmap("mnt/sdcard/ixsalia/weixin_200_200.bmp");
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            activity.ivQRCode.setBackgroundDrawable(bd);
            SettingsStore s = new SettingsStore(activity);
            s.setQrCodeDownloaded(true);
            s.close();
            activity.isDownloaded = true;
            activity.BtnDownload.setText("显示到小票");
            activity.tvQRCodeStatis.setText("二维码未显示到小票中");
            activity.ivQRCode.setText("");
            activity.update_help_btn.setVisibility(View.VISIBLE);
            // Clearing the saved state and the loaded counter makes a later run() start from byte
            // zero instead of resuming past the end.
            activity.resetState();
            activity.mLoadedByteLength = 0;
        }
        else
            Log.e("progress", new StringBuilder().append("当前进度:").append(progress).append("%").toString());
    }
}
