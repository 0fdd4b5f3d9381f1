/*
 * Opens DetailByPurchaseActivity for a tapped purchase-report row. The row's _id is read as a date
 * string. It is parsed as yyyy-MM-dd when the static isDefaultView flag is set and as yyyy-MM
 * otherwise. The resulting milliseconds go out together with the raw string, the filter ids and
 * three text fields of the activity.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.analytics.agent.ActivityTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class PurchaseReportItemClickListener implements AdapterView.OnItemClickListener {
	final StatisticsByPurchaseActivity activity;

	PurchaseReportItemClickListener(final StatisticsByPurchaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_purchase_expense_report_click_item");
		activity.mainCursor = ((SimpleCursorAdapter) activity.listView.getAdapter()).getCursor();

		Intent myIntent = new Intent(activity, DetailByPurchaseActivity.class);
		Bundle myData = new Bundle();
		String currentTime = "";
		myData.putBoolean("sumbydayBoolean",
				StatisticsByPurchaseActivity.isDefaultView);
		if (StatisticsByPurchaseActivity.isDefaultView) {
			// If the cursor has no rows, currentTime is never filled, parse throws, the trace is
			// printed and 0 is sent as the day.
			if (activity.mainCursor.moveToFirst()) {
				activity.mainCursor.moveToPosition(position);
				currentTime = activity.mainCursor.getString(activity.mainCursor.getColumnIndex("_id"));
			}

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			long currentDay = 0;
			try {
				// A yyyy-MM-dd string parses to local midnight at the start of that day, in
				// milliseconds.
				currentDay = dateFormat.parse(currentTime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			myData.putLong("current_day_mills", currentDay);
		} else {
			if (activity.mainCursor.moveToFirst()) {
				activity.mainCursor.moveToPosition(position);
				currentTime = activity.mainCursor.getString(activity.mainCursor.getColumnIndex("_id"));
			}
			long currentMonth = 0;
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
			try {
				// A yyyy-MM string parses to the start of the first day of that month; on a parse
				// failure 0 is sent.
				currentMonth = dateFormat.parse(currentTime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			myData.putLong("current_month_mills", currentMonth);
		}
		// The filter ids are packed in the order partner, shift, product.
		myData.putLongArray("conditions", new long[] { activity.partnerId, activity.shiftId, activity.productId });
		myData.putString("currentTime", currentTime);
		// The activity's transacType, keyword and sortOrder go out under the keys sProductName,
		// sBpartnerName and sUserName.
		myData.putString("sProductName", activity.transacType);
		myData.putString("sBpartnerName", activity.keyword);
		myData.putString("sUserName", activity.sortOrder);
		myIntent.putExtras(myData);
		activity.startActivity(myIntent);
	}
}
