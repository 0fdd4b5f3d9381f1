/*
 * Asks the backup root activity to reload when the attached view is clicked.
 */
package com.ixsalia.backup;

import android.view.View;

class RootReloadClickListener implements android.view.View.OnClickListener{
	final BackUpRootActivity activity;
	
	RootReloadClickListener(BackUpRootActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.reload();
	}
}
