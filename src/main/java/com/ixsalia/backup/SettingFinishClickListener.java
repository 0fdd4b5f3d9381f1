/*
 * Closes the backup settings activity when the attached view is clicked.
 */
package com.ixsalia.backup;

import android.view.View;

class SettingFinishClickListener implements android.view.View.OnClickListener{
	final BackUpSetting setting;
	
	SettingFinishClickListener(BackUpSetting setting){
		this.setting=setting;
	}

	@Override
	public void onClick(View v) {
		setting.finish();
	}
}
