/*
 * Click handler set on the ll_share layout; a click closes the share dialog and finishes the
 * activity.
 */
package com.ixsalia.milestone.wxapi;

import android.view.View;

class LayoutClickListener
  implements View.OnClickListener
{
  final WXEntryActivity activity;

  LayoutClickListener(WXEntryActivity activity)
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
