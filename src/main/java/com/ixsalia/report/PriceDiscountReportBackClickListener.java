/*
 * Back button for PriceDiscountReport: it first logs a fixed event name through Analytics.onEvent
 * with the report as context, then finishes the activity.
 */
package com.ixsalia.report;

import android.view.View;

import com.d.a.Analytics;

class PriceDiscountReportBackClickListener implements View.OnClickListener {
	final PriceDiscountReport priceDiscountReport;
	
	PriceDiscountReportBackClickListener(final PriceDiscountReport aPriceDiscountReport) 
	{
		priceDiscountReport = aPriceDiscountReport;
	}
	
	public void onClick(View v) 
	{
		Analytics.onEvent(priceDiscountReport,"ixsalia_android_transaction_click_return");//统计单据查询界面的返回按钮点击
		priceDiscountReport.finish();
	}
}
