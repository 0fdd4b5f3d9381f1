package com.ixsalia.print.type.net;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes the typed printer address to the presenter.
 */
class AddressTextWatcher implements TextWatcher {
    final NetPrinterEditActivity activity;

    AddressTextWatcher(NetPrinterEditActivity activity) {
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
        activity.presenter.updateAddress(s.toString());
    }
}
