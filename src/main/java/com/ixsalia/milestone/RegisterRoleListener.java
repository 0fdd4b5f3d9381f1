/*
 * Click handler that opens authRoleList for a result.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.ixsalia.auth.authRoleList;

class RegisterRoleListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterRoleListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		//选择角色
		Intent i = new Intent();
		i.setClass(activity, authRoleList.class);
		// Request code 0 identifies this result when it comes back to the register activity's
		// onActivityResult.
		activity.startActivityForResult(i, 0);
	}
}
