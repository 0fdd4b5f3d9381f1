/*
 * Opens authRoleDetails from the role list. It writes the role-new value under "order_type" in the
 * private "settings" preferences, starts the details screen with request code 0 and finishes the
 * list.
 */
package com.ixsalia.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * 角色新增.
 */
class RoleNewClickListener implements android.view.View.OnClickListener {

    final authRoleList owner;

    RoleNewClickListener(authRoleList authRoleList) {
        owner = authRoleList;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        SharedPreferences settings = owner.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // commit() stores the value synchronously, so it is already saved when authRoleDetails
        // starts.
        editor.putString("order_type", owner.getString(R.string.order_type_role_new));
        editor.commit();
        intent.setClass(owner, authRoleDetails.class);
        owner.startActivityForResult(intent, 0);
        owner.finish();
    }//onClick
}
