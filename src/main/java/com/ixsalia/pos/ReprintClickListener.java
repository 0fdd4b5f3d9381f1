/*
 * Reprints the last receipt whose header lines were stored with setReceiptTexts, or shows a toast
 * when no first header line is set.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class ReprintClickListener implements View.OnClickListener {
    final OrderQueryDialog dialog;

    ReprintClickListener(OrderQueryDialog orderQueryDialog) {
        dialog = orderQueryDialog;
    }

    @Override
    public void onClick(View v) {
        if ((dialog.receiptLine1 == null) || "".equals(dialog.receiptLine1)) {
            Toast.makeText(dialog.context, dialog.context.getString(R.string.pos_no_receipt_to_reprint), 1000).show();
        } else {
            SettingsStore settings = new SettingsStore(dialog.context);
            boolean logoRequired = settings.isLogoEnabled();
            // The body is read from settings rather than from the dialog, and goes to
            // ReprintThread with the logo flag.
            String body = settings.getReceiptBody();
            settings.close();
            new ReprintThread(this, body, logoRequired).start();
        }
    }

}
