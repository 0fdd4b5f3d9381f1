/*
 * Starts FoodTableCreate from the FoodTableList screen, passing a bundle whose FoodTableID is 0 as
 * the marker for a new table.
 */
package com.ixsalia.foodtable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AddClickListener implements View.OnClickListener {
	final FoodTableList activity;

	AddClickListener(FoodTableList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, FoodTableCreate.class);
		Bundle bundle = new Bundle();
		bundle.putLong("FoodTableID", 0);// 此处 0 代表新增
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
