/*
 * Routes title-bar clicks on the all-types list: back closes the activity, and the help button
 * clears the search box and then opens ProductTypeList for a result with request code 100.
 */
package com.ixsalia.producttype;

import android.content.Intent;
import android.view.View;

import com.ixsalia.autoprint.R;

class AllTypeListClick implements View.OnClickListener {
	final AllTypeList owner;

	AllTypeListClick(AllTypeList allTypeList) {
		owner = allTypeList;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ui_titlebar_back_btn:
			owner.finish();
			break;
		case R.id.ui_titlebar_help_btn:
			owner.searchText.setText("");
			Intent intent = new Intent();
			intent.setClass(owner, ProductTypeList.class);
			owner.startActivityForResult(intent, 100);
			break;
		}
	}

}
