/*
 * Carries out a confirmed cancellation by writing status "4" for the order's sOrderNo and, only if
 * that update reports success, dropping the row from the list.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

import java.util.Map;

class CancelOrderConfirmListener2 implements DialogInterface.OnClickListener {

    final CancelOrderClickListener2 owner;
    private final Map order;

    CancelOrderConfirmListener2(CancelOrderClickListener2 owner, Map order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // On failure nothing changes on screen and no message is shown.
        if (owner.adapter.takeOut.updateOrderStatus("4",
                (String) order.get("sOrderNo"))) {
            // The row removed is the one at the screen's selectedPosition, not one found by order
            // number, so the cancelled order must be the selected row; the selection is then reset
            // to -1.
            owner.adapter.orders.remove(owner.adapter.takeOut.selectedPosition);
            owner.adapter.takeOut.selectedPosition = -1;
            owner.adapter.notifyDataSetChanged();
            Toast.makeText(owner.adapter.takeOut,
                    owner.adapter.takeOut.getString(R.string.pos_takeaway_cancel_order_successfully),
                    Toast.LENGTH_SHORT).show();

        }
    }


}
