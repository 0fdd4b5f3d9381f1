/*
 * Product buttons are shared by two modes, and buttonsFlag chooses between them. When it is true,
 * a button's tag is a taste entry that is toggled on the selected order row, and its price is
 * added or removed. When it is false, the tag is a product entry that is added to the order unless
 * it is marked sold out. The row being edited comes from the adapter selection that
 * ProductItemClickListener sets.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.pos.data.PromotionCalculator;

import java.util.HashMap;

class ProductClickListener implements View.OnClickListener {
    final FastFoodMainFrament fastFoodFrament;

    ProductClickListener(FastFoodMainFrament fastFoodFrament) {
        this.fastFoodFrament = fastFoodFrament;
    }

    public void onClick(View clickedView) {
        long start = System.currentTimeMillis();
        // True means taste mode, false means product mode.
        if (fastFoodFrament.buttonsFlag) {
            // The index stays -1 when there is no adapter, and that sends the click to the "select
            // a dish first" toast.
            int selectedItem = -1;
            if (fastFoodFrament.orderAdapter != null) {
                selectedItem = fastFoodFrament.orderAdapter.getSelectedPosition();
            }
            if (selectedItem >= 0 && fastFoodFrament.orderItems != null && fastFoodFrament.orderItems.size() != 0) {
                HashMap<String, Object> item = fastFoodFrament.orderItems.get(selectedItem);
                @SuppressWarnings("unchecked")
                HashMap<String, Object> data = (HashMap<String, Object>) clickedView.getTag();
                String taste = (String) item.get("taste");
                // A missing or empty tastePrice leaves delta at 0, so the taste text changes but
                // the price and totals are left alone.
                String tastePrice = (String) data.get("tastePrice");
                double delta = 0;
                if (tastePrice != null && !"".equals(tastePrice)) {
                    delta = Double.parseDouble(tastePrice);
                }
                // If the row has no taste yet, the clicked taste becomes the whole taste string
                // and delta stays positive.
                String changedTaste = (String) data.get("taste");
                // 已有口味时追加或移除所选口味
                if (taste != null && !"".equals(taste)) {
                    // The taste string is wrapped in '+' so that only whole names match. For
                    // example, with "A+B", clicking "A" does not also match inside a taste named
                    // "AB".
                    String padded = "+" + taste + "+";
                    // Adding a taste: with taste "A+B", clicking "C" gives "A+B+C", and its price
                    // is added.
                    if (!padded.contains("+" + changedTaste + "+")) {
                        changedTaste = taste + "+" + changedTaste;
                    } else {
                        // Removing a taste: with taste "A+B", clicking "B" gives padded "+A+B+",
                        // then rest "+A+", and the inner "A" is kept.
                        String rest = padded.replace("+" + changedTaste + "+", "+");
                        // Removing the sole taste clears the taste to null.
                        changedTaste = rest.length() > 1 ? rest.substring(1, rest.length() - 1) : null;
                        // The price is negated on removal, so toggling the same taste twice leaves
                        // the item price unchanged.
                        delta = -1 * delta;
                    }
                }
                item.put("taste", changedTaste);
                // Promotions and totals are only recomputed when the price actually changed.
                if (delta != 0) {
                    fastFoodFrament.addPriceToItem(item, delta);
                    PromotionCalculator calculator = PromotionCalculator.getInstance(fastFoodFrament.getActivity());
                    // Promotions are applied after the price change so that they work from the new
                    // item price.
                    calculator.applyItemPromotions(fastFoodFrament.orderItems, selectedItem);
                    fastFoodFrament.computeAndDisplayTotals();
                }
                if (selectedItem >= 0 && fastFoodFrament.orderHandler != null) {
                    // The row index is sent as the message's what value, so the handler knows
                    // which row to refresh.
                    fastFoodFrament.orderHandler.sendEmptyMessage(selectedItem);
                }
            } else {
                Toast.makeText(fastFoodFrament.getActivity(), "请先选择菜品！", Toast.LENGTH_SHORT).show();
            }
        } else {
            @SuppressWarnings("unchecked")
            HashMap<String, String> data = (HashMap<String, String>) clickedView.getTag();
            if (data != null) {
                // This status code is treated as sold out, and such products are never added to
                // the order.
                String sSoldOut = "600002";
                if (sSoldOut.equals(data.get("nProductStatus"))) {
                    Toast.makeText(fastFoodFrament.getActivity(), "此商品已售罄", Toast.LENGTH_SHORT).show();
                } else {
                    fastFoodFrament.addOrUpdateItem(data);
                    System.out.println("oclPosProductListClickListener " + (System.currentTimeMillis() - start));
                }
            }
        }
    }
}
