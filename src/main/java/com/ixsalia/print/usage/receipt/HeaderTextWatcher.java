package com.ixsalia.print.usage.receipt;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes the typed receipt header to the presenter.
 */
class HeaderTextWatcher implements TextWatcher {
    final ReceiptPreviewActivity activity;

    HeaderTextWatcher(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.presenter.updateTitle(s.toString());
    }
}
