/*
 * Closes the MemberChargeDetailRecord screen when its back button is clicked, returning to the
 * activity below it.
 */
package com.ixsalia.member;

import android.view.View;

class MemberChargeDetailBackListener implements View.OnClickListener {
	final MemberChargeDetailRecord owner;

	@Override
	public void onClick(View v) {
		owner.finish();
	}

	MemberChargeDetailBackListener(MemberChargeDetailRecord owner) {
		this.owner = owner;
	}
}
