/*
 * Leaves the edit screen for the member's detail screen. The click passes owner.memberId under the
 * "_id" extra, the key MemberInformation reads, then finishes the edit screen so that back does
 * not return to it.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MemberChangeInformationListener implements View.OnClickListener {
	final MemberChange owner;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, MemberInformation.class);
		Bundle bundle = new Bundle();
		bundle.putLong("_id", owner.memberId);
		intent.putExtras(bundle);
		owner.startActivity(intent);
		owner.finish();
	}

	MemberChangeInformationListener(MemberChange owner) {
		this.owner = owner;
	}
}
