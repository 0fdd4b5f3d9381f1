/*
 * Handles the upload click. It logs an analytics event, stores a cancelable progress dialog in
 * owner.mDialog and starts EmployeeUploadTask on a background thread, so onClick returns at once
 * and the task's work runs off the UI thread.
 */
package com.ixsalia.auth;

import android.app.ProgressDialog;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

/**
 * 上传.
 */
class EmployeeUploadClickListener implements View.OnClickListener {

    final authEmployeeSetting owner;

    EmployeeUploadClickListener(authEmployeeSetting authEmployeeSetting) {
        owner = authEmployeeSetting;
    }

    @Override
    public void onClick(View v) {
        ActivityTracker.track(owner, "ixsalia_android_auth_role_assign_click_upload_setting");
        owner.mDialog = ProgressDialog.show(owner, owner.getString(R.string.pb_title), owner.getString(R.string.pb_message));
        owner.mDialog.setCancelable(true);
        new Thread(new EmployeeUploadTask(this)).start();
    }
}
