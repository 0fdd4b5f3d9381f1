package com.ixsalia.sales;

import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.NameInputCallback;

/** A new sale return order template; its products are picked from the product list. */
public class SaleReturn_Template_Create extends FatherTemplate {
	View.OnClickListener saveListener = new TemplateCreateSaveClickListener(this);
	View.OnClickListener productListener = new TemplateCreateProductClickListener(this);
	NameInputCallback itemSelectCallback2 = new TemplateCreateCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTemplateView("15", R.string.order_type_sale_return, saveListener);
		productLayout.setOnClickListener(productListener);
	}
}
