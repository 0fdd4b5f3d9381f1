/*
 * Carries out a confirmed delete on the change screen: removes the order by its reference number
 * from the local database, shows a toast naming it, refreshes any open report screens, sets the
 * order list's reload flag and closes the change screen.
 */
package com.ixsalia.incomingofpayment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.orderList;
import com.ixsalia.report.DetailByPaidActivity;
import com.ixsalia.report.DetailByReceivedActivity;

class ChangeDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ChangeDeleteListener deleteListener;

    ChangeDeleteConfirmListener(ChangeDeleteListener changeDeleteListener) {
        this.deleteListener = changeDeleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A LocalDatabase is opened for each confirmed click and closed once the delete and toast
        // are done.
        LocalDatabase mobileDatabase = new LocalDatabase(this.deleteListener.activity);
        // The trimmed reference number keys both the delete and the toast text, so surrounding
        // spaces are dropped in each.
        String trim = this.deleteListener.activity.refNoView.getText().toString().trim();
        mobileDatabase.deleteByRefNo(trim);
        Toast.makeText(this.deleteListener.activity.getApplicationContext(), new StringBuilder(String.valueOf(this.deleteListener.activity.getString(R.string.sales_change_order))).append(" ").append(trim).append(" ").append(this.deleteListener.activity.getString(R.string.headerDeleted)).toString(), 1000).show();
        mobileDatabase.close();
        // Refresh any open report screens so they drop the deleted order
        if (DetailByReceivedActivity.currentActivity != null) {
            ((DetailByReceivedActivity) DetailByReceivedActivity.currentActivity).loadData();
        }
        // Each report is checked on its own, so one, both or neither may be refreshed.
        if (DetailByPaidActivity.instance != null) {
            ((DetailByPaidActivity) DetailByPaidActivity.instance).loadData();
        }
        orderList.setNeedsReload(true);
        this.deleteListener.activity.finish();
    }
}
