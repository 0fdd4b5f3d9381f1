/*
 * Click handler that sets the fragment as callback on the member add dialog from
 * getMemberAddDialog and shows it, calling the getter for each step.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 打开会员添加对话框
 */
class ShowTableDialogListener implements OnClickListener {
	final FastFoodMainFrament fragment;

													ShowTableDialogListener(FastFoodMainFrament fragment) {
														this.fragment = fragment;
													}

	public void onClick(View view) {
		this.fragment.getMemberAddDialog().setCallback(this.fragment);
		this.fragment.getMemberAddDialog().show();
	}
}
