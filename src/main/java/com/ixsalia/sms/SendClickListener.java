/*
 * Handles Send in the template dialog. Unless airplane mode is on, it joins the prefix with the
 * edited text, sends it to the first recipient through the task, and toasts on success. It then
 * always closes the dialog and returns to sales.
 */
package com.ixsalia.sms;

import android.app.AlertDialog;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class SendClickListener implements View.OnClickListener{
    private final String[] info;
    private final String prefix;
    private final EditText content;
    private final AlertDialog dialog;
    final CloudSyncTask sender;

    SendClickListener(CloudSyncTask sender, String[] info, String prefix, EditText content, AlertDialog dialog){
        this.sender=sender;
        this.info=info;
        this.prefix=prefix;
        this.content=content;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // Both branches check airplane mode the same way. They differ only in whether
        // sms_content_5 is appended after the edited text.
        if(this.sender.checkAirplane){
            // Reads the airplane_mode_on system setting with a default of 0. Any nonzero value is
            // treated as on, and nothing is sent.
            if (Settings.System.getInt(sender.context.getContentResolver(), "airplane_mode_on", 0) != 0) {
                Toast.makeText(sender.context,
                        sender.context.getString(R.string.sms_send_error), Toast.LENGTH_LONG).show();
            } else {
                String message = prefix + content.getText().toString();
                // The phone is trimmed before matching. The success toast means the text passed
                // the pattern check and was handed to SmsManager; the real result arrives later at
                // the sent receiver.
                if (sender.trySend(info[0], message, info[1].trim())) {
                    Toast.makeText(sender.context, sender.context.getString(R.string.send_sms_success), Toast.LENGTH_LONG).show();
                }
            }
        }else {
            if (Settings.System.getInt(sender.context.getContentResolver(), "airplane_mode_on", 0) != 0) {
                Toast.makeText(sender.context,
                        sender.context.getString(R.string.sms_send_error), Toast.LENGTH_LONG).show();
            } else {
                String message = prefix + content.getText() + sender.context.getString(R.string.sms_content_5);
                if (sender.trySend(info[0], message, info[1].trim())) {
                    Toast.makeText(sender.context, sender.context.getString(R.string.send_sms_success), Toast.LENGTH_LONG).show();
                }
            }
        }
        // Runs in every case, including airplane mode and an invalid phone, so the user is never
        // left on the dialog.
        dialog.dismiss();
        sender.returnToSales();
    }
}
