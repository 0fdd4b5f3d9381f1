/*
 * Opens the history dialog with the activity as callback; on API levels below 11, read from the
 * string Build.VERSION.SDK, it shows only a long toast instead.
 */
package com.ixsalia.pos.industry;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

class SdkVersionClickListener implements View.OnClickListener
{

  final PosActivity activity;

  SdkVersionClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (Integer.parseInt(Build.VERSION.SDK) < 11)
    // SDK版本低于11时通过Toast通知
    {
      Toast toast = Toast
          .makeText(
              activity.getBaseContext(),
              "",
              Toast.LENGTH_LONG);
      toast.show();
    } else
    {
      // 点击查询按钮，弹出PosHistoryDialog，进行查询
      activity.getHistoryDialog().setCallback(activity);
      activity.getHistoryDialog().show();

    }
  }
}
