/*
 * Positive button of the order delete dialog: it cancels the order's documents under both the
 * screen's transacType and its componentTransacType, shows a toast naming the order, then closes
 * the change screen.
 */
package com.ixsalia.production;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.SalesDocumentDao;

class AssembleChangeDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AssembleChangeDeleteListener owner;

    AssembleChangeDeleteConfirmListener(AssembleChangeDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SalesDocumentDao salesDB = new SalesDocumentDao(owner.owner);
        // The order number is read from the screen's field, so it must still hold the order being
        // shown when the dialog is confirmed.
        String orderNo = owner.owner.orderNoText.getText().toString().trim();
        boolean isCancel = salesDB.cancelOrderDocs(orderNo, owner.owner.transacType);
        // the component lines of the order are undone with it
        salesDB.cancelOrderDocs(orderNo, owner.owner.componentTransacType);

        // Only the result for transacType picks the message; the result of the component call is
        // not checked.
        if (isCancel) {
            Toast.makeText(
                    owner.owner.getApplicationContext(),
                    new StringBuilder().append(owner.owner.getString(R.string.sales_change_order)).append(" ").append(orderNo).append(" ")
                            .append(owner.owner.getString(R.string.headerDeleted)).toString(),
                    1000).show();
        } else {
            Toast.makeText(
                    owner.owner.getApplicationContext(),
                    new StringBuilder().append(owner.owner.getString(R.string.sales_change_order)).append(" ").append(orderNo).append(" ")
                            .append(owner.owner.getString(R.string.headerDeleteCancelled)).toString(),
                    3000).show();
        }
        // The DAO is closed on both branches before the activity is finished.
        salesDB.close();
        owner.owner.finish();

    }
}
