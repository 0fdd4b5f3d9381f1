/*
 * Opens a two-item receipt width dialog offering 58mm or 80mm; through ReceiptSizeSelectListener,
 * the pick goes into the TextView stored as the clicked view's tag.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class ReceiptSizeClickListener implements View.OnClickListener {

    final InitSettingPage3 page;

    ReceiptSizeClickListener(InitSettingPage3 page) {
        this.page = page;
    }

    @Override
    public void onClick(final View v) {
        // The test print listeners treat exactly 80mm as the large receipt and any other text as
        // small, so these strings must match that check.
        final String[] choices = { "58mm", "80mm" };
        final TextView tv = (TextView) v.getTag();
        final AlertDialog.Builder builder = new AlertDialog.Builder(page.getActivity());
        builder.setTitle(page.getString(R.string.receipt_size));
        builder.setItems(choices, new ReceiptSizeSelectListener(this, tv, choices));
        builder.create().show();
    }
}
