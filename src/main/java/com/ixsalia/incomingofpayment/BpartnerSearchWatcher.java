package com.ixsalia.incomingofpayment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads the list of the owning screen with the typed text as its filter.
 */
class BpartnerSearchWatcher implements TextWatcher {
    final IncomingOfPayment_bpartner activity;

    BpartnerSearchWatcher(IncomingOfPayment_bpartner activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.loadPartners(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
