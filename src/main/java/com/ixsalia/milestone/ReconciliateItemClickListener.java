/*
 * Opens the order operation screen for the tapped reconciliation row, passing the row's _id and
 * sFieldName as the _id and s_order_type extras. The screen is started for a result with request
 * code 0.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;

class ReconciliateItemClickListener implements AdapterView.OnItemClickListener {
    final ReconciliateActivity reconciliateActivity;

    ReconciliateItemClickListener(ReconciliateActivity reconciliateActivity) {
        this.reconciliateActivity = reconciliateActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 跳至订单详情页面，来查看和处理各种操作
        PageListView productListView = (PageListView) reconciliateActivity.findViewById(R.id.reconciliateLv);
        // The adapter's cursor is shared with the list, so moving it here also changes its
        // position for any other reader.
        Cursor cursor = ((CursorListAdapter) productListView.getAdapter()).getCursor();
        cursor.moveToFirst();
        // moveToFirst then move(position) leaves the cursor on row position, counted from zero.
        // For example, position 3 goes from the first row forward three to the fourth row. This
        // relies on list positions matching cursor rows.
        cursor.move(position);
        long orderId = cursor.getLong(cursor.getColumnIndex("_id"));
        String orderType = cursor.getString(cursor.getColumnIndex("sFieldName"));
        Intent intent = new Intent();
        intent.setClass(reconciliateActivity, orderOperationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("_id", orderId);
        bundle.putString("s_order_type", orderType);
        intent.putExtras(bundle);
        reconciliateActivity.startActivityForResult(intent, 0);
    }
}
