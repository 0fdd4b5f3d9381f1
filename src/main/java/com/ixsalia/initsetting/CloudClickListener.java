package com.ixsalia.initsetting;

import android.view.View;

/**
 * 云端（Cloud）按钮
 * 
 */
class CloudClickListener implements View.OnClickListener {
	final FactoryTest activity;

	CloudClickListener(FactoryTest activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Starts initMode with type 1; the backup button passes 2.
		activity.initMode(1);
	}
}
