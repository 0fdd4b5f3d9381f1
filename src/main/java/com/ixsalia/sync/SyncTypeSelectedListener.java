/*
 * Applies a sync-cycle choice from the spinner dialog: it shows the option's label and, only when
 * the value differs from the current cycleValue, saves it and updates the settings screen.
 */
package com.ixsalia.sync;

import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.util.SettingsStore;

/**
 * 同步类型的选择监听器
 */
class SyncTypeSelectedListener implements SpinnerDialog.OnItemSelectListener {
  final UploadSetting setting;

  SyncTypeSelectedListener(UploadSetting setting) {
    this.setting = setting;
  }

  @Override
  public void onItemSelected(int position) {
    setting.cycleNumText.setText(setting.cycleOptions[position]);

    SettingsStore settings = new SettingsStore(setting);
    int cycleValue = setting.cycleNums[position];

    // 如果选择的同步类型不是上次设置的同步类型
    if (setting.cycleValue != cycleValue) {
      settings.setSyncCycle(cycleValue);
      setting.updateCycleValue(cycleValue);
    }

    // The commit runs even when nothing changed.
    settings.commit();
  }
}
