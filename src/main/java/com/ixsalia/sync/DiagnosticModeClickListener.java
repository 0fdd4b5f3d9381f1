/*
 * Opens the diagnostic mode screen on top of the sync screen and passes isLogin as true; the sync
 * screen is not finished.
 */
package com.ixsalia.sync;

import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.DiagnosticModeActivity;

/**
 * 打开诊断模式界面的单击事件监听器
 */
class DiagnosticModeClickListener implements View.OnClickListener {
  final Sync sync;

  DiagnosticModeClickListener(Sync sync) {
    this.sync = sync;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(sync.getBaseContext(), DiagnosticModeActivity.class);
    intent.putExtra("isLogin", true);
    sync.startActivity(intent);
  }
}
