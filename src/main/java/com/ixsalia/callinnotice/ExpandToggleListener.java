/*
 * Toggles the money detail section of the prompt, first collapsing the trade section if it is
 * open, so opening money never leaves trade open; both flags live on the service.
 */
package com.ixsalia.callinnotice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixsalia.autoprint.R;

class ExpandToggleListener implements View.OnClickListener {
	private final LinearLayout tradeDetailLayout;
	private final ImageView tradeArrow;
	private final LinearLayout moneyDetailLayout;
	private final ImageView moneyArrow;
	final CallInNoticeService service;

	ExpandToggleListener(CallInNoticeService service, LinearLayout tradeDetailLayout, ImageView tradeArrow, LinearLayout moneyDetailLayout, ImageView moneyArrow) {
		this.service = service;
		this.tradeDetailLayout = tradeDetailLayout;
		this.tradeArrow = tradeArrow;
		this.moneyDetailLayout = moneyDetailLayout;
		this.moneyArrow = moneyArrow;
	}

	public void onClick(View v) {
		// The trade collapse runs whatever the money state is; money then flips, showing the down
		// arrow when opened and the right arrow when closed.
		if(service.tradeExpanded){
			tradeDetailLayout.setVisibility(View.GONE);
			tradeArrow.setImageResource(R.drawable.right_arrow);
			service.tradeExpanded = false;
		}
		
		if(service.moneyExpanded){
			moneyDetailLayout.setVisibility(View.GONE);
			moneyArrow.setImageResource(R.drawable.right_arrow);
			service.moneyExpanded = false;
		}else{
			moneyDetailLayout.setVisibility(View.VISIBLE);
			moneyArrow.setImageResource(R.drawable.arrow_down_icon);
			service.moneyExpanded = true;
		}
	}
}
