/*
 * Starts an upload of records in the chosen date range: logs analytics events, validates the
 * range, shows a progress dialog, and routes the request thread's messages to
 * sync.callbackHandler.
 */
package com.ixsalia.sync;

import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkRequestThread;
import com.umeng.analytics.MobclickAgent;

/**
 * 上传数据的单击事件监听器
 */
class UploadClickListener implements View.OnClickListener {
  final Sync sync;

  UploadClickListener(Sync sync) {
    this.sync = sync;
  }

  @Override
  public void onClick(View v) {
    MobclickAgent.onEvent(sync.getBaseContext(), "upload");
    ActivityTracker.trackEvent(sync.getBaseContext(), "ixsalia_android_sync_click_upload");

    // 检查选择要上传的资料的起止时间
    if (sync.checkTimeRange(sync.startTime, sync.endTime)) {
      sync.showProgressDialog(sync.getString(R.string.pb_upload_title));

      // Any earlier connection task is cancelled before the new request starts.
      if (sync.connectionTask != null)
        sync.connectionTask.cancel();

      // Request code 13 is used here, while the download listener passes 15.
      sync.handlerMessage = null;
      (new NetworkRequestThread(sync.callbackHandler, sync.getBaseContext(),
              sync.uploadTask, sync.handlerMessage, 13,
              sync.startTime, sync.endTime, sync.enabled, null)).start();
    }
  }
}
