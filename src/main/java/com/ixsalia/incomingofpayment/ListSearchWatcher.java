package com.ixsalia.incomingofpayment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads the list of the owning screen with the typed text as its filter.
 */
class ListSearchWatcher implements TextWatcher {
    final IncomingOfPayment_list activity;

    ListSearchWatcher(IncomingOfPayment_list activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.loadList(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
