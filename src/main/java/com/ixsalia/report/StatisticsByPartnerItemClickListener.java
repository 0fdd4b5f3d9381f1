/*
 * Opens the per-partner sales detail for a tapped row of the customer sales list. It reads
 * nBPartnerID and the _id text from the list's cursor into StatisticsByPartnerActivity's shiftId
 * and keyword fields. It then bundles them with the activity's date range and other filter fields
 * for DetailByPartnerActivity, marking the source as StatisticsByPartnerActivity.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.analytics.agent.ActivityTracker;

class StatisticsByPartnerItemClickListener implements AdapterView.OnItemClickListener {
    final StatisticsByPartnerActivity partnerActivity;

    StatisticsByPartnerItemClickListener(StatisticsByPartnerActivity activity) {
        this.partnerActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityTracker.track(this.partnerActivity, "ixsalia_android_customer_sales_report_click_item");
        Intent intent = new Intent(this.partnerActivity, DetailByPartnerActivity.class);
        this.partnerActivity.mainCursor = ((SimpleCursorAdapter) this.partnerActivity.listView.getAdapter()).getCursor();
        Bundle bundle = new Bundle();
        // moveToFirst only checks that rows exist, and moveToPosition then jumps straight to the
        // tapped index. On an empty cursor the two fields are left as they were, so the detail
        // screen still starts, carrying whatever shiftId and keyword the activity held before.
        if (this.partnerActivity.mainCursor.moveToFirst()) {
            this.partnerActivity.mainCursor.moveToPosition(position);
            this.partnerActivity.shiftId = this.partnerActivity.mainCursor.getLong(this.partnerActivity.mainCursor.getColumnIndex("nBPartnerID"));
            Log.d("onItemClick", "nBpartnerID:" + this.partnerActivity.shiftId);
            this.partnerActivity.keyword = this.partnerActivity.mainCursor.getString(this.partnerActivity.mainCursor.getColumnIndex("_id"));
        }
        // Keys are filled from these activity fields as written: nProductID takes partnerId,
        // nUserID takes productId, and sBpartnerName takes keyword.
        bundle.putLong("nProductID", this.partnerActivity.partnerId);
        bundle.putLong("nFromDate", this.partnerActivity.fromDate);
        bundle.putLong("nToDate", this.partnerActivity.toDate);
        bundle.putLong("nBpartnerID", this.partnerActivity.shiftId);
        bundle.putLong("nUserID", this.partnerActivity.productId);
        bundle.putString("IntentSource", "StatisticsByPartnerActivity");
        bundle.putString("sBpartnerName", this.partnerActivity.keyword);
        intent.putExtras(bundle);
        this.partnerActivity.startActivity(intent);
    }
}
