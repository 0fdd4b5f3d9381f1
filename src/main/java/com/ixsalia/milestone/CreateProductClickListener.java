/*
 * Save handler for the product form: a nonzero static productOperationActivity.productId means an
 * existing product is updated; zero means a new product is created and the product list is flagged
 * to refresh.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class CreateProductClickListener implements View.OnClickListener {
	final productOperationActivity operationActivity;
	CreateProductClickListener(productOperationActivity operationActivity){
		this.operationActivity=operationActivity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(operationActivity, "ixsalia_android_product_list_click_create");
		// 调整产品资料
		if (productOperationActivity.productId != 0)
			operationActivity.updateProduct();// 编辑产品资料
		else {
			operationActivity.createProduct();
			// 标记消息队列，以通知上一个窗口刷新
			productList.setNeedRefresh(true);
		}
	}
}
