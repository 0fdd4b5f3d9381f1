package com.ixsalia.print.type.usb;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes the typed printer name to the presenter.
 */
class NameTextWatcher implements TextWatcher {
    final UsbPrinterEditActivity activity;

    NameTextWatcher(UsbPrinterEditActivity activity) {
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
        activity.presenter.changeName(s.toString());
    }
}
