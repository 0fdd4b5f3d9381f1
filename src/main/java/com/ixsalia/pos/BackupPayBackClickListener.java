package com.ixsalia.pos;

import android.view.View;

/**
 * Closes the backup dialog without backing up.
 */
class BackupPayBackClickListener implements View.OnClickListener {
	final BackupDialog owner;

	BackupPayBackClickListener(BackupDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.dismiss();
	}
}
