package com.ixsalia.print.usage.receipt;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes the typed number of feed lines to the presenter.
 */
class BottomTextWatcher implements TextWatcher {
    final ReceiptPreviewActivity activity;

    BottomTextWatcher(ReceiptPreviewActivity activity) {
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
            activity.presenter.updateBottom(Integer.parseInt(s.toString()));
        } catch (NumberFormatException e) {
        }
    }
}
