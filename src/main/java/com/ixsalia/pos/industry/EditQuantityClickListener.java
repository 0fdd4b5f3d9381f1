package com.ixsalia.pos.industry;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.PromotionCalculator;

import java.util.HashMap;

/**
 * Handles the "Edit Quantity" button click.
 *
 * <p>Behavior:
 * <ol>
 *   <li>Gets the selected cart position.</li>
 *   <li>Reads the EditText value; if empty, shows a localized hint.</li>
 *   <li>Parses the value as a double; updates {@code nProductQty} in-place.</li>
 *   <li>Calls {@code recalculateItem()}, applies promotions, and refreshes cart.</li>
 *   <li>Selects all text in the EditText for convenient follow-up edits.</li>
 * </ol>
 */
class EditQuantityClickListener implements View.OnClickListener {

    final PosActivity activity;

    EditQuantityClickListener(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stays -1 when there is no selection tracker, so the guard below returns without touching
        // the cart.
        int position = -1;
        if (activity.orderAdapter != null) {
            position = activity.orderAdapter.getSelectedPosition();
        }

        // A negative position, or a missing or empty cart, means there is no row to edit.
        if (position < 0 || activity.orderItems == null || activity.orderItems.size() == 0) {
            return;
        }

        String value = activity.barcodeField.getText().toString().trim();
        // The input is trimmed first, so whitespace-only input counts as empty and shows the hint.
        if ("".equals(value)) {
            Toast.makeText(activity, activity.getString(R.string.pos_modify_number_tip), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Negative, fractional or "NaN" text still parses; anything that doesn't parse
                // lands in the catch.
                double qty = Double.parseDouble(value);
                HashMap<String, Object> item = activity.orderItems.get(position);
                // Stored as the double's string form, so an entry of "2" is saved as "2.0".
                item.put("nProductQty", "" + qty);
                // The line totals are recalculated before promotions are applied, so promotions
                // see the new quantity.
                PosActivity.calculateItem(item);

                activity.promotionCalculator = PromotionCalculator.getInstance(activity);
                activity.promotionCalculator.applyItemPromotions(activity.orderItems, position);

                if (position >= 0 && activity.orderHandler != null) {
                    activity.orderHandler.sendEmptyMessage(position);
                }
                activity.refreshOrderView();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Toast.makeText(activity, "\u6748\u64b3\u53c6\u9428\u52ec\u669f\u95b2\u5fd4\u6e41\u7487\ue224\u7d1d\u7487\u8702\u7ca0\u93c2\u62cc\u7ded\u934f\ufffd", Toast.LENGTH_SHORT).show();
            }
            // Runs after both success and a parse failure, so the next keystrokes replace the
            // whole value.
            activity.barcodeField.selectAll();
        }
    }
}
