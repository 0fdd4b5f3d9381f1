/*
 * Opens a tapped order from the result list in the Sales_change screen, passing its order number,
 * a transaction type and a print flag in the intent extras.
 */
package com.ixsalia.pos;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.sales.Sales_change;
import com.ixsalia.ui.listview.CursorListAdapter;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderQueryDialog dialog;

    OrderItemClickListener(OrderQueryDialog orderQueryDialog) {
        dialog = orderQueryDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        //手动移动游标
        Cursor orderCursor = ((CursorListAdapter) (dialog.orderList.getAdapter())).getCursor();
        // Moving to the first row and then by the tapped position puts the adapter's cursor on
        // that row; the _id column holds the order number from the query.
        orderCursor.moveToFirst();
        orderCursor.move(position);
        String orderNo = orderCursor.getString(orderCursor.getColumnIndex("_id"));
        // Order numbers starting with XSTH get transaction type 100015 and all others get 100001,
        // the two types the query lists.
        String transacType = "100001";
        if (orderNo.startsWith("XSTH")) {
            transacType = "100015";
        }
        Intent intent = new Intent(dialog.context, Sales_change.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("source", "0");
        bundle.putString("sProductTransacType", transacType);
        bundle.putBoolean("bPrint", true);
        intent.putExtras(bundle);
        dialog.context.startActivity(intent);
    }

}
