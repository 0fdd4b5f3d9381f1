/*
 * Routes a tap on the received detail list to an edit screen chosen by the row's transaction type.
 * The row is reached through the adapter's cursor, which is kept in the activity's cursor field.
 * The row's _id column is passed on as the order number.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.ixsalia.incomingofpayment.IncomingOfPayment_change;
import com.ixsalia.sales.Sales_change;

/**
 * 收款明细条目点击事件监听类
 * @extends AdapterView.OnItemClickListener 
 * */
class DetailByReceivedItemClickListener implements AdapterView.OnItemClickListener {
    final DetailByReceivedActivity activity;

    DetailByReceivedItemClickListener(DetailByReceivedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.cursor = ((SimpleCursorAdapter) activity.listView.getAdapter()).getCursor();
        // Moving to the first row and then by position selects the tapped row; position 0 stays on
        // the first row.
        activity.cursor.moveToFirst();
        activity.cursor.move(position);

        String orderNo = activity.cursor.getString(activity.cursor.getColumnIndex("_id"));
        String sProductTransacType = activity.cursor.getString(activity.cursor.getColumnIndex("nProductTransacType"));
        // Types 100001 and 100015 open the sales change screen with source "0", and 100017 opens
        // the incoming payment change screen without a source. Any other type opens nothing, and a
        // null type makes equals throw here.
        if(sProductTransacType.equals("100001") ||sProductTransacType.equals("100015") ){ //弹出修改窗口
            Intent intent = new Intent(activity, Sales_change.class);
            Bundle extras = new Bundle();
            extras.putString("orderNo", orderNo);
            extras.putString("source", "0");
            extras.putString("sProductTransacType", sProductTransacType);
            intent.putExtras(extras);
            activity.startActivity(intent);
        }else if(sProductTransacType.equals("100017")){//预收账款
            Intent intent = new Intent(activity, IncomingOfPayment_change.class);
            Bundle extras = new Bundle();
            extras.putString("orderNo", orderNo);
            extras.putString("sProductTransacType", sProductTransacType);
            intent.putExtras(extras);
            activity.startActivity(intent);
        }
    }
}
