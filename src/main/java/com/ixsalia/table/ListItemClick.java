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
		Cursor ca = adapter.getCursor();
		ca.moveToFirst();
		ca.move(position);
		int col = ca.getColumnIndex("_id");
		long ID = ca.getLong(col);
		//将所选ID存入设置项中用于传输参数
		SettingsStore vo = new SettingsStore(owner);
		vo.setFoodTableId(ID);
		vo.close();
		Intent i = new Intent(owner, FoodTableUpdate.class);
		owner.startActivity(i);
		

	}
}
