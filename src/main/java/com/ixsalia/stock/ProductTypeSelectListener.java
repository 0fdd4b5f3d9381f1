/*
 * Opens the product type list for a result; request code 3 tags that result when it comes back to
 * the stock list activity.
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.view.View;

import com.ixsalia.producttype.AllTypeList;

class ProductTypeSelectListener implements View.OnClickListener {
	final StockListWithNoPrice activity;

	ProductTypeSelectListener(StockListWithNoPrice activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent alltypelist = new Intent();
		alltypelist.setClass(activity, AllTypeList.class);
		activity.startActivityForResult(alltypelist, 3);
	}
}
