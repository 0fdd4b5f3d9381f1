/*
 * Closes the sell-out activity when its button is clicked, by calling finish.
 */
package com.ixsalia.milestone;

import android.view.View;

/**
 * “关闭”点击监听器
 */
class FinishClickListener implements View.OnClickListener{
	final sellOut activity;
	FinishClickListener(sellOut activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
