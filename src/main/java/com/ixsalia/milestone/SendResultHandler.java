/*
 * Shows a toast for the outcome of sending the diagnostic: what 1 shows the sent message, 2 the
 * failure message, and any other value shows nothing.
 */
package com.ixsalia.milestone;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/** 发送处理结果 **/
class SendResultHandler extends Handler {
    final DiagnosticModeActivity activity;
    SendResultHandler(DiagnosticModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {
            Toast toast = Toast.makeText(
                    activity.getBaseContext(),
                    activity.getString(R.string.pos_diagnostic_send_message),
                    3000);
            toast.show();
        } else if (msg.what == 2){
            Toast toast = Toast.makeText(
                    activity.getBaseContext(),
                    activity.getString(R.string.pos_diagnostic_send_fail),
                    3000);
            toast.show();
        }
        // Every message, toast or not, then goes to Handler's default handling.
        super.handleMessage(msg);
    }
}
