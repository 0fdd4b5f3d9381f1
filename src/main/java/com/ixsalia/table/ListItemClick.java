/*
 * Opens the edit screen for the tapped table. The table's id is passed through the settings store,
 * not the intent.
 */
package com.ixsalia.table;

import android.content.Intent;
import com.ixsalia.foodtable.FoodTableUpdate;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.util.SettingsStore;

//选择某个桌台
class ListItemClick implements AdapterView.OnItemClickListener {
	final TableList owner;
	ListItemClick(TableList owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		
		ActivityTracker.trackEvent(owner,"ixsalia_android_product_type_list_click_item");
		CursorListAdapter adapter = ((CursorListAdapter) owner.tableListView.getAdapter());
		Cursor cursor = adapter.getCursor();
		cursor.moveToFirst();
		// moveToFirst followed by a relative move lands on row position; e.g. position 2 goes to
		// row 0, then forward 2 to row 2.
		cursor.move(position);
		int col = cursor.getColumnIndex("_id");
		long tableId = cursor.getLong(col);
		//将所选ID存入设置项中用于传输参数
		SettingsStore settings = new SettingsStore(owner);
		// The id is saved and the store closed before FoodTableUpdate is started.
		settings.setFoodTableId(tableId);
		settings.close();
		Intent i = new Intent(owner, FoodTableUpdate.class);
		owner.startActivity(i);
		

	}
}
