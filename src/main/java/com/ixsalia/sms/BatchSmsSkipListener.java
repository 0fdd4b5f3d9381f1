/*
 * Skip-button handler for the same SMS dialog as BatchSmsSendListener. It advances the shared
 * sender.currentIndex without sending and shows the next entry, or it dismisses the dialog and
 * calls returnToSales when the entries run out or the batch checkbox is checked.
 */
package com.ixsalia.sms;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

class BatchSmsSkipListener
        implements View.OnClickListener
{
    final CloudSyncTask sender;
    private final CheckBox batchCheckBox;
    private final List entries;
    private final TextView nameView;
    private final EditText contentInput;
    private final View refreshView;
    private final AlertDialog dialog;

    BatchSmsSkipListener(CloudSyncTask task, CheckBox checkBox, List entries, TextView nameText, EditText input, View view, AlertDialog alertDialog)
    {
        sender = task;
        batchCheckBox = checkBox;
        this.entries = entries;
        nameView = nameText;
        contentInput = input;
        refreshView = view;
        dialog = alertDialog;
    }

    public void onClick(View view)
    {
        // The increment happens before any check, so even a skip that closes the dialog is counted
        // in currentIndex.
        sender.currentIndex += 1;
        // When checked, skipping closes the dialog.
        if (!batchCheckBox.isChecked())
        {
            // For example, with 3 entries, skipping at index 2 makes the index 3, which closes the
            // dialog.
            if (sender.currentIndex < entries.size())
            {
                String[] parts = ((String)entries.get(sender.currentIndex)).split("\\#");
                nameView.setText(parts[0]);
                // The content is shown from its eleventh character onward, unlike the send
                // listener, which trims its end; content shorter than 10 characters makes
                // substring throw.
                contentInput.setText(parts[2].substring(10));
                refreshView.invalidate();
            }
            else
            {
                dialog.dismiss();
                sender.returnToSales();
            }
        }
        else
        {
            dialog.dismiss();
            sender.returnToSales();
        }
    }
}
