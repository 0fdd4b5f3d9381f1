/*
 * Click handler that starts ProductList for a result. The result reaches
 * SaleReturn_Template_Create's onActivityResult under request code 3.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.view.View;

import com.ixsalia.product.ProductList;

class TemplateCreateProductClickListener implements View.OnClickListener {
	final SaleReturn_Template_Create activity;

	TemplateCreateProductClickListener(SaleReturn_Template_Create activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.setClass(activity, ProductList.class);
		activity.startActivityForResult(i, 3);
	}
}
