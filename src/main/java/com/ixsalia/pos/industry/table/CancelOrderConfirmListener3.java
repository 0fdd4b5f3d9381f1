/*
 * Runs the cancellation once the user confirms it in the dialog. It passes KitchenPrinter's whole
 * shared text map to OrderPersister.cancelOrder. Only when that succeeds does it update the
 * pending counter, show a toast and return to the table view.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.pos.data.OrderPersister;

class CancelOrderConfirmListener3 implements DialogInterface.OnClickListener {
    final CancelOrderClickListener3 cancelOrderClickListener;

    CancelOrderConfirmListener3(CancelOrderClickListener3 cancelOrderClickListener3) {
        this.cancelOrderClickListener = cancelOrderClickListener3;
    }

    public void onClick(DialogInterface dialog, int which) {
        OrderPersister orderPersister = new OrderPersister(cancelOrderClickListener.settleFrament.getActivity());
        // The text map holds the values that TableSearchClickListener or TableItemClickListener
        // stored for the chosen table, so it identifies which order to cancel.
        boolean canceled = orderPersister.cancelOrder(KitchenPrinter.getTextMap());
        // The persister is closed before the result is used, so it is closed on both the success
        // and the failure path.
        orderPersister.close();
        // When the cancel fails there is no message and no change of view, and the dialog simply
        // closes.
        if (canceled) {
            // One fewer order is now pending; this runs once per successful cancel.
            KitchenPrinter.pendingCount--;
            Toast.makeText(cancelOrderClickListener.settleFrament.getActivity(), "撤单成功", Toast.LENGTH_SHORT).show();
            cancelOrderClickListener.settleFrament.mainActivity.showTableView(true);
        }
    }
}
