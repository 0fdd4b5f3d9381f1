/*
 * View click handler that finishes the language and input settings activity it holds, which closes
 * that screen.
 */
package com.ixsalia.milestone;

import android.view.View;

class LanguageSettingCloseListener implements View.OnClickListener {
	
	LanguageSettingCloseListener(LanguageAndInputSetting languageSetting) {
		this.languageSetting = languageSetting;
	}
	
	final LanguageAndInputSetting languageSetting;

	@Override
	public void onClick(View arg0) {
		languageSetting.finish();
	}

}
