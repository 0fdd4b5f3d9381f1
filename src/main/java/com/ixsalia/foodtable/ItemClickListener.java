/*
 * Handles a tap on a table-list row by positioning the adapter's cursor on that row and saving its
 * _id to SettingsStore. If the stored list mode is "1252", FoodTableUpdate opens and reads the id
 * back from SettingsStore. Any other mode returns RESULT_OK to the caller and closes the list.
 */
package com.ixsalia.foodtable;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final FoodTableList activity;

	ItemClickListener(FoodTableList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListView listView = (ListView) activity.findViewById(R.id.ul_lv);
		SimpleCursorAdapter cursorAdapter = (SimpleCursorAdapter) listView
				.getAdapter();
		Cursor cursor = cursorAdapter.getCursor();
		// Moving to the first row and then by position lands on the tapped row, e.g. position 3
		// ends on the fourth row.
		cursor.moveToFirst();
		cursor.move(position);

		SettingsStore settingsStore = new SettingsStore(activity);
		if (settingsStore.getListMode().equals("1252")) {// 1252 时打开编辑页面
			settingsStore.setFoodTableId(cursor.getLong(cursor
					.getColumnIndex("_id")));
			Intent intent = new Intent();
			intent.setClass(activity, FoodTableUpdate.class);
			activity.startActivity(intent);
		} else {// 否则返回所选餐桌
			settingsStore.setFoodTableId(cursor.getLong(cursor
					.getColumnIndex("_id")));
			activity.setResult(Activity.RESULT_OK, null);
			activity.finish();
		}

		settingsStore.close();
	}
}
