/*
 * Title bar click handler that asks DetectActivity to start DownloadActivity through openDownload.
 */
package com.ixsalia.devicetest;

import android.view.View;

class DownloadOpenClickListener implements View.OnClickListener {
    final DetectActivity activity;

    DownloadOpenClickListener(DetectActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.openDownload();
    }
}
