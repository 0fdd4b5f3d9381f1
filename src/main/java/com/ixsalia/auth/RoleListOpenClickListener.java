/*
 * Moves from the employee setting screen to the role list. It stores the role-list value under the
 * "order_type" key in the private "settings" preferences. It then launches authRoleList with
 * request code 0 and finishes the activity that holds the clicked view.
 */
package com.ixsalia.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * 角色设定
 */
class RoleListOpenClickListener implements android.view.View.OnClickListener {

    final authEmployeeSetting owner;

    RoleListOpenClickListener(authEmployeeSetting authEmployeeSetting) {
        owner = authEmployeeSetting;
    }

    @Override
    public void onClick(View v) {
    	Intent intent = new Intent();
    	SharedPreferences settings = owner.getSharedPreferences("settings", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putString("order_type", v.getContext().getString(R.string.order_type_role_list));
    	// commit() writes synchronously, so the key is saved before the next activity is started.
    	editor.commit();
    	
		
        intent.setClass(v.getContext(), authRoleList.class);
        owner.startActivityForResult(intent, 0);
        ((Activity)v.getContext()).finish();
    }//onClick
}
