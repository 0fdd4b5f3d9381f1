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
  
  SelectUnitListener(productOperationActivity paramproductOperationActivity)
  {
    activity = paramproductOperationActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    SettingsStore localSettingsStore = new SettingsStore(activity);
    // The flag is saved before the unit list starts, so it is already stored when that screen
    // opens.
    localSettingsStore.putBoolean(UnitList.selectModeKey, true);
    localSettingsStore.save();
    localIntent.setClass(activity, UnitList.class);
    // Request code 2 marks the unit pick.
    activity.startActivityForResult(localIntent, 2);
  }
}
