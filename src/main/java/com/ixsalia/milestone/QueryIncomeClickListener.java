/*
 * Validates the picked date range, then opens orderList from local data or fetches data first.
 * Empty date fields show a centered toast, and a from date after the to date opens dialog 2.
 * Otherwise it stores the order-list type in preferences and compares the picked range with the
 * shop's local order date range. If the range lies inside it or matches it by day, orderList opens
 * at once. If not, a progress dialog appears and QueryIncomeRunnable is posted to start a network
 * sync.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

import java.util.Date;

class QueryIncomeClickListener implements View.OnClickListener {
	final incomeSumActivity activity;
	
	QueryIncomeClickListener(incomeSumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ((activity.fromDateText.getText().toString().equals("")) || (activity.toDateText.getText().toString().equals(""))) {
			Toast toast = Toast.makeText(activity, R.string.r_dataToast, Toast.LENGTH_SHORT);
    		toast.setGravity(Gravity.CENTER, 0, 0);
    		toast.show();
		} else if (activity.fromYear>activity.toYear || (activity.fromYear==activity.toYear && activity.fromMonth>activity.toMonth) || (activity.fromYear==activity.toYear && activity.fromMonth==activity.toMonth && activity.fromDay>activity.toDay)) {
			activity.showDialog(2);
		} else {
	        LocalDatabase database = new LocalDatabase(activity);
	        
	        SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
	        // Defaults to "-1" when no shop id is stored, and a non-numeric value makes parseLong
	        // below throw.
	        String shopID = settings.getString("shop_id", "-1");
	        SharedPreferences.Editor editor = settings.edit();
			editor.putString("order_type", activity.getString(R.string.order_type_order_list));
			editor.commit();
			
	        // The two values are treated as millisecond times of the shop's first and last order,
	        // since they are formatted as dates below.
	        long[] dateRange = database.getOrderDateRange(Long.parseLong(shopID));
	        
	        String fromDate = (String) DateFormat.format("yyyy/MM/dd", incomeSumActivity.endTime);
	        String toDate = (String) DateFormat.format("yyyy/MM/dd", incomeSumActivity.beginTime);
	        String startDate = (String) DateFormat.format("yyyy/MM/dd", dateRange[0]);
	        String endDate = (String) DateFormat.format("yyyy/MM/dd", dateRange[1]);
	        // Formatting to "yyyy/MM/dd" and parsing back drops the time of day. The end then gets
	        // 86400000 − 1 added, which moves it from that day's midnight to 23:59:59.999.
	        dateRange[0] = Date.parse(startDate);
	        dateRange[1] = Date.parse(endDate)+86400000-1;
	        
	        // True when the picked from time (endTime) is not before the first local day and the
	        // picked to time (beginTime) is not after the last local day, or when both days match
	        // exactly.
	        if ((incomeSumActivity.endTime>=dateRange[0] && incomeSumActivity.beginTime<=dateRange[1]) || (fromDate.equals(startDate) && toDate.equals(endDate))) {
		        Intent myIntent = new Intent();
			    myIntent.setClass(activity, orderList.class);
			    Bundle myBundle = new Bundle();
			    // Unlike OpenOrderListClickListener, this intent carries no product id.
			    myBundle.putString("sStartDate", new StringBuilder().append(incomeSumActivity.endTime).toString());
			    myBundle.putString("sEndDate", new StringBuilder().append(incomeSumActivity.beginTime).toString());
			    myBundle.putInt("nDateSource", incomeSumActivity.modeNone);
			    myIntent.putExtras(myBundle);
			    activity.startActivityForResult(myIntent, 0);
	        } else {
	        	activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.pb_title), activity.getString(R.string.pb_incomeSumActivity_getdata));
	    		// Posted rather than run directly, so the progress dialog shows before the
	    		// connector is created.
	    		Handler h = new Handler();
	        	h.post(new QueryIncomeRunnable(this));
	        }
	    }
	}
}
