/*
 * Opens the owner's choice dialog for the floor field, with the table floor string as its title;
 * the option array passed here is empty.
 */
package com.ixsalia.table;

import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

/**
 * 点击餐台楼层时，弹出下拉列表
 */
class TableFloorClick implements View.OnClickListener{
	final TableCreate owner;
	TableFloorClick(TableCreate owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(owner,"ixsalia_android_product_type_create_click_return");
		owner.showChoiceDialog(owner.floorView, new String[]{},owner.getString(R.string.table_floor));
		
	}

}
