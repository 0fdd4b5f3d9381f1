package com.ixsalia.pos.industry;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.TastePriceDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles the taste item click event for the cart list.
 *
 * <p>Behavior:
 * <ol>
 *   <li>Ignores clicks if cart is empty or position is outside the item range.</li>
 *   <li>Marks the clicked row as selected via cartAdapter.</li>
 *   <li>Creates the TastePriceDialog if it does not yet exist.</li>
 *   <li>Populates pre-existing selectedTastes and price from the item data.</li>
 *   <li>Sets the taste callback, item data and submit listener,
 *       then shows the dialog.</li>
 * </ol>
 */
class TasteItemClickListener implements AdapterView.OnItemClickListener {

    final PosActivitySimpleUI simpleActivity;

    TasteItemClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include header rows, so the valid range is shifted by
        // getHeaderViewsCount().
        if (simpleActivity.orderItems == null || simpleActivity.orderItems.size() == 0
                || position < simpleActivity.orderListView.getHeaderViewsCount()
                || position >= simpleActivity.orderListView.getHeaderViewsCount() + simpleActivity.orderItems.size()) {
            return;
        }
        // The ListView position is stored as a cart index, with header rows removed.
        simpleActivity.orderAdapter.setSelectedPosition(position - simpleActivity.orderListView.getHeaderViewsCount());
        int showPosition = -1;
        if (simpleActivity.orderAdapter != null) {
            showPosition = simpleActivity.orderAdapter.getSelectedPosition();
        }
        HashMap<String, Object> item;
        // The stored position is read back and checked against the cart size.
        if (showPosition >= 0 && showPosition < simpleActivity.orderItems.size()) {
            item = simpleActivity.orderItems.get(showPosition);
        } else {
            return;
        }
        // The dialog is created once and reused; it is reconfigured below on every click.
        if (simpleActivity.tastePriceDialog == null) {
            simpleActivity.tastePriceDialog = new TastePriceDialog(simpleActivity, R.style.pos_dialog, R.layout.select_taste_10500);
        }
        Double tastePrice = (Double) item.get("selectTastesPrice");
        // Items with no taste price yet start at 0.0.
        if (tastePrice == null) {
            tastePrice = 0.0;
        }
        // This may be null for items that have no tastes chosen yet.
        ArrayList<String> selectedTastes = (ArrayList<String>) item.get("selectTastes");
        simpleActivity.tastePriceDialog.setSelectedTastes(selectedTastes, tastePrice);
        simpleActivity.tastePriceDialog.setTasteItems(simpleActivity.tasteOptions);
        simpleActivity.tastePriceDialog.setItemData(item);
        simpleActivity.tastePriceDialog.setCallback(simpleActivity.tasteSubmitListener);
        simpleActivity.tastePriceDialog.show();
    }
}
