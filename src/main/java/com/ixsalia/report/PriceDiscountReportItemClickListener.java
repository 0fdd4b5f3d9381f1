/*
 * Opens the screen that matches a tapped order in PriceDiscountReport. The order's row is read
 * from the cursor behind the ol_lv list's CursorListAdapter2, and its nProductTransacType picks
 * the target. Four types go to Sales_change, two to IncomingOfPayment_change, four to
 * Assemble_change with paired types merged, and all others to orderdetails by record id. The
 * chosen values travel in a Bundle attached to the intent.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;
import com.ixsalia.incomingofpayment.IncomingOfPayment_change;
import com.ixsalia.milestone.orderdetails;
import com.ixsalia.production.Assemble_change;
import com.ixsalia.sales.Sales_change;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;

class PriceDiscountReportItemClickListener implements AdapterView.OnItemClickListener {
	final PriceDiscountReport priceDiscountReport;
	
	PriceDiscountReportItemClickListener(final PriceDiscountReport aPriceDiscountReport) {
		priceDiscountReport = aPriceDiscountReport;
	}
	/**
	 * Holds the adapter's cursor from the latest click; it stays set after the method returns.
	 */
	Cursor cursor = null;
	long userId = 0;
	long lastRecordId = 0;
	public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
		Analytics.onEvent(priceDiscountReport,"ixsalia_android_transaction_click_item");//统计单据查询界面点击
		userId = Long.parseLong(priceDiscountReport.getSharedPreferences(
				"settings", Activity.MODE_PRIVATE).getString("user_id", "-1")); //获取用户id信息
		final ReloadablePageListView lv = (ReloadablePageListView) priceDiscountReport
				.findViewById(R.id.ol_lv);
		CursorListAdapter2 ad = (CursorListAdapter2) lv.getAdapter();
		// The cursor belongs to the adapter, so this method only moves it and never closes it.
		cursor = ad.getCursor();
		// moveToFirst then move(position) lands on row number position. For example, position 3
		// goes to row 0 and then three rows on, to row 3.
		cursor.moveToFirst();
		cursor.move(position);
		// The parameter id is replaced by the row's _id column, which only the orderdetails branch
		// passes on.
		id = cursor.getLong(cursor.getColumnIndex("_id"));
		String sProductTransacType=cursor.getString(cursor.getColumnIndex("nProductTransacType"));
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if (sProductTransacType.equals("100001")||
					sProductTransacType.equals("100015")||
					sProductTransacType.equals("100002")||
					sProductTransacType.equals("100016")) 
			{   //销售单
				intent.setClass(priceDiscountReport.getApplicationContext(), Sales_change.class);
				bundle.putString("orderNo",cursor.getString(cursor.getColumnIndex("sOrderNo")));
				// source is set to "0" for the sales and assemble screens, but not for
				// IncomingOfPayment_change.
				bundle.putString("source", "0");
				bundle.putString("sProductTransacType", sProductTransacType);
			}else if (sProductTransacType.equals("100017")
					||sProductTransacType.equals("100018")) //入货|退货
			{
				intent.setClass(priceDiscountReport.getApplicationContext(),IncomingOfPayment_change.class);
				bundle.putString("orderNo", cursor.getString(cursor.getColumnIndex("sOrderNo")));
				bundle.putString("sProductTransacType", sProductTransacType);
			}else if (sProductTransacType.equals("100021")
					||sProductTransacType.equals("100022")
					||sProductTransacType.equals("100023")
					||sProductTransacType.equals("100024")) //组装|拆卸
			{
				// Paired types are folded before they are passed on: 100022 is sent as 100021 and
				// 100024 as 100023. So Assemble_change only receives 100021 or 100023.
				if (sProductTransacType.equals("100022")) {
					sProductTransacType = "100021";
				}
				if (sProductTransacType.equals("100024")) {
					sProductTransacType = "100023";
				}
				intent.setClass(priceDiscountReport.getApplicationContext(),	Assemble_change.class);
				bundle.putString("source", "0");
				bundle.putString("orderNo",cursor.getString(cursor.getColumnIndex("sOrderNo")));
				bundle.putString("sProductTransacType", sProductTransacType);
			}else {
				// In the fallback, only the record id is passed, as a long under recordID, with no
				// orderNo or source.
				intent.setClass(priceDiscountReport.getApplicationContext(),orderdetails.class);
				bundle.putLong("recordID", id);
			}
			intent.putExtras(bundle);
			priceDiscountReport.startActivity(intent);
	}
}
