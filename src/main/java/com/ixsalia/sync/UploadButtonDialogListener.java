/*
 * Handles a click on the upload button's explanation dialog: whichever button is pressed, it hides
 * the guide badge on the upload button and closes the dialog.
 */
package com.ixsalia.sync;

import android.content.DialogInterface;

import com.ixsalia.autoprint.R;
import com.ixsalia.guide.GuideBadges;

/**
 * 上传按钮的说明对话框的点击事件监听器
 */
class UploadButtonDialogListener implements DialogInterface.OnClickListener {
  final Sync syncActivity;

  UploadButtonDialogListener(Sync syncActivity) {
    this.syncActivity = syncActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    GuideBadges.hideBadge(syncActivity, R.id.sync_uploadButton);
    dialog.dismiss();
  }
}
