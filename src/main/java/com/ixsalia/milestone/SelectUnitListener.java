/*
 * Click handler for the unit field. It stores true under UnitList.selectModeKey and saves the
 * settings store, and only then opens the unit list for a result with request code 2.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.ixsalia.unit.UnitList;
import com.ixsalia.util.SettingsStore;

/**
 * 点击单位
 */
class SelectUnitListener implements View.OnClickListener
{
  final productOperationActivity activity;
  
  SelectUnitListener(productOperationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent();
    SettingsStore settingsStore = new SettingsStore(activity);
    settingsStore.putBoolean(UnitList.selectModeKey, true);
    settingsStore.save();
    intent.setClass(activity, UnitList.class);
    activity.startActivityForResult(intent, 2);
  }
}
