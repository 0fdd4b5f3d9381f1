package com.ixsalia.pos.industry;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.statistics.UmengConstants;

import java.util.HashMap;

/**
 * Handles item click events in the product grid.
 *
 * <p>Logic:
 * <ol>
 *   <li>If the clicked item has "sAddProduct"="+", launch the add-product dialog.</li>
 *   <li>If the product's nProductStatus is "600002" (sold-out), show a toast.</li>
 *   <li>Otherwise: increment UMeng counters and hand the product record
 *       to onProductSelected().</li>
 * </ol>
 */
class ProductItemClickListener implements AdapterView.OnItemClickListener {

    final PosActivitySimpleUI simpleActivity;

    ProductItemClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Out-of-range positions are ignored so that the get below cannot throw.
        if (position < 0 || position >= simpleActivity.productList.size()) return;

        HashMap<String, String> item = simpleActivity.productList.get(position);

        // The "+" entry is a placeholder tile that opens the add-product dialog, not a real
        // product.
        if ("+".equals(item.get("sAddProduct"))) {
            simpleActivity.addProduct();
        } else if ("600002".equals(item.get("nProductStatus"))) {
            Toast.makeText(simpleActivity, simpleActivity.getString(R.string.pos_sell_out_tip), Toast.LENGTH_SHORT).show();
        } else {
            UmengConstants.nSelectProductCount++;
            Log.e("UmengConstants", "UmengConstants.nSelectProductCount:" + UmengConstants.nSelectProductCount);
            // The start time is recorded only on the first selection, while the counter is exactly
            // 1.
            if (UmengConstants.nSelectProductCount == 1) {
                UmengConstants.nBusinessStartTime = System.currentTimeMillis();
                Log.e("UmengConstants", "UmengConstants.nBusinessStartTime:" + UmengConstants.nBusinessStartTime);
            }
            simpleActivity.onProductSelected(item);
        }
    }
}
