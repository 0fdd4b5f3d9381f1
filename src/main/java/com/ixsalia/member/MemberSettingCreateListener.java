package com.ixsalia.member;

import android.content.Intent;
import android.view.View;

class MemberSettingCreateListener implements View.OnClickListener {
	final MemberSetting owner;

	@Override
	public void onClick(View v) {
		Intent activity2 = new Intent(owner, MemberCreate.class);
		owner.startActivity(activity2);
	}

	MemberSettingCreateListener(MemberSetting owner) {
		this.owner = owner;
	}
}
