package com.ixsalia.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MemberChangeInformationListener implements View.OnClickListener {
	final MemberChange owner;

	@Override
	public void onClick(View v) {
		Intent activity2 = new Intent(owner, MemberInformation.class);
		Bundle bundle = new Bundle();
		bundle.putLong("_id", owner.memberId);
		activity2.putExtras(bundle);
		owner.startActivity(activity2);
		owner.finish();
	}

	MemberChangeInformationListener(MemberChange owner) {
		this.owner = owner;
	}
}
