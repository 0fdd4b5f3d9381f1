/*
 * Opens the MainSetting screen for a result with request code 0, so the activity's result handling
 * runs when that screen returns.
 */
package com.ixsalia.pos.industry;

import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.industry.setting.MainSetting;

class SettingClickListener implements View.OnClickListener
{

  final PosActivity activity;

  SettingClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // 打开设置主界面：
    Intent intent = new Intent(activity, MainSetting.class);
    activity.startActivityForResult(intent, 0);
  }
}
