/*
 * Opens the per-partner payable detail for a tapped list row. It reads the row's _id and partner
 * name from the adapter's cursor into StatisticsByPaidActivity's reserveId and unusedText fields.
 * It then passes them, with the activity's date range and user filter, to DetailByPaidActivity as
 * intent extras.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.analytics.agent.ActivityTracker;

class StatisticsByPaidItemClickListener implements AdapterView.OnItemClickListener {
    final StatisticsByPaidActivity paidActivity;

    StatisticsByPaidItemClickListener(StatisticsByPaidActivity activity) {
        this.paidActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityTracker.track(this.paidActivity, "ixsalia_android_payable_report_click_item");
        // The adapter's current cursor replaces the activity's cursor field, so later code on the
        // activity sees the cursor behind the list. The result of moveToPosition is not checked,
        // so the tapped position must be a valid row.
        this.paidActivity.cursor = ((SimpleCursorAdapter) this.paidActivity.listView.getAdapter()).getCursor();
        this.paidActivity.cursor.moveToPosition(position);
        this.paidActivity.reserveId = this.paidActivity.cursor.getLong(this.paidActivity.cursor.getColumnIndex("_id"));
        this.paidActivity.unusedText = this.paidActivity.cursor.getString(this.paidActivity.cursor.getColumnIndex("sBPartnerName"));
        Intent intent = new Intent(this.paidActivity, DetailByPaidActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("nBpartnerID", this.paidActivity.reserveId);
        bundle.putString("sBPartnerName", this.paidActivity.unusedText);
        bundle.putLong("nToDate", this.paidActivity.toDate);
        bundle.putLong("nFromDate", this.paidActivity.fromDate);
        bundle.putLong("nUserID", this.paidActivity.userId);
        bundle.putString("sUserName", this.paidActivity.userName);
        intent.putExtras(bundle);
        this.paidActivity.startActivity(intent);
    }
}
