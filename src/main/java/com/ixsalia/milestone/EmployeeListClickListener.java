/*
 * Opens the employee list screen from the user display screen and finishes the current screen, so
 * pressing back does not return to it.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.ixsalia.auth.authEmployeeList;

/**
 * 员工管理
 */
class EmployeeListClickListener implements View.OnClickListener{
	final userDisplay activity;

	EmployeeListClickListener(userDisplay activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, authEmployeeList.class); {
			activity.startActivity(intent);
			activity.finish();
		}
	}

}
