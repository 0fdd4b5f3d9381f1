/*
 * Reloads the owning role list on click by calling refreshList with an empty string instead of any
 * text the user typed.
 */
package com.ixsalia.auth;

import android.view.View;

/**
 * 搜索
 */
class RoleListSearchClickListener implements android.view.View.OnClickListener {

    final authRoleList owner;

    RoleListSearchClickListener(authRoleList authRoleList) {
        owner = authRoleList;
    }

    @Override
    public void onClick(View v) {
        owner.refreshList("");
    }//onClick
}
