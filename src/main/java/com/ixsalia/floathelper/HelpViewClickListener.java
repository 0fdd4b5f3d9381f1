/*
 * Handles HelpViewActivity's title-bar back button and its two tab buttons. Back finishes the
 * activity. Each tab button marks itself selected and the other unselected, then puts its adapter
 * on the list. The adapter is built on first use from the activity's helpItems or cursor and
 * reused on later switches.
 */
package com.ixsalia.floathelper;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;

import com.ixsalia.autoprint.R;

class HelpViewClickListener implements View.OnClickListener {
	final HelpViewActivity activity;

	HelpViewClickListener(HelpViewActivity helpViewActivity) {
		activity = helpViewActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ui_titlebar_back_btn:
			activity.finish();
			break;
		case R.id.bt_online:
			activity.onlineButton.setBackgroundResource(R.drawable.main_tab_bottom_selected);
			activity.offlineButton.setBackgroundResource(R.drawable.main_tab_bottom_unselected);
			// The break inside this block skips creation when the adapter already exists.
			if (activity.simpleAdapter != null) {
				activity.listView.setAdapter(activity.simpleAdapter);
				break;
			}
			activity.simpleAdapter = new SimpleAdapter(
					activity,
					activity.helpItems,
					R.layout.help_global_item,
					new String[]{"id", "name"},
					new int[]{R.id.help_id, R.id.help_title});
			activity.listView.setAdapter(activity.simpleAdapter);
			break;
		case R.id.bt_offline:
			activity.onlineButton.setBackgroundResource(R.drawable.main_tab_bottom_unselected);
			activity.offlineButton.setBackgroundResource(R.drawable.main_tab_bottom_selected);
			// The offline adapter is created here only when the screen started on the online tab.
			// It wraps the cursor opened in initViews.
			if (activity.cursorAdapter != null) {
				activity.listView.setAdapter(activity.cursorAdapter);
				break;
			}
			activity.cursorAdapter = new SimpleCursorAdapter(activity,R.layout.help_global_item,activity.cursor,
					new String[]{"_id","sQuestionTitle"},
					new int[]{R.id.help_id, R.id.help_title});
			activity.listView.setAdapter(activity.cursorAdapter);
			break;
		default:
			break;
		}
	}
}
