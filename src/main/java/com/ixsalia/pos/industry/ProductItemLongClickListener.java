/*
 * Long-pressing a product tile switches its sale status between "600001" and "600002". The change
 * is made in the list map, written to the database, and then shown in the grid adapter.
 */
package com.ixsalia.pos.industry;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.pos.data.SaleDataHelper;

import java.util.HashMap;

/**
 * Handles long-click events on product grid items.
 *
 * <p>Toggles the product's nProductStatus between "600001"
 * and "600002" (sold-out), persisting the change to the database.
 */
class ProductItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final PosActivitySimpleUI simpleActivity;

    ProductItemLongClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
        // Returning true consumes the long press even when nothing changes, so no short click
        // follows.
        if (position < 0 || position >= simpleActivity.productList.size()) return true;

        HashMap<String, String> item = simpleActivity.productList.get(position);
        // The "+" add-product tile has no status to switch.
        if ("+".equals(item.get("sAddProduct"))) return true;

        String productId = item.get("nProductID");
        // Any status other than "600001", including a missing one, becomes "600001".
        boolean wasAvailable = "600001".equals((String) item.get("nProductStatus"));
        String newStatus = wasAvailable
                ? "600002"
                : "600001";
        // The in-memory map is changed first, so the grid shows the new state even before the
        // database write.
        item.put("nProductStatus", newStatus);

        SaleDataHelper helper = new SaleDataHelper(simpleActivity);
        helper.updateProductStatus(newStatus, productId);
        helper.release();

        // Passing wasAvailable marks the tile selected exactly when the product has just become
        // "600002".
        simpleActivity.productAdapter.setSelected(position, wasAvailable);

        return true;
    }
}
