/*
 * Opens the owner's choice dialog for the position field, with the table position string as its
 * title; the option array passed here is empty, as for the floor field.
 */
package com.ixsalia.table;

import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

/**
 * 点击餐台位置时，弹出下拉列表
 */
class TablePositionClick implements View.OnClickListener{
	final TableCreate owner;
	TablePositionClick(TableCreate owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(owner,"ixsalia_android_product_type_create_click_return");
		owner.showChoiceDialog(owner.positionView, new String[]{},owner.getString(R.string.table_position));
		
	}

}
