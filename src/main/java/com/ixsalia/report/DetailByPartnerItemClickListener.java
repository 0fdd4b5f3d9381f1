/*
 * Opens Sales_change for a tapped row of the partner-detail list, passing the row's sOrderNo as
 * orderNo, its nProductTransacType, and source "0".
 */
package com.ixsalia.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.ixsalia.sales.Sales_change;

class DetailByPartnerItemClickListener implements AdapterView.OnItemClickListener {
	final DetailByPartnerActivity activity;

	DetailByPartnerItemClickListener(final DetailByPartnerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.cursor = ((SimpleCursorAdapter) activity.listView.getAdapter()).getCursor();
		activity.cursor.moveToFirst();
		// The rewind to row 0 followed by a relative move reaches the tapped row, since positions
		// count from 0.
		activity.cursor.move(position);
		String product_transac_type = activity.cursor.getString(activity.cursor.getColumnIndex("nProductTransacType"));
		Intent intent = new Intent();
		// The application context only names the package for setClass; the launch itself goes
		// through the activity.
		intent.setClass(activity.getApplicationContext(), Sales_change.class); // 设置跳转的目标Activity
		Bundle bundle = new Bundle();
		bundle.putString("orderNo", activity.cursor.getString(activity.cursor.getColumnIndex("sOrderNo")));
		bundle.putString("source", "0");
		bundle.putString("sProductTransacType", product_transac_type);
		intent.putExtras(bundle);
		activity.startActivity(intent); // 启动另一个activity
	}
}
