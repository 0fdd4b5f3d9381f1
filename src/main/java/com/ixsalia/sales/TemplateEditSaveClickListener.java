/*
 * Click handler that calls showItemSelect on SaleReturn_Template_Edit with that activity's own
 * pickerCallback.
 */
package com.ixsalia.sales;

import android.view.View;

class TemplateEditSaveClickListener implements View.OnClickListener {
	final SaleReturn_Template_Edit activity;

	TemplateEditSaveClickListener(SaleReturn_Template_Edit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.showItemSelect(activity.pickerCallback);
	}
}
