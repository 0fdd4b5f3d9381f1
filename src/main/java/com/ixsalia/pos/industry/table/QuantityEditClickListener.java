/*
 * Sets the quantity of the selected order line from the number typed into the barcode field. It
 * then reprices that line, reapplies promotions, notifies the list handler and refreshes the
 * totals.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.pos.data.PromotionCalculator;

import java.util.HashMap;

class QuantityEditClickListener implements View.OnClickListener {
    final FastFoodMainFrament fragment;

    QuantityEditClickListener(FastFoodMainFrament fastFoodMainFrament) {
        this.fragment = fastFoodMainFrament;
    }

    @Override
    public void onClick(View v) {
        // Without an adapter the index is -1, so the click is ignored in the same way as when no
        // row is selected.
        int idx = this.fragment.orderAdapter != null ? this.fragment.orderAdapter.getSelectedPosition() : -1;
        if (idx >= 0 && this.fragment.orderItems != null && this.fragment.orderItems.size() != 0) {
            String productCount = this.fragment.etBarcode.getText().toString().trim();
            // Empty input only shows a toast and returns, without selecting the field text.
            if ("".equals(productCount)) {
                Toast.makeText(this.fragment.getActivity(), "请先输入要修改的数量！", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                double product_count = Double.parseDouble(productCount);
                HashMap<String, Object> item = this.fragment.orderItems.get(idx);
                // The parsed value is stored as text, so an input of "3" becomes "3.0".
                item.put("nProductQty", new StringBuilder(String.valueOf(product_count)).toString());
                this.fragment.recalculateItem(item);
                PromotionCalculator.getInstance(this.fragment.getActivity()).applyItemPromotions(this.fragment.orderItems, idx);
                if (idx >= 0) {
                    if (this.fragment.orderHandler != null) {
                        // The message's what field carries the index of the changed row.
                        this.fragment.orderHandler.sendEmptyMessage(idx);
                    }
                }
                this.fragment.computeAndDisplayTotals();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Toast.makeText(this.fragment.getActivity(), "输入的数量有误，请从新输入", Toast.LENGTH_SHORT).show();
            }
            // Selecting all the text after a success or a parse error lets the next entry replace
            // it.
            this.fragment.etBarcode.selectAll();
        }
    }
}
