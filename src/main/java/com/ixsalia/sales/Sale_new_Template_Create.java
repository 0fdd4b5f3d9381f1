package com.ixsalia.sales;

import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.NameInputCallback;

/** A new sale order template. */
public class Sale_new_Template_Create extends FatherTemplate {
	View.OnClickListener saveListener = new SaleNewTemplateCreateClickListener(this);
	NameInputCallback pickerCallback = new SaleNewTemplateCreateCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTemplateView("14", R.string.order_type_sale, saveListener);
	}
}
