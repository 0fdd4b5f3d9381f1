package com.ixsalia.sales;

import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.NameInputCallback;

/** Changes or deletes the sale return order template of the intent's "templateNo". */
public class SaleReturn_Template_Edit extends FatherTemplate {
	View.OnClickListener saveListener = new TemplateEditSaveClickListener(this);
	View.OnClickListener productListener = new TemplateEditProductClickListener(this);
	NameInputCallback pickerCallback = new TemplateEditCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTemplateView("15", R.string.order_type_sale_return, saveListener);
		productLayout.setOnClickListener(productListener);
		openTemplate();
	}
}
