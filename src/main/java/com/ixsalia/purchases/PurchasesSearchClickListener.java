/*
 * Reloads the order list with an empty argument when the search button is clicked.
 */
package com.ixsalia.purchases;

import android.view.View;

class PurchasesSearchClickListener implements View.OnClickListener {
    final Purchases purchases;

    PurchasesSearchClickListener(Purchases purchases) {
        this.purchases = purchases;
    }

    public void onClick(View v) {
        purchases.loadOrders("");
    }

}
