/*
 * Ignores every click, because onClick has an empty body; attaching it gives a view a listener
 * that has no effect.
 */
package com.ixsalia.backup;

import android.view.View;

class EmptyClickListener implements android.view.View.OnClickListener{
	final BackUpSetting setting;
	
	EmptyClickListener(BackUpSetting setting){
		this.setting=setting;
	}

	@Override
	public void onClick(View v) {
	}
}
