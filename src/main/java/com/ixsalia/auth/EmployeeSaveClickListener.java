/*
 * Handles the save click on the employee role screen. It logs an analytics event and checks that
 * both a user row and a role are chosen. If so, it writes the assignment through
 * WindowAccessManager and reports the outcome in a toast. Afterwards it shows a cancelable
 * progress dialog on the owner and starts EmployeeSaveTask on a new thread.
 */
package com.ixsalia.auth;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

/**
 * 保存.
 */
class EmployeeSaveClickListener implements android.view.View.OnClickListener {

    final authEmployeeSetting owner;

    EmployeeSaveClickListener(authEmployeeSetting authEmployeeSetting) {
        owner = authEmployeeSetting;
    }

    @Override
    public void onClick(View v) {
        ActivityTracker.track(owner, "ixsalia_android_auth_role_assign_click_save");

        WindowAccessManager pos = new WindowAccessManager(owner);

        // A negative roleRowId or nSelectedRole means nothing is chosen. Both are checked
        // separately, so with both at -1 two hint toasts appear and no write is tried.
        if ( owner.roleRowId < 0 || owner.nSelectedRole < 0 )
        {
            if ( owner.roleRowId < 0 )
            {
                Toast.makeText(owner, R.string.auth_userHint, Toast.LENGTH_SHORT).show();
            }
            if ( owner.nSelectedRole < 0 )
            {
                Toast.makeText(owner, R.string.auth_roleHint, Toast.LENGTH_SHORT).show();
            }
        }
        else
        {

            if ( pos.setUserRole(owner.roleRowId, owner.nSelectedRole) )
            {
                Toast.makeText(owner, R.string.auth_employee_success, Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(owner, R.string.auth_employee_fail, Toast.LENGTH_SHORT).show();
            }
        }
        pos.close();
        // This dialog and the thread start run on every click, including one that failed the
        // selection check.
        owner.mDialog = ProgressDialog.show(owner, owner.getString(R.string.pb_title), owner.getString(R.string.pb_message));
        owner.mDialog.setCancelable(true);
        new Thread(new EmployeeSaveTask(this)).start();
    }
}
