package com.ixsalia.milestone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsalia.autoprint.R;

/**
 * Returns the tapped order type (sale or sale return) to the screen that opened the selector.
 */
class TypeItemClickListener implements View.OnClickListener {
	final BusinessTypeSelector selector;

	TypeItemClickListener(BusinessTypeSelector selector) {
		this.selector = selector;
	}

	@Override
	public void onClick(View v) {
		selector.selectedType = selector.getString(v.getId() == R.id.business_type_sales_returnLayout
				? R.string.order_type_sale_return : R.string.order_type_sale);
		selector.setResult(Activity.RESULT_OK, new Intent().putExtra("order_type", selector.selectedType));
		selector.finish();
	}
}
