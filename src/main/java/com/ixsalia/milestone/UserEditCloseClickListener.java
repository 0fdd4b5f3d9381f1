package com.ixsalia.milestone;

import android.view.View;

/**
 * 关闭按钮事件监听
 */
class UserEditCloseClickListener implements View.OnClickListener {
	final userEdit activity;

	UserEditCloseClickListener(userEdit activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the edit screen; edits not yet saved are dropped.
		activity.finish();
	}

}
