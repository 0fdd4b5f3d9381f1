/*
 * Toggles the takeout screen between live orders and history. Entering history saves the live
 * title and visibilities and hides the live-only controls, leaving restores them, and every click
 * reloads the orders with an empty filter.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.autoprint.R;

class ToggleHistoryClickListener implements View.OnClickListener{

	final PosMainTakeOut activity;
	/**
	 * The saved state lives in this listener. If the screen is already in history at the first
	 * click, these still hold defaults: a null title and 0, which is View.VISIBLE.
	 */
	private CharSequence liveTitle;
	private int liveHelpVisibility, liveNewOrderVisibility, liveActionVisibility;
	
	ToggleHistoryClickListener(PosMainTakeOut activity){
		
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.isOffline = !activity.isOffline;
		if (activity.isOffline) {
			liveTitle = activity.titleText.getText();
			liveHelpVisibility = activity.helpButton.getVisibility();
			liveNewOrderVisibility = activity.newOrderLayout.getVisibility();
			liveActionVisibility = activity.actionVisibility;
			activity.helpButton.setVisibility(View.GONE);//帮助按钮不可用
			activity.newOrderLayout.setVisibility(View.INVISIBLE);
			// 设置标题
			activity.titleText.setText(R.string.wei_order_history);
			activity.actionVisibility= View.GONE;
		} else {
			activity.helpButton.setVisibility(liveHelpVisibility);
			activity.newOrderLayout.setVisibility(liveNewOrderVisibility);
			activity.titleText.setText(liveTitle);
			activity.actionVisibility= liveActionVisibility;
		}
		activity.loadOrders("");
		
	}

}
