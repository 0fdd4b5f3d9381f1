/*
 * Handles the back button of the takeout order screen. In history (offline) mode it returns to the
 * live order list; otherwise it saves the new-order count, stops polling and closes the screen.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class BackClickListener implements View.OnClickListener {

	final PosMainTakeOut activity;

	BackClickListener(PosMainTakeOut activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Leaving history here sets fixed live values: visible help and new-order views, the list
		// title and visible actions. It does not use those saved by ToggleHistoryClickListener,
		// then reloads with an empty filter.
		if(activity. isOffline){
			activity. isOffline = !activity. isOffline;
			activity. helpButton.setVisibility(View.VISIBLE);
			activity. newOrderLayout.setVisibility(View.VISIBLE);
			// 设置标题
			activity. titleText.setText(R.string.wei_order_list);
			activity.actionVisibility = View.VISIBLE;
			activity.loadOrders("");
		}else{
			// The count is written to settings before finish, and the poller is stopped only if
			// one exists.
			SettingsStore cache = new SettingsStore(activity);
			cache.setNewOrderCount(activity.newOrderCount);
			cache.close();
			if(activity. orderPoller != null){
				activity. orderPoller.stop();
			}
		
			activity.finish();
		}
	}

}
