/*
 * Screen for creating a purchase return, built on `Sales_new`. `onCreate` hides the discount area,
 * sets the title and the amount labels, sets business type 100016, loads an order number and runs
 * the duplicate check. It then applies the return labels and binds the partner listener. Analytics
 * events record the screen's opening, pause and resume.
 */
package com.ixsalia.purchases;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.Sales_new;
import com.umeng.analytics.MobclickAgent;

/**
 * 采购退货单
 * 
 */
public class PurchasesReturn_create extends Sales_new {
	View.OnClickListener bpartnerListener = new PurchasesReturnCreatePartnerListener(this);
	
	protected void initViews() {
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.order_type_purchase_return);
		orderNoLabel.setText(R.string.sales_return_create_orderNo);
		orderAmountLabel
				.setText(R.string.sales_return_create_OrderAmountLabel);
		orderReceivedLabel
				.setText(R.string.sales_return_create_OrderReceivedLabel);
		netPriceLabel.setText(R.string.sales_return_create_netPriceLabel);
		amountLabel.setText(R.string.sales_return_create_AmountLabel);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Records the opening of this screen as an analytics event.
		MobclickAgent.onEvent(PurchasesReturn_create.this, "purchases_return");

		discountLayout.setVisibility(View.GONE);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.order_type_purchase_return);
		orderAmountLabel.setText(R.string.r_payableTxt1);
		orderReceivedLabel.setText(R.string.r_paidTxt1);
		// Set before `loadOrderNo` and the duplicate check, so both run with business type 100016.
		businessType = "100016";
		loadOrderNo();

		if (businessType.equals("100016")) {
			checkDuplicateOrder();
		}
		// `initViews` runs last, so its texts replace the amount and received labels set just
		// above.
		initViews();
		bpartnerLayout.setOnClickListener(bpartnerListener);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with `onResume` to report screen time to analytics.
		MobclickAgent.onPause(this);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

}
