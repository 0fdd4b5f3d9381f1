/*
 * Opens ProductTypeChange for the current type. The current id becomes the list's parentId, and it
 * is committed through SettingsStore with the last parent id before the activity starts.
 */
package com.ixsalia.producttype;

import android.content.Intent;
import android.view.View;

import com.ixsalia.util.SettingsStore;

class ProductTypeListChangeClick implements View.OnClickListener {
	final ProductTypeList owner;

	ProductTypeListChangeClick(ProductTypeList productTypeList) {
		owner = productTypeList;
	}

	public void onClick(View v) {
		SettingsStore settings = new SettingsStore(owner);
		owner.parentId = owner.currentId;
		settings.setCurrentId(owner.parentId);
		settings.setLastParentId(owner.lastParentId);
		settings.commit();
		
		Intent intent = new Intent();
		intent.setClass(owner, ProductTypeChange.class);
		owner.startActivity(intent);
	}
}
