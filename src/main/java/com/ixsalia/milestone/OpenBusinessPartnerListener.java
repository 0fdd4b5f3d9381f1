/*
 * Opens the business partner screen with startActivityForResult and request code 1, so its result
 * comes back to the sell-out activity under that code.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

/**
 * 打开往来单位界面点击监听器
 */
class OpenBusinessPartnerListener implements View.OnClickListener{
	final sellOut activity;

	OpenBusinessPartnerListener(sellOut activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, BusinessPartner.class);
		activity.startActivityForResult(intent, 1);
	}

}
