/*
 * Name input callback that forwards the entered name unchanged to applyNameInput of
 * SaleReturn_Template_Create.
 */
package com.ixsalia.sales;

import com.ixsalia.ui.NameInputCallback;

class TemplateCreateCallback implements NameInputCallback {
	final SaleReturn_Template_Create activity;

	TemplateCreateCallback(SaleReturn_Template_Create activity) {
		this.activity = activity;
	}

	@Override
	public void onNameInput(String inputName) {
		activity.applyNameInput(inputName);
	}
}
