/*
 * Starts the Sync activity with a plain intent, passing no extras and asking for no result.
 */
package com.ixsalia.pos.industry;

import android.content.Intent;
import android.view.View;

import com.ixsalia.sync.Sync;

class SyncClickListener implements View.OnClickListener
{

  final PosActivity activity;

  SyncClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(activity, Sync.class);
    activity.startActivity(intent);
  }
}
