/*
 * Opens the Warehouse screen for a result with request code 0. Before launching, it writes
 * sProductChangeType = "2" into the "settings" preferences and commits it synchronously. Any
 * result is delivered to ProductChangePrice's onActivityResult with request code 0.
 */
package com.ixsalia.product;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.warehouse.Warehouse;

class ProductChangePriceWarehouseListener implements View.OnClickListener {

    final ProductChangePrice productChangePrice;

    ProductChangePriceWarehouseListener(ProductChangePrice productChangePrice) {
        this.productChangePrice = productChangePrice;

    }

    @Override
    public void onClick(View arg0) {
        Intent intent_productInventoryList = new Intent();
        intent_productInventoryList.setClass(productChangePrice, Warehouse.class);

        SharedPreferences sp = productChangePrice.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        //商品操作类型
        editor.putString("sProductChangeType", "2");
        editor.commit();

        productChangePrice.startActivityForResult(intent_productInventoryList, 0);
    }
}
