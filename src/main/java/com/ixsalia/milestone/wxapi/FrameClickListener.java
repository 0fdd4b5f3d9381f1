/*
 * Click handler set on the view with id fl_share; a click closes the share dialog and finishes the
 * activity.
 */
package com.ixsalia.milestone.wxapi;

import android.view.View;

class FrameClickListener
  implements View.OnClickListener
{
  final WXEntryActivity activity;

  FrameClickListener(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.shareDialog.dismiss();
    this.activity.finish();
  }
}
