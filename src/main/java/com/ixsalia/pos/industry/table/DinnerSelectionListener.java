/*
 * Click handler that builds a TableSelectDialog with the dinner selection layout, wires it to the
 * fragment's orderCallback and shows it.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.view.View.OnClickListener;

import com.ixsalia.autoprint.R;

/**
 * 定义就餐方式选择监听器
 */
class DinnerSelectionListener implements OnClickListener {

	final FastFoodMainFrament fragment;

																DinnerSelectionListener(FastFoodMainFrament fragment){
																	this.fragment = fragment;
																}

	public void onClick(View view) {
		// A new dialog is created on every click; nothing is cached on the fragment.
		TableSelectDialog dialog = new TableSelectDialog(
				this.fragment.getActivity(), R.style.pos_dialog,
				R.layout.pos_dinner_selection_dialog);
		dialog.setCallback(this.fragment.orderCallback);
		dialog.show();
	}
}
