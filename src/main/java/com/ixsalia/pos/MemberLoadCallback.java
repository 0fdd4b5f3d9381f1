/*
 * Starts the network download of a missing member when the not-found prompt reports cancel;
 * confirm and dismiss do nothing.
 */
package com.ixsalia.pos;

import android.app.ProgressDialog;

class MemberLoadCallback implements ConfirmDialog.ConfirmListener {
  final MemberDialog owner;
  private final String memberNumber;
  private final int mode;

  MemberLoadCallback(MemberDialog dialog, String memberNumber, int mode) {
    owner = dialog;
    this.memberNumber = memberNumber;
    this.mode = mode;
  }

  public void onConfirm() {
  }

  public void onCancel() {

    ProgressDialog pd = new ProgressDialog(owner.baseContext);
    pd.setTitle("下载更新会员信息");
    pd.setMessage("正在下载……");
    pd.show();

    // The handler is bound to the looper of the thread calling onCancel, so result handling,
    // including closing the progress dialog, runs there while CardQueryThread works in the
    // background.
    UpdateHandler handler = new UpdateHandler(this, pd, mode, memberNumber);
    final CardQueryThread t = new CardQueryThread(owner.baseContext, handler, memberNumber, mode);
    t.start();

  }

  public void onDismiss() {

  }
}
