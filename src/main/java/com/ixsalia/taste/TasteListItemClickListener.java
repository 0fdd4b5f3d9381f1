/*
 * Opens TasteUpdate for the tapped row. onItemClick moves the list adapter's cursor to the clicked
 * row and clears any earlier selection in SettingsStore. It then stores that row's _id as the
 * selected id, commits, and starts TasteUpdate with an intent that carries no extras.
 */
package com.ixsalia.taste;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class TasteListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final TasteList activity;
	
	TasteListItemClickListener(TasteList _activity){
		activity = _activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityTracker.trackEvent(activity, "ixsalia_android_product_unit_list_click_item");
		ListView lv = (ListView) activity.findViewById(R.id.ul_lv);
		Cursor cursor = ((SimpleCursorAdapter) lv.getAdapter()).getCursor();
		// Cursor.move is relative, so from row 0 a position of 3 moves three rows forward and
		// lands on row 3.
		cursor.moveToFirst();
		cursor.move(position);
		SettingsStore s = new SettingsStore(activity);
		s.clearSelection();
		// getColumnIndex("_id") needs the query to return an _id column, which SimpleCursorAdapter
		// also requires.
		s.setSelectedId(cursor.getLong(cursor.getColumnIndex("_id")));
		s.commit();
		Intent updateIntent = new Intent();
		updateIntent.setClass(activity, TasteUpdate.class);
		activity.startActivity(updateIntent);
	}
}
