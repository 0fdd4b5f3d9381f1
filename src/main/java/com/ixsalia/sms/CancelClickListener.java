/*
 * Closes the template send dialog without sending and goes back to the sales screen through the
 * task, which also unregisters its SMS status receivers.
 */
package com.ixsalia.sms;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final CloudSyncTask sender;

    CancelClickListener(CloudSyncTask sender, AlertDialog dialog){
        this.sender=sender;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        sender.returnToSales();
    }
}
