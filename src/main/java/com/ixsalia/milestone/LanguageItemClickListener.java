/*
 * Item click handler for the language list: it shows a confirmation dialog that names the tapped
 * entry's label and has confirm and cancel buttons.
 */
package com.ixsalia.milestone;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.autoprint.R;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
	
	LanguageItemClickListener(LanguageAndInputSetting languageSetting) {
		this.languageSetting = languageSetting;
	}
	
	final LanguageAndInputSetting languageSetting;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
		// arg2 is the tapped row index into languageSetting.items, and the confirm handler gets
		// that same index to look up the entry again.
		new AlertDialog.Builder(languageSetting) 
			.setTitle(languageSetting.getString(R.string.lqj_exit_all))
			.setMessage("你是否将设置"+languageSetting.items.get(arg2).get("label") + "为默认输入法")
			.setPositiveButton(languageSetting.getString(R.string.lqj_ok), new InputMethodConfirmListener(this, arg2))
			.setNegativeButton(languageSetting.getString(R.string.lqj_cancel), new InputMethodCancelListener(this))
			.create().show();
	}

}
