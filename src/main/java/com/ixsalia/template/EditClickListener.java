/*
 * Handles a row's edit button by logging the template number stored in the button's tag.
 */
package com.ixsalia.template;

import android.util.Log;
import android.view.View;

class EditClickListener implements View.OnClickListener {
	final AllTemplateList activity;

	EditClickListener(AllTemplateList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.e("AllTemplateList", v.getTag().toString());
	}
}
