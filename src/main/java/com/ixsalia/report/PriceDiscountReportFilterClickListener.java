/*
 * Filter button for PriceDiscountReport: after logging a fixed event through Analytics.onEvent, it
 * starts orderQuery for a result with request code 0. That code comes back to the report's result
 * callback.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.view.View;

import com.d.a.Analytics;
import com.ixsalia.milestone.orderQuery;

class PriceDiscountReportFilterClickListener implements View.OnClickListener {
	final PriceDiscountReport priceDiscountReport;
	
	PriceDiscountReportFilterClickListener(final PriceDiscountReport aPriceDiscountReport) 
	{
		priceDiscountReport = aPriceDiscountReport;
	}
	
	public void onClick(View v) 
	{
		Analytics.onEvent(priceDiscountReport,"ixsalia_android_transaction_click_filter");//统计单据查询界面的按条件查询
		Intent intent 	= new Intent();
		intent.setClass(priceDiscountReport, orderQuery.class);
		priceDiscountReport.startActivityForResult(intent, 0);
	}

}
