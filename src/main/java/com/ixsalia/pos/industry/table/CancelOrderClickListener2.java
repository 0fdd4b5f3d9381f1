/*
 * Asks for confirmation before a take-out order is cancelled. A click builds a dialog on the
 * take-out screen, and only the positive button passes the order map to
 * CancelOrderConfirmListener2, which changes the status.
 */
package com.ixsalia.pos.industry.table;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

import java.util.Map;

class CancelOrderClickListener2 implements View.OnClickListener {

    final PosMainTakeOut.OrderListAdapter adapter;
    private final Map order;

    CancelOrderClickListener2(PosMainTakeOut.OrderListAdapter orderListAdapter, Map order) {
        adapter = orderListAdapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The negative button has no listener, so choosing it only closes the dialog and leaves
        // the order as it is.
        new AlertDialog.Builder(adapter.takeOut)
                .setTitle(adapter.takeOut.getString(R.string.pos_takeaway_cancel_order))
                .setMessage(adapter.takeOut.getString(R.string.pos_takeaway_cancel_order_message))
                .setPositiveButton(adapter.takeOut.getString(R.string.pos_takeaway_cancel_order_yes),
                        new CancelOrderConfirmListener2(this, order))
                .setNegativeButton(adapter.takeOut.getString(R.string.pos_takeaway_cancel_order_no),
                        null).show();

    }
}
