/*
 * Shows the charge-notice toast when the locked message field of the confirmation dialog is
 * tapped, using the task's context for both the text and the toast.
 */
package com.ixsalia.sms;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class ChargeNoticeListener implements View.OnClickListener {
    final CloudSyncTask sender;

    ChargeNoticeListener(CloudSyncTask sender){
        this.sender=sender;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(this.sender.context, this.sender.context.getString(R.string.sms_send_charge_notice), Toast.LENGTH_SHORT).show();
    }
}
