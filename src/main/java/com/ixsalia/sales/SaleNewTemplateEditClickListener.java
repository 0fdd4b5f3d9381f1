/*
 * Click handler that calls showItemSelect on Sale_New_Template_Edit, handing over that activity's
 * own pickerCallback.
 */
package com.ixsalia.sales;

import android.view.View;

class SaleNewTemplateEditClickListener implements View.OnClickListener {
	final Sale_New_Template_Edit activity;

	SaleNewTemplateEditClickListener(Sale_New_Template_Edit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.showItemSelect(activity.pickerCallback);
	}
}
