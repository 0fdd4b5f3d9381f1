/*
 * Shows progress for a data job in the activity's progress dialog, driven by messages whose obj
 * text names the phase. For "split" and "upload" it sets the dialog title, uses msg.what as the
 * progress value and builds a status line from the bundle's nTotleDb and nDb entries plus arg1 and
 * arg2. Any other obj text changes nothing.
 */
package com.ixsalia.initsetting;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.autoprint.R;

class ErrorHandler extends Handler {
    final FactoryTest activity;

    ErrorHandler(FactoryTest factoryTest) {
        this.activity = factoryTest;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj.toString().equals("split")) {
            // The dialog is created on first use, so a split message can arrive before any dialog
            // has been shown.
            if (this.activity.progressDialog == null) this.activity.showProgressDialog("");
            this.activity.progressDialog.setTitle(this.activity.getString(R.string.pos_cut_upload_data));
            this.activity.progressDialog.setProgress(msg.what);
            this.activity.progressDialog.setMessage(this.activity.getString(R.string.statistics_sum_title) + msg.getData().get("nTotleDb") + this.activity.getString(R.string.pos_data_tables_successfully_processed_first) + msg.getData().get("nDb") + this.activity.getString(R.string.pos_data_tables_processed) + msg.arg1 + this.activity.getString(R.string.pos_piece) + "（" + this.activity.getString(R.string.statistics_sum_title) + msg.arg2 + this.activity.getString(R.string.pos_piece) + "）");
        }
        if (msg.obj.toString().equals("upload")) {
            if (this.activity.progressDialog == null) this.activity.showProgressDialog("");
            this.activity.progressDialog.setTitle(this.activity.getString(R.string.pos_start_uploading_data));
            this.activity.progressDialog.setProgress(msg.what);
            // Here arg1 and arg2 are shown as sizes with a k suffix. For example, arg1 120 and
            // arg2 480 give 120k/480k.
            this.activity.progressDialog.setMessage(this.activity.getString(R.string.statistics_sum_title) + msg.getData().get("nTotleDb") + this.activity.getString(R.string.pos_data_tables_successfully_processed_first) + msg.getData().get("nDb") + this.activity.getString(R.string.pos_piece) + this.activity.getString(R.string.pb_upload_title) + msg.arg1 + "k/" + msg.arg2 + "k");
        }
        super.handleMessage(msg);
    }
}
