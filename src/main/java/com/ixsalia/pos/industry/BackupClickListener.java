/*
 * Handles the backup button by reading the backup password option and the cashier number from
 * SettingsStore before it chooses the next step.
 */
package com.ixsalia.pos.industry;

import android.view.View;

import com.ixsalia.util.SettingsStore;

class BackupClickListener implements View.OnClickListener
{

  final PosActivity activity;

  BackupClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    SettingsStore mSettingsSync=new SettingsStore(activity);
    activity.passwordSetting=mSettingsSync.getBackupPasswordCheck();
    String mStrCashier_no=mSettingsSync.getCashierNo();
    mSettingsSync.close();
    // An empty cashier number or an empty option starts BackupThread at once; otherwise the
    // password dialog runs under backupRequestCode.
    if("".equals(mStrCashier_no)||"".equals(activity.passwordSetting))
      new BackupThread(this).start();
    else
      activity.showPasswordCheck("",activity.backupRequestCode);
  }
}
