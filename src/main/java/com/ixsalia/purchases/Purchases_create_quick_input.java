/*
 * Reuses the quick sales input screen for purchases. It swaps in purchase-specific click handlers
 * for the partner and product rows and hides the discount row. It relabels the captions for
 * payable, paid, net price and the move-in warehouse. onCreate sets mode, builds the order number
 * and warns when that number already exists. Title-bar badges are rebound on every resume rather
 * than once at creation.
 */
package com.ixsalia.purchases;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.guide.GuideBadges;
import com.ixsalia.sales.Sales_new_quick_input;
import com.umeng.analytics.MobclickAgent;

public class Purchases_create_quick_input extends Sales_new_quick_input {

	/**
	 * 供货商监听器
	 */
	View.OnClickListener partnerListener=new PurchasesCreateQuickBpartnerListener(this);
	/**
	 * 物品监听器
	 */
	View.OnClickListener productListener=new PurchasesCreateQuickProductListener(this);
	@Override
	protected void bindTitleBarButtons() {
		// Each view gets its tag just before the GuideBadges call for the same view id.
		submitButton.setTag("ixsalia_purchase_quick_submit");
		GuideBadges.addBadgeWithClick(this, this.getString(R.string.ordersave),
				R.id.ui_titlebar_help_btn, submitListener);
		backButton.setTag("ixsalia_purchase_quick_back");
		GuideBadges.addBadgeWithClick(this, this.getString(R.string.ui_titlebar_back),
				R.id.ui_titlebar_back_btn, backListener);
		this.findViewById(R.id.sales_new_productLayout).setTag("ixsalia_purchase_quick_product_name");
		GuideBadges.updateBadge(this, R.id.sales_new_productLayout);
	}
	/**
	 * 设置标题和标签文字
	 */
	protected void bindViews() {
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.mainmenu_purchases_quick);
		orderNoCaption.setText(R.string.purchases_new_OrderNoLabel);
		orderAmountCaption.setText(R.string.o_payableTxt);
		orderReceivedCaption.setText(R.string.o_paidTxt);
		netPriceCaption.setText(R.string.purchases_new_netPriceLabel);
		warehouseCaption.setText(R.string.wh_moveInWarehouse);
	}
	/**
	 * 创建
	 */
	@Override
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);	       
        discountLayout.setVisibility(View.GONE);
        // The autocomplete field is shown and the plain product label hidden, so the product is
        // entered by typing.
        productAutoComplete.setVisibility(View.VISIBLE);
        productLabel.setVisibility(View.GONE);
        
        // These assignments replace whatever handlers the inherited onCreate put on the two
        // layouts, because they run after super.onCreate.
        productLayout.setOnClickListener(productListener);
        partnerLayout.setOnClickListener(partnerListener);
        // mode is assigned here, after super.onCreate, and before the existing-order check below,
        // which compares against it.
        mode="100002";
        initOrderNo();
		// The check only shows a toast; the screen stays open and orderNo is left as initOrderNo
		// produced it.
		if (orderExists(orderNo) && mode.equals("100002")) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.sales_new_orderExisting), 1000).show();

		}
	    // bindViews runs last, so its caption texts override any set during the inherited setup.
	    bindViews();
	}
	/**
	 * 暂停
	 */
	@Override
	public void onPause() { 
        super.onPause();
        MobclickAgent.onPause(this);
   } 
	/**
	 * 继续
	 */
	@Override
	public void onResume() { 
        super.onResume(); 
        MobclickAgent.onResume(this);
        // Runs on every resume, so the badges and handlers are set again each time the screen
        // comes back to the front.
        bindTitleBarButtons();
   } 
}
