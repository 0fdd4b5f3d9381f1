package com.ixsalia.production;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads the order list with the search text after every change.
 */
class AssembleListSearchWatcher implements TextWatcher {
    final Assemble_list owner;

    AssembleListSearchWatcher(Assemble_list owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.loadOrders(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
