package com.ixsalia.report;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.analytics.agent.ActivityTracker;

/**
 * Opens sales details for the tapped partner, along with the product, date and user filters.
 */
class StatisticsByPartnerItemClickListener implements AdapterView.OnItemClickListener {
    final StatisticsByPartnerActivity partnerActivity;

    StatisticsByPartnerItemClickListener(StatisticsByPartnerActivity activity) {
        this.partnerActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityTracker.track(this.partnerActivity, "ixsalia_android_customer_sales_report_click_item");
        Intent intent = new Intent(this.partnerActivity, DetailByPartnerActivity.class);
        this.partnerActivity.cursor = ((SimpleCursorAdapter) this.partnerActivity.listView.getAdapter()).getCursor();
        Bundle bundle = new Bundle();
        // On an empty cursor the intent still starts, using whatever partner id and name the
        // activity already holds.
        if (this.partnerActivity.cursor.moveToFirst()) {
            this.partnerActivity.cursor.moveToPosition(position);
            this.partnerActivity.partnerId = this.partnerActivity.cursor.getLong(this.partnerActivity.cursor.getColumnIndex("nBPartnerID"));
            Log.d("onItemClick", "nBpartnerID:" + this.partnerActivity.partnerId);
            // In this cursor the _id column holds the partner name, not an id.
            this.partnerActivity.partnerName = this.partnerActivity.cursor.getString(this.partnerActivity.cursor.getColumnIndex("_id"));
        }
        bundle.putLong("nProductID", this.partnerActivity.productId);
        bundle.putLong("nFromDate", this.partnerActivity.fromDate);
        bundle.putLong("nToDate", this.partnerActivity.toDate);
        bundle.putLong("nBpartnerID", this.partnerActivity.partnerId);
        bundle.putLong("nUserID", this.partnerActivity.userId);
        // Tells the detail screen which report opened it.
        bundle.putString("IntentSource", "StatisticsByPartnerActivity");
        // The key is spelled sBpartnerName, unlike sBPartnerName in the payable report; it must
        // match what the receiver reads.
        bundle.putString("sBpartnerName", this.partnerActivity.partnerName);
        intent.putExtras(bundle);
        this.partnerActivity.startActivity(intent);
    }
}
