/*
 * In product mode, a long press toggles a product between on sale and sold out. It updates the
 * button text and clickability, the button's tag map and the stored product status through
 * SaleDataHelper.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.Button;

import com.ixsalia.pos.data.SaleDataHelper;

import java.util.HashMap;

class ProductStatusLongClickListener implements View.OnLongClickListener {
    final FastFoodMainFrament fastFoodFrament;

    ProductStatusLongClickListener(FastFoodMainFrament fastFoodFrament) {
        this.fastFoodFrament = fastFoodFrament;
    }

    @Override
    public boolean onLongClick(View v) {
        // Long presses are ignored in taste mode, because there the tags hold taste data instead
        // of product data.
        if (!fastFoodFrament.buttonsFlag) {
            // 获取商品类型nProductID
            @SuppressWarnings("unchecked")
            HashMap<String, Object> data = (HashMap<String, Object>) v.getTag();
            // The tag must be a product map; a button without a tag fails here.
            String productID = (String) data.get("nProductID");
            String sSoldOut = (String) data.get("nProductStatus");
            // 在售：600001 已售缺：600002
            if ("600001".equals(sSoldOut)) {
                ((Button) v).setText(fastFoodFrament.buildSpannedLabel(((Button) v).getText().toString().trim()));
                // A sold-out button also stops taking clicks, so ProductClickListener cannot add
                // it.
                v.setClickable(false);
                // This is the on-sale to sold-out direction. Any status other than the two codes
                // is written back unchanged.
                sSoldOut = "600002";
            } else if ("600002".equals(sSoldOut)) {
                ((Button) v).setText((String) data.get("sProductName") + "\n" + (String) data.get("fPrice"));
                // Switching back to on sale rebuilds the label from the product name and the price
                // on two lines.
                sSoldOut = "600001";
                v.setClickable(true);
            }
            // The tag is updated as well, so the next long press and ProductClickListener's
            // sold-out check see the new status.
            data.put("nProductStatus", sSoldOut);
            // 修改商品状态
            SaleDataHelper helper = new SaleDataHelper(fastFoodFrament.mainActivity);
            // The stored status is updated on every long press in product mode, even when it did
            // not change.
            helper.updateProductStatus(sSoldOut, productID);
            helper.close();
        }
        // Returning true consumes the long press.
        return true;
    }
}
