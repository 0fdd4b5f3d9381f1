/*
 * Opens DetailByTimeActivity for a tapped income-report row. The saved showByDay preference picks
 * how the row's _id is read: as a day through the activity's shared dateFormat, or as a yyyy-MM
 * month. The parsed milliseconds go out as current_day_mills or current_month_mills. With them go
 * the raw string, the filter ids, an IntentSource naming this screen and three text fields of the
 * activity.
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
import java.util.Calendar;

class TimeReportItemClickListener implements AdapterView.OnItemClickListener {

	final StatisticsByTimeActivity activity;

	TimeReportItemClickListener(final StatisticsByTimeActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
    	ActivityTracker.trackEvent(activity,"ixsalia_android_income_report_click_item");
		activity.mainCursor = ((SimpleCursorAdapter) activity.listView.getAdapter()).getCursor();

		Intent myIntent = new Intent(activity, DetailByTimeActivity.class);
		Bundle myData = new Bundle();
		String currentTime = "";

		// The extra and the branch both read the preference with default false, so with no saved
		// choice the row is treated as a month.
		myData.putBoolean("showByDay",
				activity.preferences.getBoolean("showByDay", false));

		if (activity.preferences.getBoolean("showByDay", false)) {

			// With no rows, currentTime is never filled, parse throws and 0 is sent as the day.
			if (activity.mainCursor.moveToFirst()) {
				activity.mainCursor.moveToPosition(position);
				currentTime = activity.mainCursor.getString(activity.mainCursor.getColumnIndex("_id"));
			}
			long currentDay = 0;
			try {
				currentDay = StatisticsByTimeActivity.dateFormat.parse(currentTime).getTime();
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
			// A yyyy-MM string parses to the start of the month's first day; on a parse failure 0
			// is sent.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
			try {
				currentMonth = dateFormat.parse(currentTime).getTime();
				Calendar instance = Calendar.getInstance();
				instance.setTimeInMillis(currentMonth + 1);
				instance.getActualMaximum(Calendar.DAY_OF_MONTH);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			myData.putLong("current_month_mills", currentMonth);
		}
		// The filter ids are in the order partner, shift, product, the same order the purchase
		// report sends.
		myData.putLongArray("conditions", new long[] { activity.partnerId, activity.shiftId, activity.productId });
		myData.putString("IntentSource", "StatisticsByTimeActivity");
		myData.putString("currentTime", currentTime);
		myData.putString("sProductName", activity.transacType);
		myData.putString("sBpartnerName", activity.keyword);
		myData.putString("sUserName", activity.sortOrder);
		myIntent.putExtras(myData);
		activity.startActivity(myIntent);
	}
}
