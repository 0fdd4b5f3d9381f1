/*
 * Per-row checkbox handler in the ProductTypeDiscount list. It keeps notDiscountIds holding the
 * _id of each row the user unchecks, records the row's state in checkedStates, then saves the
 * discount settings immediately.
 */
package com.ixsalia.product;

import android.widget.CompoundButton;

import com.ixsalia.data.FieldValueQuery;

class ProductTypeDiscountCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ProductTypeDiscount.ProductTypeDiscountAdapter adapter;
    /**
     * Row index fixed when the listener was created; it indexes both items and checkedStates.
     */
    private final int position;

    ProductTypeDiscountCheckedListener(ProductTypeDiscount.ProductTypeDiscountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FieldValueQuery fieldValueQuery = new FieldValueQuery(adapter.productTypeDiscount);
        if (isChecked) {
            // Checking a row with _id "7" drops "7" from notDiscountIds. Unchecking adds the id
            // only if it is absent, so no duplicates build up.
            if (adapter.productTypeDiscount.notDiscountIds != null
                    && adapter.productTypeDiscount.notDiscountIds.contains(adapter.items.get(position).get("_id"))) {
                adapter.productTypeDiscount.notDiscountIds.remove(adapter.items.get(position).get("_id"));
            }
            adapter.checkedStates.put(position, true);
        } else {
            if (!adapter.productTypeDiscount.notDiscountIds.contains(adapter.items.get(position).get("_id"))) {
                adapter.productTypeDiscount.notDiscountIds.add(adapter.items.get(position).get("_id"));
            }
            adapter.checkedStates.put(position, false);
        }
        fieldValueQuery.close();
        adapter.productTypeDiscount.saveDiscountSettings();
    }
}
