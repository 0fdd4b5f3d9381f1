/*
 * Swaps the frequency text for its setting button and clicks that button at once, so one tap on
 * the text both reveals the control and runs its handler.
 */
package com.ixsalia.backup;

import android.view.View;

class SettingClickRelayListener implements android.view.View.OnClickListener{
	final BackUpSetting setting;
	
	SettingClickRelayListener(BackUpSetting setting){
		this.setting=setting;
	}

	@Override
	public void onClick(View v) {
		setting.frequencyText.setVisibility(View.GONE);
		setting.frequencySettingButton.setVisibility(View.VISIBLE);
		setting.frequencySettingButton.performClick();
	}
}
