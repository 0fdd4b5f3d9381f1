/*
 * Locks the screen either by starting LockScreenService or by opening the LockScreenManage
 * activity, depending on the lock screen service option in SettingsStore.
 */
package com.ixsalia.pos.industry;

import android.content.Intent;
import android.view.View;

import com.ixsalia.LockScreen.LockScreenManage;
import com.ixsalia.LockScreen.LockScreenService;
import com.ixsalia.util.SettingsStore;

class LockScreenClickListener implements View.OnClickListener
{

  final PosActivity activity;

  LockScreenClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    SettingsStore settingsSync = new SettingsStore(activity);
    if (settingsSync.isLockScreenServiceEnabled())
    {
      Intent intent = new Intent(activity, LockScreenService.class);
      activity.startService(intent);
    } else
    {
      Intent intentlock = new Intent(activity, LockScreenManage.class);
      activity.startActivity(intentlock);
    }
    // The store is closed only after the option has been read and the intent sent, on both paths.
    settingsSync.close();
  }
}
