package com.ixsalia.print.usage.receipt;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes the typed number of copies to the presenter.
 */
class CopiesTextWatcher implements TextWatcher {
    final ReceiptPreviewActivity activity;

    CopiesTextWatcher(ReceiptPreviewActivity activity) {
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
        // Text that is not a number is ignored, so the presenter keeps its last value.
        try {
            activity.presenter.updateCopies(Integer.parseInt(s.toString()));
        } catch (NumberFormatException e) {
        }
    }
}
