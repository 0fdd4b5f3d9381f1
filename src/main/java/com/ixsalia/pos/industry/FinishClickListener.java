/*
 * View click handler that closes the owning mainSetting activity by calling its finish().
 */
package com.ixsalia.pos.industry;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	FinishClickListener(mainSetting mainSetting) {
		setting = mainSetting;
	}

	public void onClick(View view) {
		setting.finish();
	}

	final mainSetting setting;
}
