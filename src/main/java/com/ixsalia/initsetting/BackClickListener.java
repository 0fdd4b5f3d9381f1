/*
 * Closes the FactoryTest activity it was built with when the clicked view is tapped, by calling
 * finish().
 */
package com.ixsalia.initsetting;

import android.view.View;

/**
 * 退出按钮
 * 
 */
class BackClickListener implements View.OnClickListener {
	final FactoryTest activity;

	BackClickListener(FactoryTest activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
