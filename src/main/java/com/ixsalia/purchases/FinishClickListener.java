/*
 * Button handler that closes the purchases activity it was built with by calling finish on it.
 */
package com.ixsalia.purchases;

import android.view.View;

/**
 * 完成监听器
 * 
 */
class FinishClickListener implements View.OnClickListener {

	/**
	 * 采购活动
	 */
	final Purchases activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 */
	FinishClickListener(Purchases activity) {
		this.activity = activity;
	}
/**
 * 响应完成按钮
 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
