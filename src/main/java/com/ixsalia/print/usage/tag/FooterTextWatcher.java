package com.ixsalia.print.usage.tag;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes the typed label footer to the presenter.
 */
class FooterTextWatcher implements TextWatcher {
    final TagPreviewActivity activity;

    FooterTextWatcher(TagPreviewActivity activity) {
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
