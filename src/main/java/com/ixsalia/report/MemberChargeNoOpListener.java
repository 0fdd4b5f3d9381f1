/*
 * Click listener whose onClick has an empty body, so a view using it reacts to no click.
 */
package com.ixsalia.report;

import android.view.View;

class MemberChargeNoOpListener implements View.OnClickListener {
	final MemberChargeReport report;

	MemberChargeNoOpListener(MemberChargeReport report) {
		this.report = report;
	}

	@Override
	public void onClick(View view) {
	}

}
