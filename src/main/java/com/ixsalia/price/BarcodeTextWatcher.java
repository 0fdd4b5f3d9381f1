/*
 * Watches the barcode field and, after each edit, either loads the product for a 13-character code
 * or hides the product panel and clears the price and name.
 */
package com.ixsalia.price;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class BarcodeTextWatcher implements TextWatcher {
    final PriceChange priceChange;

    BarcodeTextWatcher(PriceChange priceChange) {
        this.priceChange = priceChange;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads and trims the field itself rather than using s, so surrounding spaces do not count
        // toward the 13-character length.
        String barcode = priceChange.barcodeEdit.getText().toString().trim();
        //二维码输入完成，加载商品
        if (barcode.length() == 13) {
            priceChange.loadProduct(barcode);
        } else {
            //隐藏商品信息界面
            priceChange.productLayout.setVisibility(View.GONE);
            priceChange.priceEdit.setText("");
            priceChange.productNameText.setText("");
        }
    }
}
