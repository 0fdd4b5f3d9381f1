/*
 * Send-button handler for a dialog that sends SMS through CloudSyncTask.trySend to entries held as
 * '#'-separated strings. parts[0] is the first trySend argument and is also spliced into the
 * message, parts[1] is the third argument, and parts[2] holds the content shown for editing. When
 * the batch checkbox is checked, one click sends to all entries and reports how many succeeded.
 * Otherwise it sends the entry at sender.currentIndex, advances the index on success and loads the
 * next entry into the dialog. BatchSmsSkipListener also advances currentIndex, and both listeners
 * end by dismissing the dialog and calling returnToSales.
 */
package com.ixsalia.sms;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

import java.util.List;

class BatchSmsSendListener
        implements View.OnClickListener {
    final CloudSyncTask sender;
    private final CheckBox batchCheckBox;
    private final List entries;
    private final EditText contentInput;
    private final AlertDialog dialog;
    private final TextView nameView;
    private final TextView countView;
    private final View refreshView;

    BatchSmsSendListener(CloudSyncTask task, CheckBox checkBox, List list, EditText input, AlertDialog alertDialog, TextView nameText, TextView count, View view) {
        sender = task;
        batchCheckBox = checkBox;
        entries = list;
        contentInput = input;
        dialog = alertDialog;
        nameView = nameText;
        countView = count;
        refreshView = view;
    }

    public void onClick(View view) {
        // checked: send to every entry at once
        if (batchCheckBox.isChecked()) {
            // Counts only the entries for which trySend returns true.
            int successCount = 0;
            for (String entry : (List<String>) entries) {
                // entries are '#'-separated fields
                final String[] parts = entry.split("\\#");
                // checkAirplane picks the message form. When true, the message is sms_content_1 +
                // parts[0] + sms_send_content_1 + the typed text. When false, sms_content_5 is
                // appended to that.
                if (sender.checkAirplane) {
                    if (sender.trySend(
                            parts[0], sender.context.getString(R.string.sms_content_1) + parts[0] + sender.context.getString(R.string.sms_send_content_1)
                            + contentInput.getText(), parts[1].trim())) {
                        successCount++;
                    }
                } else {
                    if (sender.trySend(
                            parts[0], sender.context.getString(R.string.sms_content_1) + parts[0] + sender.context.getString(R.string.sms_send_content_1)
                            + contentInput.getText() + sender.context.getString(R.string.sms_content_5), parts[1].trim())) {
                        successCount++;
                    }
                }
            }
            dialog.dismiss();
            sender.returnToSales();
            // The toast shows successCount against sender.templates.size() as the total.
            Toast.makeText(sender.context, sender.context.getString(R.string.sms_send_sucess_notice_1) + successCount + sender.context.getString(R.string.sms_send_sucess_notice_2) + sender.templates.size() + sender.context.getString(R.string.sms_send_sucess_notice_3), Toast.LENGTH_LONG).show();
            return;
        }
        // Without the checkbox, only the entry at the shared currentIndex is sent.
        String[] parts = ((String) entries.get(sender.currentIndex)).split("\\#");
        if (sender.checkAirplane) {
            if (sender.trySend(
                    parts[0], sender.context.getString(R.string.sms_content_1) + parts[0] + sender.context.getString(R.string.sms_send_content_1)
                    + contentInput.getText().toString(), parts[1].trim())) {
                // The index moves on only when trySend succeeds, so after a failed send the same
                // entry is sent again on the next click.
                sender.currentIndex += 1;
            }
        }else if (sender.trySend(
                parts[0], sender.context.getString(R.string.sms_content_1) + parts[0] + sender.context.getString(R.string.sms_send_content_1)
                + contentInput.getText().toString() + sender.context.getString(R.string.sms_content_5), parts[1])) {
            sender.currentIndex += 1;
        }

        // The next entry is shown only if there is more than one entry and the index is still in
        // range. For example, with 3 entries, a successful first send makes the index 1 and entry
        // 1 is displayed. With a single entry, any click closes the dialog, even after a failed
        // send.
        if (1 < entries.size() && sender.currentIndex < entries.size()) {
            String[] parts2 = ((String) entries.get(sender.currentIndex)).split("\\#");
            nameView.setText(parts2[0]);
            // When checkAirplane is false, the shown content is cut at the end; content shorter
            // than 8 characters makes substring throw StringIndexOutOfBoundsException.
            if (sender.checkAirplane) {
                contentInput.setText(parts2[2].substring(0));
            } else {
                // drop the last 8 characters of the content
                contentInput.setText(parts2[2].substring(0, parts2[2].length() - 8));
            }
            // The count shown is entries.size() − 1 at every step, for example 4 with five
            // entries, whatever the value of currentIndex.
            int remaining = entries.size() - 1;
            countView.setText(new StringBuilder(String.valueOf(remaining)).toString());
            refreshView.invalidate();
        } else {
            dialog.dismiss();
            sender.returnToSales();
            // The success figure is currentIndex, which also counts entries passed over by
            // BatchSmsSkipListener, since both listeners increment it.
            Toast.makeText(sender.context, sender.context.getString(R.string.sms_send_sucess_notice_1) + sender.currentIndex + sender.context.getString(R.string.sms_send_sucess_notice_2) + sender.templates.size() + sender.context.getString(R.string.sms_send_sucess_notice_3), Toast.LENGTH_LONG).show();
        }
    }
}
