/*
 * Saves the role edited on authRoleDetails. It chooses between insert and update by comparing the
 * static authRoleDetails.ORDER_TYPE with the owner's ORDER_ROLE and ORDER_ROLE_UPDATE values. Both
 * paths read the trimmed role name and description into a two-element array for
 * WindowAccessManager, which is closed at the end. An insert goes back to authRoleList, while a
 * successful update only finishes the screen.
 */
package com.ixsalia.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

/**
 * 保存
 */
class RoleSaveClickListener implements android.view.View.OnClickListener {

    final authRoleDetails owner;

    RoleSaveClickListener(authRoleDetails authRoleDetails) {
        owner = authRoleDetails;
    }

    @Override
    public void onClick(View v) {
        ActivityTracker.track(owner, "ixsalia_android_auth_role_create_click_save");

        WindowAccessManager pos = new WindowAccessManager(owner);
        if (authRoleDetails.ORDER_TYPE.equals(owner.ORDER_ROLE)) {
            String[] pram = {
                    ((TextView) owner.findViewById(R.id.auth_RoleValue)).getText().toString().trim(),
                    ((TextView) owner.findViewById(R.id.auth_DescTxt)).getText().toString().trim()
            };
            // An empty role name shows an input error toast and returns before insertRole, so
            // nothing is written. A name of only spaces counts as empty because of trim().
            if (((TextView) owner.findViewById(R.id.auth_RoleValue)).getText().toString().trim().equals("")) {
                Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.bp_bparterInputError), 3000).show();
                return;
            }
            pos.insertRole(pram);


            Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.auth_submit_success), 3000).show();

            //回到角色列表
            Intent intent = new Intent();
            SharedPreferences settings = owner.getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // order_type is set to the role-list value before authRoleList starts, the same value
            // RoleListOpenClickListener stores.
            editor.putString("order_type", v.getContext().getString(R.string.order_type_role_list));
            editor.commit();
            intent.setClass(v.getContext(), authRoleList.class);
            owner.startActivity(intent);
            owner.finish();
        } else if (authRoleDetails.ORDER_TYPE.equals(owner.ORDER_ROLE_UPDATE)) {

            String[] pram = {
                    ((TextView) owner.findViewById(R.id.auth_RoleValue)).getText().toString().trim(),
                    ((TextView) owner.findViewById(R.id.auth_DescTxt)).getText().toString().trim()
            };

            // updateRole's boolean decides the outcome. On true the screen finishes; on false an
            // error toast shows and the user stays on the form.
            if (pos.updateRole(pram, authRoleDetails.updateID)) {
                Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.auth_update_success), 3000).show();
                owner.finish();
            } else {
                Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.auth_update_fail), 3000).show();
            }
        }
        pos.close();
    }//onClick
}//class
