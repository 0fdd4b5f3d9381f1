package com.ixsalia.initsetting;

import android.view.View;

/**
 * 备份（Backup）按钮
 * 
 */
class BackupClickListener implements View.OnClickListener {
	final FactoryTest activity;

	BackupClickListener(FactoryTest activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Starts initMode with type 2; the cloud button passes 1.
		activity.initMode(2);
	}
}
