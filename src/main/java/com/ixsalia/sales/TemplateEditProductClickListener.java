/*
 * Click handler that starts ProductList for a result. The result reaches
 * SaleReturn_Template_Edit's onActivityResult under request code 3.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.view.View;

import com.ixsalia.product.ProductList;

class TemplateEditProductClickListener implements View.OnClickListener {
	final SaleReturn_Template_Edit activity;

	TemplateEditProductClickListener(SaleReturn_Template_Edit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.setClass(activity, ProductList.class);
		activity.startActivityForResult(i, 3);
	}
}
