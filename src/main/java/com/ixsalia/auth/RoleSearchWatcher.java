package com.ixsalia.auth;

import android.text.Editable;
import android.text.TextWatcher;

/** The role search box: the list shows the roles whose name holds the typed text. */
class RoleSearchWatcher implements TextWatcher {
	final authRoleList owner;

	RoleSearchWatcher(authRoleList owner) {
		this.owner = owner;
	}

	public void afterTextChanged(Editable s) {
		owner.refreshList(s.toString().trim());
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
