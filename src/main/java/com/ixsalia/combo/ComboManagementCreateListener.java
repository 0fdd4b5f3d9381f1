/*
 * Starts ComboCreate for both create buttons using a plain startActivity, so no result comes back.
 * The list refreshes in onResume instead.
 */
package com.ixsalia.combo;

import android.content.Intent;
import android.view.View;

class ComboManagementCreateListener implements View.OnClickListener {
	final ComboManagement managementActivity;
	ComboManagementCreateListener(ComboManagement managementActivity) {
		this.managementActivity = managementActivity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(managementActivity, ComboCreate.class);
		managementActivity.startActivity(intent);
	}
}
