/*
 * Opens the sales change screen for a row tapped in the by-time detail list. The adapter's cursor
 * is stored in the activity's cursor field and placed on the tapped row. That row's sOrderNo and
 * nProductTransacType values go into the extras along with source "0".
 */
package com.ixsalia.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.ixsalia.sales.Sales_change;

/** 
 * 按时间统计显示明细条目点击事件监听类
 * @extends AdapterView.OnItemClickListener
 * */
class DetailByTimeItemClickListener implements  AdapterView.OnItemClickListener {
    final DetailByTimeActivity activity;

    DetailByTimeItemClickListener(DetailByTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.cursor = ((SimpleCursorAdapter) activity.listView.getAdapter()).getCursor();
        // The cursor is reset to row 0 and then moved forward by the list position, so tapping the
        // fifth item (position 4) reads row 4.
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
