package com.ixsalia.devicetest;

import com.ixsalia.pos.ConfirmDialog;

class DownloadDialogCallback implements ConfirmDialog.ConfirmListener {
    final DownloadActivity activity;

    DownloadDialogCallback(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override // com.ixsalia.pos.ConfirmDialog.ConfirmListener
    public void onDismiss() {
    }

    @Override // com.ixsalia.pos.ConfirmDialog.ConfirmListener
    public void onConfirm() {
        // verifying a large package takes long, so it runs off the UI thread
        new Thread() {
            @Override
            public void run() {
                activity.installPackage();
            }
        }.start();
    }

    @Override // com.ixsalia.pos.ConfirmDialog.ConfirmListener
    public void onCancel() {
    }
}
