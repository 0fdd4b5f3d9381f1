/*
 * Name input callback that forwards the entered name to applyNameInput of
 * SaleReturn_Template_Edit.
 */
package com.ixsalia.sales;

import com.ixsalia.ui.NameInputCallback;

class TemplateEditCallback implements NameInputCallback {
	final SaleReturn_Template_Edit activity;

	TemplateEditCallback(SaleReturn_Template_Edit activity) {
		this.activity = activity;
	}

	@Override
	public void onNameInput(String inputName) {
		activity.applyNameInput(inputName);
	}
}
