/*
 * Logs an analytics event for the return click, then finishes the owning authRoleDetails activity
 * without saving anything.
 */
package com.ixsalia.auth;

import android.view.View;

import com.analytics.agent.ActivityTracker;

/**
 * 返回
 */

class RoleDetailsReturnClickListener implements android.view.View.OnClickListener {

    final authRoleDetails owner;

    RoleDetailsReturnClickListener(authRoleDetails authRoleDetails) {
        owner = authRoleDetails;
    }

    @Override
    public void onClick(View v) {
        ActivityTracker.track(owner, "ixsalia_android_auth_role_create_click_return");
        owner.finish();
    }//onClick
}
