/*
 * Click handler that logs a return-click analytics event and then finishes the product operation
 * screen.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

/**
 * 按下后退按钮
 */
class BackListener implements View.OnClickListener
{
  final productOperationActivity activity;
  
  BackListener(productOperationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    ActivityTracker.trackEvent(activity, "ixsalia_android_product_create_click_return");
    activity.finish();
  }
}
