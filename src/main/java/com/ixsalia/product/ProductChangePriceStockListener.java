/*
 * Opens StockList for the current product. The id is handed over through the "settings" shared
 * preferences under nProductID, not as an intent extra. commit() writes synchronously, so the id
 * is stored before the new activity is started.
 */
package com.ixsalia.product;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.stock.StockList;

class ProductChangePriceStockListener implements View.OnClickListener {

    final ProductChangePrice productChangePrice;

    ProductChangePriceStockListener(ProductChangePrice productChangePrice) {
        this.productChangePrice = productChangePrice;

    }

    @Override
    public void onClick(View arg0) {
        Intent intent_productInventoryList = new Intent();
        intent_productInventoryList.setClass(productChangePrice, StockList.class);
        //把带过来的产品id存全局
        SharedPreferences sp = productChangePrice.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        //商品id
        editor.putLong("nProductID", ProductChangePrice.productID);
        editor.commit();
        productChangePrice.startActivity(intent_productInventoryList);
    }
}
