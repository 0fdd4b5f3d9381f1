/*
 * Click handler for the submit button. It runs the product query again for the current barcode and
 * saves the price change only when exactly one product matches.
 */
package com.ixsalia.price;

import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

class SubmitClickListener implements View.OnClickListener {
    final PriceChange priceChange;

    SubmitClickListener(PriceChange priceChange) {
        this.priceChange = priceChange;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> productHashMap;
        String searchKey = priceChange.barcodeEdit.getText().toString().trim();
        productHashMap = priceChange.queryProduct(searchKey);
        // The count arrives as an Object under PRODUCT_NUMBER and is parsed from its string form.
        int productCount = Integer.parseInt(productHashMap.get("PRODUCT_NUMBER")
                .toString());
        switch (productCount) {
            case 1:
                priceChange.submitPriceChange();
                break;
            // Zero or several matches show a no-such-product toast. A product found only through
            // the code fallback in loadProduct counts as zero here.
            default:
                Toast.makeText(priceChange.getBaseContext(), "无此商品",
                        Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }
}
