/*
 * Shows a receipt-size dialog with the two widths and writes the chosen one into a text view.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class ReceiptSizeClickListener2 implements android.view.View.OnClickListener {
    final KitchenSetting setting;

    ReceiptSizeClickListener2(KitchenSetting setting) {
        this.setting = setting;
    }

    public void onClick(final View v) {
        // These exact strings matter: PrinterTestTask compares the size label with "80mm" to
        // choose its sample text.
        final String[] items = {"58mm", "80mm"};
        // The clicked view must carry the target TextView as its tag.
        final TextView tv = (TextView) v.getTag();
        AlertDialog.Builder ad = new AlertDialog.Builder(setting);
        ad.setTitle(setting.getString(R.string.receipt_size));
        ad.setItems(items, new ReceiptSizeItemListener(this, tv, items));
        ad.create().show();
    }
}
