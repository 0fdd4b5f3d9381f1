/*
 * Runnable that stops the search icon animation in the auto-search row and sets that row's label
 * to the search-cancelled string.
 */
package com.ixsalia.print;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class RefreshTask implements Runnable{

	final PrinterSettingsActivity activity;

	RefreshTask(PrinterSettingsActivity instance){
		activity = instance;
	}

	@Override
	public void run() {
		((ImageView)activity.autoSearchView.findViewById(R.id.item_iv_search)).clearAnimation();
		((TextView)activity.autoSearchView.findViewById(R.id.item_tv_1)).setText(activity.getString(R.string.printer_search_cancelled));
	}
}
