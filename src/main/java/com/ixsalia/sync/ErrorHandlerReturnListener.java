/*
 * Back button on the sync error screen: it logs a return event for analytics, then finishes that
 * activity.
 */
package com.ixsalia.sync;

import android.view.View;

import com.analytics.agent.ActivityTracker;

/**
 * 错误处理界面的返回按钮的单击事件监听器
 */
class ErrorHandlerReturnListener implements View.OnClickListener {
  final SyncErrorHandler handler;

  ErrorHandlerReturnListener(SyncErrorHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onClick(View v) {
    ActivityTracker.trackEvent(handler, "ixsalia_android_sync_click_return");
    handler.finish();
  }
}
