/*
 * Bottom back button of the sync screen: it logs a return event for analytics, then finishes the
 * Sync activity.
 */
package com.ixsalia.sync;

import android.view.View;

import com.analytics.agent.ActivityTracker;

/**
 * 底部返回按钮的单击事件监听器
 */
class ReturnClickListener implements View.OnClickListener {
  final Sync sync;

  ReturnClickListener(Sync sync) {
    this.sync = sync;
  }

  @Override
  public void onClick(View v) {
    ActivityTracker.trackEvent(sync.getBaseContext(), "ixsalia_android_sync_click_return");

    sync.finish();
  }
}
