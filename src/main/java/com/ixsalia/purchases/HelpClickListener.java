/*
 * Opens the HelpDisplay screen from the purchase change activity, passing the order type as the
 * helptitle extra.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.milestone.HelpDisplay;

/**
 * 帮助点击监听器
 * 
 */
class HelpClickListener implements View.OnClickListener {

	/**
	 * 采购变更活动
	 */
	final Purchases_change activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            采购变更活动
	 */
	HelpClickListener(Purchases_change activity) {
		this.activity = activity;
	}

	/**
	 * 响应点击帮助监听器
	 */
	@Override
	public void onClick(View v) {

		Intent ci = new Intent();
		ci.setClass(activity, HelpDisplay.class);

		Bundle b = new Bundle();
		// orderType is a static field of Purchases_change, so the value sent is whatever the class
		// last stored, not per-instance state.
		b.putString("helptitle", Purchases_change.orderType);
		ci.putExtras(b);

		activity.startActivity(ci);
	}
}
