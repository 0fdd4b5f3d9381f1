/*
 * Click handler that calls showItemSelect on Sale_new_Template_Create, handing over that
 * activity's own pickerCallback.
 */
package com.ixsalia.sales;

import android.view.View;

class SaleNewTemplateCreateClickListener implements View.OnClickListener {
	final Sale_new_Template_Create activity;

	SaleNewTemplateCreateClickListener(Sale_new_Template_Create activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.showItemSelect(activity.pickerCallback);
	}
}
