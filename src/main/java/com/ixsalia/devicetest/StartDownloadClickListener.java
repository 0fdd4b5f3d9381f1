/*
 * Download start handler that calls checkVersion, which disables the button and begins the remote
 * size query.
 */
package com.ixsalia.devicetest;

import android.view.View;

class StartDownloadClickListener implements View.OnClickListener {
    final DownloadActivity activity;

    StartDownloadClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.checkVersion();
    }
}
