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
        this.activity.installPackage();
    }

    @Override // com.ixsalia.pos.ConfirmDialog.ConfirmListener
    public void onCancel() {
    }
}
