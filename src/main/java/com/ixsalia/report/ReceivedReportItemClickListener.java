/*
 * Opens DetailByReceivedActivity for a tapped row of the received report. The row's _id, read as a
 * long, and its sBPartnerName are stored on the activity's reserveId and unusedText fields. They
 * are sent as nBpartnerID and sBPartnerName, along with the activity's date range and its user id
 * and name.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.analytics.agent.ActivityTracker;

class ReceivedReportItemClickListener implements AdapterView.OnItemClickListener {
	final StatisticsByReceivedActivity activity;

	ReceivedReportItemClickListener(final StatisticsByReceivedActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

    	ActivityTracker.trackEvent(activity,"ixsalia_android_receiveable_report_click_item");

		activity.cursor = ((SimpleCursorAdapter) activity.listView
				.getAdapter()).getCursor();

		// moveToPosition is absolute, so unlike the detail lists no rewind to the first row is
		// needed.
		activity.cursor.moveToPosition(position);

		activity.reserveId = activity.cursor.getLong(activity.cursor.getColumnIndex("_id"));
		activity.unusedText = activity.cursor.getString(activity.cursor.getColumnIndex("sBPartnerName"));

		Intent myIntent = new Intent(activity, DetailByReceivedActivity.class);
		Bundle myData = new Bundle();

		myData.putLong("nBpartnerID", activity.reserveId);
		myData.putString("sBPartnerName", activity.unusedText);
		myData.putLong("nToDate", activity.toDate);
		myData.putLong("nFromDate", activity.fromDate);
		myData.putLong("nUserID", activity.userId);
		myData.putString("sUserName",activity.userName);


		myIntent.putExtras(myData);
		activity.startActivity(myIntent);
	}
}
