/*
 * Click handler that opens the ZXing barcode capture screen with startActivityForResult under
 * request code 0, so the scan result returns to the sell-out activity.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;

/**
 * 点击扫描按钮
 */
class ScanClickListener implements View.OnClickListener
{
  final sellOut activity;
  
  ScanClickListener(sellOut activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(activity, CaptureActivity.class);
    activity.startActivityForResult(intent, 0);
  }
}
