/*
 * Shows the sell-out activity's managed dialog with id 1; Android builds its content through the
 * activity's onCreateDialog.
 */
package com.ixsalia.milestone;

import android.view.View;

/**
 * 弹出对话框点击监听器
 */
class ShowDialogClickListener implements View.OnClickListener{
	final sellOut activity;
	ShowDialogClickListener(sellOut activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(1);
	}

}
