/*
 * Install button handler that calls DownloadActivity.installUpdate, which confirms before
 * installing or shows a toast when no file exists.
 */
package com.ixsalia.devicetest;

import android.view.View;

class InstallClickListener implements View.OnClickListener {
    final DownloadActivity activity;

    InstallClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.installUpdate();
    }
}
