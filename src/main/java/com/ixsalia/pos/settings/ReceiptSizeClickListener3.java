/*
 * Click handler that opens a dialog offering the two receipt widths. The tapped choice is handled
 * by ReceiptSizeSelectListener2, which writes it into the page's size view.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class ReceiptSizeClickListener3 implements View.OnClickListener {
    final InitSettingPage2 page;

    ReceiptSizeClickListener3(InitSettingPage2 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        final String[] strings = {"58mm", "80mm"};
        AlertDialog.Builder builder = new AlertDialog.Builder(page.getActivity());
        builder.setTitle(page.getString(R.string.receipt_size));
        // The same array is passed on so the tapped index maps back to its label; for example,
        // index 1 gives 80mm.
        builder.setItems(strings, new ReceiptSizeSelectListener2(this, strings));
        builder.create().show();
    }
}
