/*
 * Handles reconnect on the sync error screen: logs upload analytics events, shows a progress
 * dialog stored on the handler, cancels any pending connection task, then starts a thread.
 */
package com.ixsalia.sync;

import android.app.ProgressDialog;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 同步时“重新连接”按钮的单击事件监听器
 */
class RetryClickListener implements View.OnClickListener {
  final SyncErrorHandler handler;

  RetryClickListener(SyncErrorHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onClick(View v) {
    MobclickAgent.onEvent(handler, "upload");
    ActivityTracker.trackEvent(handler, "ixsalia_android_sync_click_upload");
    handler.progressDialog = ProgressDialog.show(handler, handler.getString(R.string.pb_title), handler.getString(R.string.pb_incomeSumActivity_getdata));
    // This lets the user dismiss the dialog with the back key.
    handler.progressDialog.setCancelable(true);
    if(handler.connectionTask != null){
      handler.connectionTask.cancel();
    }
    (new Thread(new NoOpRunnable(this))).start();
  }
}
