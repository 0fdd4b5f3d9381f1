/*
 * Deletes the role shown in authRoleDetails by disabling it through WindowAccessManager. It
 * announces this with a toast built from the role name, then opens authRoleList and finishes the
 * details screen.
 */
package com.ixsalia.auth;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/**
 * 删除
 */
class RoleDeleteClickListener implements android.view.View.OnClickListener {

    final authRoleDetails owner;

    RoleDeleteClickListener(authRoleDetails authRoleDetails) {
        owner = authRoleDetails;
    }

    @Override
    public void onClick(View v) {
        WindowAccessManager pos = new WindowAccessManager(owner);
        pos.disableRole(authRoleDetails.updateID);
        pos.close();
        // The role name is read from auth_RoleValue and trimmed, then placed between the two
        // success strings.
        String message = owner.getString(R.string.auth_delete_success1) + ((TextView)owner.findViewById(R.id.auth_RoleValue)).getText().toString().trim() + owner.getString(R.string.auth_delete_success2);
        Toast.makeText(owner.getApplicationContext(), message, 3000).show();

        Intent intent = new Intent();
        intent.setClass(owner, authRoleList.class);
        owner.startActivity(intent);
        owner.finish();

    }//onClick
}
