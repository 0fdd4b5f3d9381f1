/*
 * Opens the product create screen from the product list and logs the click. The "_id" extra is set
 * to 0L and is passed to the create screen as its product id.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class ProductListCreateListener implements View.OnClickListener{
	final productList productListActivity;

	ProductListCreateListener(productList productListActivity){
		this.productListActivity=productListActivity;
	}

	@Override
	public void onClick(View arg0) {
		ActivityTracker.trackEvent(productListActivity, "ixsalia_android_product_list_click_create");
		Intent productcreate = new Intent();
		productcreate.setClass(productListActivity, com.ixsalia.product.ProductCreate.class);
		Bundle b = new Bundle();
		b.putLong("_id", 0L);
		productcreate.putExtras(b);
		// Started without a result, so the list gets no callback when creation finishes.
		productListActivity.startActivity(productcreate);
	}

}
