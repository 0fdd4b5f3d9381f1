/*
 * Click handler that creates the product selection dialog through the fragment when it is null,
 * then sets the fragment as callback, passes the main activity's warehouseId through setItemId and
 * shows it.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 定义打开对话框监听器
 */
class DialogOpenListener implements OnClickListener {
	final FastFoodMainFrament fragment;

	DialogOpenListener(FastFoodMainFrament fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		if (this.fragment.productSelectionDialog == null) {
			this.fragment.getProductSelectionDialog();
		}
		this.fragment.productSelectionDialog.setCallback(this.fragment);
		this.fragment.productSelectionDialog.setItemId(this.fragment.mainActivity.warehouseId);
		this.fragment.productSelectionDialog.show();
	}
}
