/*
 * Closes the order list screen when its button is clicked.
 */
package com.ixsalia.purchases;

import android.view.View;

class PurchasesCloseClickListener implements View.OnClickListener {
    final Purchases purchases;

    PurchasesCloseClickListener(Purchases purchases) {
        this.purchases = purchases;
    }

    public void onClick(View v) {
        purchases.finish();
    }
}
