/*
 * Opens the sales change screen for the tapped row of the purchase detail list. The handler takes
 * the cursor behind the list's SimpleCursorAdapter and keeps it in the activity's cursor field. It
 * moves that cursor to the tapped row and copies the row's sOrderNo and nProductTransacType
 * columns into the intent extras, together with a fixed source of "0".
 */
package com.ixsalia.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.ixsalia.sales.Sales_change;

/**
 * 进货明细条目点击事件监听
 * @extends AdapterView.OnItemClickListener
 * */
class DetailByPurchaseItemClickListener implements AdapterView.OnItemClickListener {
    final DetailByPurchaseActivity activity;

    DetailByPurchaseItemClickListener(DetailByPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.cursor = ((SimpleCursorAdapter) activity.listView.getAdapter()).getCursor();
        // moveToFirst followed by move(position) lands on the tapped row, e.g. position 3 goes
        // from row 0 forward three rows to row 3.
        activity.cursor.moveToFirst();
        activity.cursor.move(position);
        Intent intent = new Intent();
        intent.setClass(
                activity.getApplicationContext(),
                Sales_change.class
        );
        Bundle bundle = new Bundle();
        bundle.putString(
                "orderNo",
                activity.cursor.getString(
                        activity.cursor.getColumnIndex("sOrderNo")
                )
        );
        bundle.putString(
                "source",
                "0"
        );
        bundle.putString(
                "sProductTransacType",
                activity.cursor.getString(
                        activity.cursor.getColumnIndex("nProductTransacType")
                )
        );
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
