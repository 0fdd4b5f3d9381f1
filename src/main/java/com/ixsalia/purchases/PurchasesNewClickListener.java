/*
 * Opens the new-purchase screen from the order list when clicked, passing no extras.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;

class PurchasesNewClickListener implements View.OnClickListener {
    final Purchases purchases;

    PurchasesNewClickListener(Purchases purchases) {
        this.purchases = purchases;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(purchases, Purchases_new.class);
        purchases.startActivity(intent);
    }
}
