package com.ixsalia.sales;

import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.NameInputCallback;

/** Changes or deletes the sale order template of the intent's "templateNo". */
public class Sale_New_Template_Edit extends FatherTemplate {
	View.OnClickListener saveListener = new SaleNewTemplateEditClickListener(this);
	NameInputCallback pickerCallback = new SaleNewTemplateEditCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTemplateView("14", R.string.order_type_sale, saveListener);
		openTemplate();
	}
}
