/*
 * Click handler that opens the system keyboard and input method settings screen from the language
 * settings activity by starting an activity for the INPUT_METHOD_SETTINGS action.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

class LanguageInputMethodSettingsListener implements View.OnClickListener {
	
	LanguageInputMethodSettingsListener(LanguageAndInputSetting languageSetting) {
		this.languageSetting = languageSetting;
	}
	
	final LanguageAndInputSetting languageSetting;

	@Override
	public void onClick(View arg0) {
	     Intent intent = new Intent();//跳转到键盘设置界面  		
	     intent.setAction("android.settings.INPUT_METHOD_SETTINGS");
	     languageSetting.startActivity(intent);
	}

}
