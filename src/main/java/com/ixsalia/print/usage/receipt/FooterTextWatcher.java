package com.ixsalia.print.usage.receipt;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes the typed receipt footer to the presenter.
 */
class FooterTextWatcher implements TextWatcher {
    final ReceiptPreviewActivity activity;

    FooterTextWatcher(ReceiptPreviewActivity activity) {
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
        activity.presenter.updateFooter(s.toString());
    }
}
