/*
 * Opens UnitList to pick a unit for the product being changed, first storing KEY_FROM_PRODUCT as
 * true through SettingsStore.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;

import com.ixsalia.unit.UnitList;
import com.ixsalia.util.SettingsStore;

class ProductChangeUnitListener implements View.OnClickListener {
    final Product_Change product_Change;

    ProductChangeUnitListener(Product_Change product_Change) {
        this.product_Change = product_Change;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        SettingsStore settingsStore = new SettingsStore(product_Change);
        // The flag is written and applied before the launch so that it is already set when
        // UnitList starts. Request code 2 marks the unit result.
        settingsStore.putBoolean(UnitList.KEY_FROM_PRODUCT, true);
        settingsStore.apply();
        intent.setClass(product_Change, UnitList.class);
        product_Change.startActivityForResult(intent, 2);
    }
}
