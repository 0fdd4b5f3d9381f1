/*
 * Switches the partner screen to the customer tab: it resets searchType to the default flag,
 * reloads partners with an empty search text under that flag, then updates the tab look.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.ixsalia.autoprint.R;

// 顾客标签
class CustomerSearchClickListener implements View.OnClickListener {
	final BusinessPartner partnerActivity;
	CustomerSearchClickListener(BusinessPartner partnerActivity){
		this.partnerActivity=partnerActivity;
	}
	@Override
	public void onClick(View v) {
		partnerActivity.searchType = BusinessPartner.defaultFlag;
		partnerActivity.loadPartners("", BusinessPartner.defaultFlag);
		// 切换界面效果
		partnerActivity.switchTab(R.id.bp_CustomerSearchBtn);
	}

}
