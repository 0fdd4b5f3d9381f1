/*
 * Opens the help item tapped in HelpViewActivity's list, choosing the action by the adapter the
 * list holds now. With the online adapter, the row position indexes videoUrls and the page opens
 * in a viewer, or a Wi-Fi alert appears when isNetworkConnected is false. With the offline cursor
 * adapter, that row's _id is passed as the "helpid" extra to HelpDisplay.
 */
package com.ixsalia.floathelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.HelpDisplay;

class HelpItemClickListener implements AdapterView.OnItemClickListener {
	final HelpViewActivity activity;

	HelpItemClickListener(HelpViewActivity helpViewActivity) {
		activity = helpViewActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListAdapter adt = activity.listView.getAdapter();
		if (adt instanceof SimpleAdapter) {
            if(activity.isNetworkConnected()){
            	// The position must be below videoUrls' length of 8, because the online list is
            	// built from the videoNames array and not from this table.
            	Uri uri = Uri.parse(activity.videoUrls[position]);
            	Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            	activity.startActivity(intent);
            }else{
            	activity.showMessage(activity.getString(R.string.service_platform_help_wifi_no));
            }
			
		}else if(adt instanceof SimpleCursorAdapter){
			// moveToFirst and then move(position) lands on row number position. For example,
			// position 2 moves from row 0 to row 2, whose _id is read next.
			activity.cursor.moveToFirst();activity.cursor.move(position);
			long TIMECODE1 = activity.cursor.getLong(activity.cursor.getColumnIndex("_id"));
			Intent intent = new Intent();
			intent.setClass(activity, HelpDisplay.class);
			Bundle bundle = new Bundle();
			bundle.putLong("helpid", TIMECODE1);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
