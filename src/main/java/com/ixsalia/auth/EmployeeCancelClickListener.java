/*
 * Finishes the owning authEmployeeSetting activity on click, so leaving this way stores no role
 * assignment.
 */
package com.ixsalia.auth;

import android.view.View;

/**
 * 取消.
 */
class EmployeeCancelClickListener implements android.view.View.OnClickListener {

    final authEmployeeSetting owner;

    EmployeeCancelClickListener(authEmployeeSetting authEmployeeSetting) {
        owner = authEmployeeSetting;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }//onClick
}
