/*
 * Starts a download of records in the chosen date range: logs two analytics events, validates the
 * range with Sync.checkTimeRange, shows a progress dialog, and launches a NetworkRequestThread
 * whose messages reach sync.messageHandler.
 */
package com.ixsalia.sync;

import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkRequestThread;
import com.ixsalia.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;

/**
 * 下载数据的单击事件监听器
 */
class DownloadClickListener implements View.OnClickListener {
  final Sync sync;

  DownloadClickListener(Sync sync) {
    this.sync = sync;
  }

  @Override
  public void onClick(View v) {
    MobclickAgent.onEvent(sync.getBaseContext(), "download");
    ActivityTracker.trackEvent(sync.getBaseContext(), "ixsalia_android_sync_click_download");

    // 检查选择要下载的资料的起止时间
    if (sync.checkTimeRange(sync.startTime, sync.endTime)) {
      sync.showProgressDialog(sync.getString(R.string.pb_download_title));
      sync.handlerMessage = null;
      // Request code 15 is passed with the date range and the enabled flag; the thread runs
      // asynchronously.
      new NetworkRequestThread(sync.messageHandler, sync.getBaseContext(),
              sync.downloadTask, sync.handlerMessage, 15, sync.startTime,
              sync.endTime, sync.enabled, null).start();

      // The download-done flag is saved right after the thread starts, before any result arrives.
      SettingsStore settings = new SettingsStore(sync);
      settings.setDownloadDone(true);
      settings.commit();
    }
  }
}
