/*
 * Name input callback that forwards the entered name unchanged to applyNameInput of
 * Sale_new_Template_Create.
 */
package com.ixsalia.sales;

import com.ixsalia.ui.NameInputCallback;

class SaleNewTemplateCreateCallback implements NameInputCallback {
	final Sale_new_Template_Create activity;

	SaleNewTemplateCreateCallback(Sale_new_Template_Create activity) {
		this.activity = activity;
	}

	@Override
	public void onNameInput(String inputName) {
		activity.applyNameInput(inputName);
	}
}
