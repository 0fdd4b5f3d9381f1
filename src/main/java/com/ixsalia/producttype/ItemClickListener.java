/*
 * Handles a tap on a row of the product type list. It reads the tapped row's `_id` and `nShopID`
 * from the list adapter's cursor, stores the id as the activity's `parentId` and refreshes the
 * activity's keyword from settings. A row whose shop id is 0 only gets a notice. Any other row
 * becomes the current type, and the activity loads its name and the types under it.
 */
package com.ixsalia.producttype;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;
import com.ixsalia.util.SettingsStore;

class ItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * The owning list activity; its fields are read and written directly.
	 */
	final ProductTypeList activity;
	
	ItemClickListener(ProductTypeList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_product_type_list_click_item");
		final Cursor cursor = 
					((CursorListAdapter) ((PageListView) activity.findViewById(R.id.ptl_lv)).getAdapter()).getCursor();

		// `move` is relative, so `moveToFirst` runs first to make `position` an absolute row; for
		// example, position 3 lands on the fourth row.
		cursor.moveToFirst();
		cursor.move(position);

		long tempId = cursor.getLong(cursor.getColumnIndex("_id")); 
		cursor.getString(cursor.getColumnIndex("sFieldName")); 
		long tempShopId = cursor.getLong(cursor.getColumnIndex("nShopID")); 
		
		// `parentId` is set before the shop check, so it changes in both branches.
		activity.parentId = tempId;
		
		SettingsStore settingDao=new SettingsStore(activity);
		activity.keyword = settingDao.getKeyword();
		
		// Rows with shop id 0 leave `currentId`, `lastParentId` and the list unchanged.
		if (0 == tempShopId) {
			Toast.makeText(activity, activity.getString(R.string.modify_system_category), 1000).show();
		} else {
			activity.loadParentName(activity.parentId);
			// Counts how many levels deep the list has gone.
			activity.lastParentId++;
			activity.currentId = tempId;
			activity.loadTypes(activity.parentId + "");
			settingDao.close();
		}
	}
}
