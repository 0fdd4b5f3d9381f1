/*
 * Opens HelpDisplay with a title taken from the order_type value in the private settings
 * preferences.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.autoprint.R;

class ProductChangeHelpListener implements View.OnClickListener {
    final Product_Change product_Change;

    ProductChangeHelpListener(Product_Change product_Change) {
        this.product_Change = product_Change;
    }

    public void onClick(View view) {
        // When order_type has never been stored, the order_type_sell_out string resource is used
        // instead, so a missing setting still yields a title for the helptitle extra.
        String orderType = product_Change.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("order_type", product_Change.getString(R.string.order_type_sell_out));
        Intent intent = new Intent();
        intent.setClass(product_Change, HelpDisplay.class);
        Bundle bundle = new Bundle();
        bundle.putString("helptitle", orderType);
        intent.putExtras(bundle);
        product_Change.startActivity(intent);
    }
}
