/*
 * Name input callback that forwards the entered name unchanged to applyNameInput of
 * Sale_New_Template_Edit.
 */
package com.ixsalia.sales;

import com.ixsalia.ui.NameInputCallback;

class SaleNewTemplateEditCallback implements NameInputCallback {
	final Sale_New_Template_Edit activity;

	SaleNewTemplateEditCallback(Sale_New_Template_Edit activity) {
		this.activity = activity;
	}

	@Override
	public void onNameInput(String inputName) {
		activity.applyNameInput(inputName);
	}
}
