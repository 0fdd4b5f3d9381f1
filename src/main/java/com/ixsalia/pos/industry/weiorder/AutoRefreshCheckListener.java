/*
 * Hands each new checked state of the auto-refresh box to updateLayoutVisibility on the management
 * screen, so the layout follows the box as it changes.
 */
package com.ixsalia.pos.industry.weiorder;

import android.widget.CompoundButton;

class AutoRefreshCheckListener implements CompoundButton.OnCheckedChangeListener{

	final WeiOrderManage activity;
	
	AutoRefreshCheckListener(WeiOrderManage activity){
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		
		activity.updateLayoutVisibility(isChecked);
		
	}

}
