/*
 * Handles cancel on the reconciliation progress dialog by dismissing the dialog and calling cancel
 * on the running network task.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class ReconciliateDismissListener implements DialogInterface.OnClickListener {
    final ReconciliateActivity reconciliateActivity;

    ReconciliateDismissListener(ReconciliateActivity reconciliateActivity) {
        this.reconciliateActivity = reconciliateActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        //取消进度条
        if (reconciliateActivity.progressDialog != null) {
            reconciliateActivity.progressDialog.dismiss();
            // Each field is reset to null, so a later call finds nothing to dismiss or cancel and
            // skips both blocks.
            reconciliateActivity.progressDialog = null;
        }
        if (reconciliateActivity.networkTask != null) {
            reconciliateActivity.networkTask.cancel();
            reconciliateActivity.networkTask = null;
        }
    }
}
