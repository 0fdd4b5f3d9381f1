package com.ixsalia.bpartnertype;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

/**
 * Opens the tapped record for editing. The selected id is handed over through SettingsStore, not
 * intent extras.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	final BPartnerTypeList activity;

	ListItemClickListener(BPartnerTypeList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ActivityTracker.onEvent(activity, "ixsalia_android_product_unit_list_click_item");
		ListView lvw = (ListView) activity.findViewById(R.id.ul_lv);
		SimpleCursorAdapter adapter = (SimpleCursorAdapter) lvw.getAdapter();
		Cursor cursor = adapter.getCursor();

		// Going to the first row and then moving by position lands on the tapped row: for position
		// 3, the cursor goes to row 0 and then to row 3.
		cursor.moveToFirst();
		cursor.move(position);

		// Store the selected id so the update screen can load it
		SettingsStore store = new SettingsStore(activity);
		// The write sits between beginEdit and close, and it must finish before startActivity
		// because BPartnerTypeUpdate reads the id in initData.
		store.beginEdit();

		// The query's cursor must include an "_id" column, which SimpleCursorAdapter also
		// requires.
		store.setSelectedPartnerTypeId(cursor.getLong(cursor
				.getColumnIndex("_id")));
		store.close();

		Intent intent = new Intent();
		intent.setClass(activity, BPartnerTypeUpdate.class);
		activity.startActivity(intent);
	}
}
