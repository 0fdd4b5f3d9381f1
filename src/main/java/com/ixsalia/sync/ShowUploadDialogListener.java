/*
 * Opens date dialog 1 for the end date; setting syncing to false makes DateSetListener fill the
 * end field.
 */
package com.ixsalia.sync;

import android.view.View;

/**
 * 显示日期选择器对话框的单击监听器（选择结束日期）
 */
class ShowUploadDialogListener implements View.OnClickListener {
  final Sync sync;

  ShowUploadDialogListener(Sync sync) {
    this.sync = sync;
  }

  @Override
  public void onClick(View v) {
    sync.syncing = false;
    sync.showDialog(1);
  }
}
