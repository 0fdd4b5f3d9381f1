/*
 * Sets up a `FatherTemplate` screen for a new purchase return template. It uses business type
 * 100016 and hides the date, order number, template save and choose views and history text. The
 * title bar's help button becomes the save button, and a tap on the partner area goes to the
 * partner listener. The settings key `sWindowID` is set to "17".
 */
package com.ixsalia.purchases;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.FatherTemplate;
import com.ixsalia.ui.NameInputCallback;

public class PurchasesReturn_Template_Create extends FatherTemplate {
	View.OnClickListener bpartnerListener = new PurchasesReturnTemplateCreatePartnerListener(this);
	View.OnClickListener saveListener = 
		new PurchasesReturnTemplateCreateClickListener(this);
	NameInputCallback callbackListener = new PurchasesReturnTemplateCreateCallback(this);
	
	protected void setLabels() {
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.order_type_purchase_return) + getString(R.string.template_lable));
		orderNoLabel.setText(R.string.sales_return_create_orderNo);
		orderAmountLabel.setText(R.string.sales_return_create_OrderAmountLabel);
		orderReceivedLabel.setText(R.string.sales_return_create_OrderReceivedLabel);
		netPriceLabel.setText(R.string.sales_return_create_netPriceLabel);
		amountLabel.setText(R.string.sales_return_create_AmountLabel);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set after `super.onCreate`, so only code that runs from here on sees 100016.
		businessType = "100016";

		dateLayout.setVisibility(View.GONE);
		orderNoLayout.setVisibility(View.GONE);
		// The title bar's help button does the saving on this screen.
		helpBtn.setOnClickListener(saveListener);

		templateSaveBtn.setVisibility(View.GONE);
		// `INVISIBLE` keeps the view's space in the layout, while `GONE` removes it.
		templateChooseLayout.setVisibility(View.INVISIBLE);
		historyTxw.setVisibility(View.INVISIBLE);
		// The partner area gets the rounded background meant for the top of a group.
		bpartnerLayout.setBackgroundResource(R.anim.selector_rounded_rectangle_up);
		
		// `commit` writes the preference at once, before `onCreate` goes on.
		getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("sWindowID", "17").commit();

		setLabels();

		bpartnerLayout.setOnClickListener(bpartnerListener);

	}
}
