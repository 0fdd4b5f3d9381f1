/*
 * Runnable that handleMessage posts with a 2000 ms delay after a failure message; it closes the
 * progress dialog, ends the activity and shows a short failure toast.
 */
package com.ixsalia.milestone.wxapi;

import android.widget.Toast;

import com.ixsalia.autoprint.R;

class FailureToastTask
  implements Runnable
{
  final WXEntryActivity activity;

  FailureToastTask(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.progressDialog.dismiss();
    this.activity.finish();
    Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.share_faild), Toast.LENGTH_SHORT).show();
  }
}
