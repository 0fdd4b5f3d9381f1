package com.ixsalia.print.type.net;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes the typed printer name to the presenter.
 */
class NameTextWatcher implements TextWatcher {
    final NetPrinterEditActivity activity;

    NameTextWatcher(NetPrinterEditActivity activity) {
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
        activity.presenter.updateName(s.toString());
    }
}
