/*
 * Opens date dialog 1 for the start date; setting syncing to true makes DateSetListener fill the
 * start field.
 */
package com.ixsalia.sync;

import android.view.View;

/**
 * 显示日期选择器对话框的单击监听器（选择开始日期）
 */
class ShowDownloadDialogListener implements View.OnClickListener {
  final Sync sync;

  ShowDownloadDialogListener(Sync sync) {
    this.sync = sync;
  }

  @Override
  public void onClick(View v) {
    sync.syncing = true;
    sync.showDialog(1);
  }
}
