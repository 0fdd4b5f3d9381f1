/*
 * Swaps the interval text for its setting button and clicks that button at once, so one tap on the
 * text both reveals the control and runs its handler.
 */
package com.ixsalia.backup;

import android.view.View;

class SettingClickForwardListener implements android.view.View.OnClickListener{
	final BackUpSetting setting;
	
	SettingClickForwardListener(BackUpSetting setting){
		this.setting=setting;
	}

	@Override
	public void onClick(View v) {
		setting.intervalText.setVisibility(View.GONE);
		setting.intervalSettingButton.setVisibility(View.VISIBLE);
		setting.intervalSettingButton.performClick();
	}
}
