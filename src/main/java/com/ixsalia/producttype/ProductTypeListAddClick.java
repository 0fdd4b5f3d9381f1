/*
 * Before opening ProductTypeCreate, stores two values through SettingsStore and commits them: the
 * parent for the new type (the chosen parentId, or defaultId when none is chosen) and the last
 * parent id.
 */
package com.ixsalia.producttype;

import android.content.Intent;
import android.view.View;

import com.ixsalia.util.SettingsStore;

class ProductTypeListAddClick implements View.OnClickListener {
	
	final ProductTypeList owner;

	ProductTypeListAddClick(ProductTypeList productTypeList) {
		owner = productTypeList;
	}

	public void onClick(View v) {
		SettingsStore settings = new SettingsStore(owner);
		// Without a chosen parent the new type goes under the default one
		if(owner.parentId == 0){
			settings.setParentId(owner.defaultId);
		} else {
			settings.setParentId(owner.parentId);
		}
		settings.setLastParentId(owner.lastParentId);
		settings.commit();
		
		Intent intent = new Intent();
		intent.setClass(owner, ProductTypeCreate.class);
		owner.startActivity(intent);
	}

}
