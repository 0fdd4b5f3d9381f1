/*
 * Click listener tied to the employee list activity that does nothing when clicked.
 */
package com.ixsalia.auth;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final authEmployeeList activity;
	NoOpClickListener(authEmployeeList activity){
		this.activity= activity;
	}
	@Override
	public void onClick(View v) {
	}
}
