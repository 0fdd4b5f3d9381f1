/*
 * Handles the back button in the title bar by finishing the combo list screen.
 */
package com.ixsalia.combo;

import android.view.View;

class ComboManagementBackListener implements View.OnClickListener {
	final ComboManagement managementActivity;
	ComboManagementBackListener(ComboManagement managementActivity) {
		this.managementActivity = managementActivity;
	}
	@Override
	public void onClick(View v) {
		managementActivity.finish();
	}
}
