/*
 * Closes the employee list activity it was built with when its view is clicked.
 */
package com.ixsalia.auth;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final authEmployeeList activity;
	FinishClickListener(authEmployeeList activity){
		this.activity= activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
