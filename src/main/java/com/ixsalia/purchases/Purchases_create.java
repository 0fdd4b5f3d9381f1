/*
 * Reuses the Sales_new entry screen for a new purchase. It swaps in purchase partner and product
 * click listeners, hides the discount row and sets business type "100002". It then loads an order
 * number, checks for a duplicate order and relabels the title and amount rows. It also sends a
 * "purchases" event and pause/resume calls to Umeng analytics.
 */
package com.ixsalia.purchases;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.Sales_new;
import com.umeng.analytics.MobclickAgent;

/**
 * 本类功能：新建进货
 */
public class Purchases_create extends Sales_new {
	OnClickListener bpartnerListener = new PurchasesCreateBpartnerListener( this );
	OnClickListener productListener = new PurchasesCreateProductListener( this );
	

	protected void initViews(){
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.order_type_purchase);
		this.orderNoLabel.setText(R.string.purchases_new_OrderNoLabel);
		this.orderAmountLabel.setText(R.string.o_payableTxt);
		this.orderReceivedLabel.setText(R.string.o_paidTxt);
		this.netPriceLabel.setText(R.string.purchases_new_netPriceLabel);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "purchases");
		this.discountLayout.setVisibility(View.GONE);
		this.productLayout.setOnClickListener(productListener);
		this.bpartnerLayout.setOnClickListener(bpartnerListener);
		// Set before loadOrderNo and checkDuplicateOrder, so both inherited calls run with the
		// purchase type already in place.
		this.businessType = "100002";
		this.loadOrderNo();
		if(this.businessType.equals("100002"))this.checkDuplicateOrder();
		this.initViews();
	}
	
	@Override	
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override	
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}		
}
