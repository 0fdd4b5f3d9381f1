/*
 * Handles the two option rows on ChargeQuestionSelector: one dials the service phone number, and
 * the other shows a progress dialog and starts QuestionCallRunnable on a new thread.
 */
package com.ixsalia.charge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixsalia.autoprint.R;

class QuestionClickListener implements View.OnClickListener {
    final ChargeQuestionSelector listener;

    QuestionClickListener(ChargeQuestionSelector listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.llChargePackageNoLimit:
                // ACTION_CALL places the call directly instead of opening the dialer with the
                // number.
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + listener.getString(R.string.service_phone_number)));
                listener.startActivity(intent);
                break;
            case R.id.llChargePackageHalfYear:
                // The dialog is kept in the selector's progressDialog field, and setCancelable
                // lets Back dismiss it while the worker thread runs.
                listener.progressDialog = ProgressDialog.show(listener, listener.getString(R.string.pb_title), listener.getString(R.string.pb_message));
                listener.progressDialog.setCancelable(true);
                (new Thread(new QuestionCallRunnable(this))).start();
        }

    }

}
