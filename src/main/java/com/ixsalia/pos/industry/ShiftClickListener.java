/*
 * Opens the Shift screen for a result with request code 0, or first a password check under
 * shiftRequestCode when a cashier is set and the shift password option is non-empty.
 */
package com.ixsalia.pos.industry;

import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.Shift;
import com.ixsalia.util.SettingsStore;

class ShiftClickListener implements View.OnClickListener
{

  final PosActivity activity;

  ShiftClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    String mStrCashier_no="";
    // 根据设置决定是否需要先进行密码确认：
    SettingsStore mSettingsSync=new SettingsStore(activity);
    // The option is stored in the activity's shared passwordSetting field before the store is
    // closed.
    activity.passwordSetting=mSettingsSync.getShiftPasswordCheck();
    mStrCashier_no=mSettingsSync.getCashierNo();
    mSettingsSync.close();
    if("".equals(mStrCashier_no)||"".equals(activity.passwordSetting))
    {
      // 打开班次界面：
      Intent intent = new Intent(activity, Shift.class);
      activity.startActivityForResult(intent, 0);
    }
    else{
      // 先进行密码确认：
      activity.showPasswordCheck("", activity.shiftRequestCode);
    }
  }
}
