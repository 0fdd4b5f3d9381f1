/*
 * Opens the login dialog, or first asks for a password, based on the login password option and the
 * cashier number read from SettingsStore.
 */
package com.ixsalia.pos.industry;

import android.view.View;

import com.ixsalia.util.SettingsStore;

class LoginCheckClickListener implements View.OnClickListener
{

  final PosActivity activity;

  LoginCheckClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  /**
   * 登录对话框（适用于班次）。
   */
  @Override
  public void onClick(View view)
  {
    String mStrCashier_no="";
    // 根据设置中的“登录显示密码确认对话框”是否勾选来决定是否要弹出登录对话框：
    SettingsStore mSettingsSync=new SettingsStore(activity);
    activity.passwordSetting=mSettingsSync.getLoginPasswordCheck();
    mStrCashier_no=mSettingsSync.getCashierNo();
    mSettingsSync.close();
    // With no cashier number or no option set, the dialog opens directly, titled with loginTexts
    // entries 1 and 2 joined and with entry 3 as its message. Otherwise loginRequestCode tags the
    // password check.
    if("".equals(mStrCashier_no)||"".equals(activity.passwordSetting))
    {
      // 弹出登录对话框：
      activity.getLoginDialog().setTitle(activity.loginTexts[1]+activity.loginTexts[2]);
      activity.getLoginDialog().setMessage(activity.loginTexts[3]);
      activity.getLoginDialog().show();
    }
    else{
      // 先进行密码确认：
      activity.showPasswordCheck("", activity.loginRequestCode);
    }
  }
}
