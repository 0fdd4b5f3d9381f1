/*
 * Opens the MemberCreate screen from the member list without finishing the list, so returning
 * resumes MemberSetting, whose onResume rebuilds the list.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.view.View;

class MemberSettingCreateListener implements View.OnClickListener {
	final MemberSetting owner;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, MemberCreate.class);
		owner.startActivity(intent);
	}

	MemberSettingCreateListener(MemberSetting owner) {
		this.owner = owner;
	}
}
