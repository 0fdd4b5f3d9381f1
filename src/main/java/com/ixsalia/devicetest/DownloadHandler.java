/*
 * Turns numbered messages into toasts and UI state for DownloadActivity. Codes 0, 1 and 2 end a
 * download as failed, finished or stopped. Each of them stops the progress monitor and enables the
 * start button, and code 1 also fills the progress bar. Code 4 shows a fixed string resource, and
 * code 5 shows the text carried in msg.obj, as posted by installPackage.
 */
package com.ixsalia.devicetest;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class DownloadHandler extends Handler {
    final DownloadActivity activity;

    DownloadHandler(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(this.activity, "Download failed", Toast.LENGTH_SHORT).show();
                this.activity.stopMonitor();
                this.activity.views.btnStart.setEnabled(true);
                return;
            case 1:
                Toast.makeText(this.activity, "Download finished", Toast.LENGTH_SHORT).show();
                this.activity.stopMonitor();
                this.activity.views.btnStart.setEnabled(true);
                // Sets the bar to its maximum, whatever size the last poll read.
                this.activity.views.progressBar.setProgress(this.activity.views.progressBar.getMax());
                return;
            case 2:
                Toast.makeText(this.activity, "Download stopped", Toast.LENGTH_SHORT).show();
                this.activity.stopMonitor();
                this.activity.views.btnStart.setEnabled(true);
                return;
            case 4:
                Toast.makeText(this.activity, R.string.pb_download_title, Toast.LENGTH_SHORT).show();
                return;
            case 5:
                Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_LONG).show();
                return;
            default:
                return;
        }
    }
}
