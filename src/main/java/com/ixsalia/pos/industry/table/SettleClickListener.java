/*
 * Opens the pay dialog for the order shown in the settle fragment, as long as it is not settled
 * yet.
 */
package com.ixsalia.pos.industry.table;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

import com.ixsalia.autoprint.R;

class SettleClickListener implements View.OnClickListener {
    final SettleFrament settleFrament;

    SettleClickListener(SettleFrament settleFrament) {
        this.settleFrament = settleFrament;
    }

    @Override
    public void onClick(View v) {
        if (!settleFrament.settled) {
            // The product list's adapter must be a SimpleCursorAdapter, because its cursor
            // supplies the order lines to the pay dialog.
            SimpleCursorAdapter adapter = (SimpleCursorAdapter) settleFrament.productListView.getAdapter();
            Cursor cursor = adapter.getCursor();
            // setData is called before setCallback and show, so the dialog opens with this order's
            // lines, totals and status string.
            settleFrament.getPayDialog().setData(cursor, settleFrament.totals, settleFrament.getString(R.string.status_payed_order));
            settleFrament.getPayDialog().setCallback(settleFrament);
            settleFrament.getPayDialog().show();
        }
    }
}
