/*
 * Opens the test upload screen from the upload settings screen; no extras are passed and the
 * settings screen stays open.
 */
package com.ixsalia.sync;

import android.content.Intent;
import android.view.View;

import com.ixsalia.test.UploadAndDownLoad.testUpload;

/**
 * 测试上传资料的单击监听器
 */
class TestUploadClickListener implements android.view.View.OnClickListener {
  final UploadSetting setting;

  TestUploadClickListener(UploadSetting setting) {
    this.setting = setting;
  }

  @Override
  public void onClick(View v) {
    Intent intent_testUpload=new Intent(setting, testUpload.class);
    setting.startActivity(intent_testUpload);
  }
}
