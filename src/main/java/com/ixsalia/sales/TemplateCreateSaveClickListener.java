/*
 * Click handler that calls showItemSelect on SaleReturn_Template_Create with that activity's own
 * itemSelectCallback2.
 */
package com.ixsalia.sales;

import android.view.View;

class TemplateCreateSaveClickListener implements View.OnClickListener {
	final SaleReturn_Template_Create activity;

	TemplateCreateSaveClickListener(SaleReturn_Template_Create activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showItemSelect(activity.itemSelectCallback2);
	}
}
