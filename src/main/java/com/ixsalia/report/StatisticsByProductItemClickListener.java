/*
 * Handles taps on the product sales list, whose adapter type depends on
 * StatisticsByProductActivity.isLeftTab. On the by-product tab the row comes from a cursor and
 * opens DetailByProductActivity. On the by-type tab each row is a string map: product rows open
 * the same detail screen, while type rows either reload the list with their sub-types or switch
 * the screen to the cursor view of that type's products. showProductDetail is the shared path into
 * the detail screen.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.milestone.LocalDatabase;

import java.util.HashMap;

class StatisticsByProductItemClickListener implements AdapterView.OnItemClickListener {
    final StatisticsByProductActivity productActivity;

    StatisticsByProductItemClickListener(StatisticsByProductActivity activity) {
        this.productActivity = activity;
    }

    /**
     * Passes the activity's date range and filter fields plus the chosen product id and name.
     * shiftId goes under nBpartnerID and productId under nUserID, the same pairing the partner
     * list listener uses.
     */
    public void showProductDetail(Long productId, String productName) {
        Intent intent = new Intent(this.productActivity, DetailByProductActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("nFromDate", this.productActivity.fromDate);
        bundle.putLong("nToDate", this.productActivity.toDate);
        bundle.putLong("nBpartnerID", this.productActivity.shiftId);
        bundle.putLong("nUserID", this.productActivity.productId);
        bundle.putLong("nProductID", productId.longValue());
        bundle.putString("IntentSource", "StatisticsByProductActivity");
        bundle.putString("sProductName", productName);
        bundle.putBoolean("SHOWSTYLE1", true);
        intent.putExtras(bundle);
        this.productActivity.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityTracker.track(this.productActivity, "ixsalia_android_product_sales_report_click_item");
        // isLeftTab must match the adapter actually installed, or one of the casts below throws
        // ClassCastException.
        if (this.productActivity.isLeftTab) {
            this.productActivity.mainCursor = ((SimpleCursorAdapter) this.productActivity.listView.getAdapter()).getCursor();
            if (this.productActivity.mainCursor.moveToFirst()) {
                // move is relative: after moveToFirst the cursor is at row 0, so moving by
                // position lands on the tapped row, and tapping position 3 reads row 3. An empty
                // cursor opens nothing.
                this.productActivity.mainCursor.move(position);
                long productId = this.productActivity.mainCursor.getLong(this.productActivity.mainCursor.getColumnIndex("nProductID"));
                showProductDetail(Long.valueOf(productId), this.productActivity.mainCursor.getString(this.productActivity.mainCursor.getColumnIndex("_id")));
                return;
            }
            return;
        }
        SimpleAdapter adapter = (SimpleAdapter) this.productActivity.listView.getAdapter();
        HashMap<String, String> row = new HashMap();
        row = (HashMap) adapter.getItem(position);
        // A row with no sType is ignored. sID is parsed as a long, so a non-numeric sID throws
        // NumberFormatException.
        String type = (String) row.get("sType");
        if (type != null) {
            if (type.equals("product")) {
                showProductDetail(Long.valueOf(Long.parseLong((String) row.get("sID"))), (String) row.get("_id"));
                return;
            }
            // A type row: open its sub-types, or list its products when it has none
            Long nParentID = Long.valueOf(Long.parseLong((String) row.get("sID")));
            this.productActivity.reportHelper = new LocalDatabase(this.productActivity);
            // A type with sub-types keeps the by-type view and refills reportRows for that parent,
            // passing the current list in.
            if (this.productActivity.hasChildren(nParentID)) {
                this.productActivity.reportRows = this.productActivity.loadProductRows(this.productActivity.reportRows, nParentID.longValue());
                this.productActivity.totals = this.productActivity.computeTotals(this.productActivity.reportRows);
                this.productActivity.bindRowAdapter();
                this.productActivity.showTotals(this.productActivity.totals);
                this.productActivity.reportHelper.close();
                return;
            }
            // A type with no sub-types flips isLeftTab, so later taps read the cursor adapter that
            // setCursorAdapter installs below.
            this.productActivity.isLeftTab = true;
            this.productActivity.mainCursor = this.productActivity.queryDetail(this.productActivity.fromDate, this.productActivity.toDate, this.productActivity.partnerId, this.productActivity.shiftId, this.productActivity.productId, nParentID.longValue());
            this.productActivity.subCursor = this.productActivity.queryRows(this.productActivity.fromDate, this.productActivity.toDate, this.productActivity.partnerId, this.productActivity.shiftId, this.productActivity.productId, nParentID.longValue());
            this.productActivity.showSummary(this.productActivity.subCursor);
            this.productActivity.setCursorAdapter(this.productActivity.mainCursor);
            this.productActivity.reportHelper.close();
        }
    }
}
