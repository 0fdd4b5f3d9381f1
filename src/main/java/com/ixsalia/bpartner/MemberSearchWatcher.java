package com.ixsalia.bpartner;

import android.text.Editable;
import android.text.TextWatcher;

/** The search box of the member list: the members shown follow the typed text. */
class MemberSearchWatcher implements TextWatcher {
	final MemberList memberList;

	MemberSearchWatcher(MemberList memberList) {
		this.memberList = memberList;
	}

	public void afterTextChanged(Editable s) {
		memberList.loadMembers(s.toString().trim());
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
