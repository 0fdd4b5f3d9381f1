/*
 * Confirms the taste dialog. It records a SessionTotals entry when the taste or quantity changed,
 * and treats a zero quantity as deleting the item. Otherwise it stores the new quantity, saves any
 * price change, and passes a copy of the selected tastes with their total price to the callback.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.statistics.SessionTotals;
import com.ixsalia.util.TextUtil;

class SubmitClickListener2 implements View.OnClickListener {
    SubmitClickListener2(TastePriceDialog dialog) {
        this.owner = dialog;
    }

    final TastePriceDialog owner;

    @Override
    public void onClick(View v) {
        String taste = this.owner.tasteView.getText().toString();

        // When the item had no taste, any label other than the no-taste text means a taste was
        // picked. When it had one, any difference in the label counts as a change.
        if ("".equals(this.owner.taste)) {
            if (!this.owner.context.getString(R.string.pos_no_taste).equals(
                    taste)) {
                SessionTotals.record(this.owner.context, "");
            }
        } else if (!this.owner.taste.equals(taste)) {
            SessionTotals.record(this.owner.context, "");
        }
        String qtyStr = this.owner.qtyInput.getText().toString().trim();
        // An empty quantity field also records an entry, but nProductQty keeps its old value.
        if (qtyStr == null || "".equals(qtyStr)) {
            SessionTotals.record(this.owner.context, "");
        } else {
            try {
                double qty = Double.parseDouble(qtyStr);
                if (!NumberUtil.isAmountEqual(
                        Double.parseDouble(this.owner.quantity), qty, 3)) {
                    SessionTotals.record(this.owner.context, "");
                }
                // A zero quantity acts as a delete: onCancel runs, the dialog closes, and the
                // price change is not saved.
                if (qty == 0) {
                    this.owner.callback.onCancel();
                    this.owner.dismiss();
                    return;
                }

                this.owner.itemData.put("nProductQty", NumberUtil.formatDecimal(qty,
                        PosSettings.decimalPlaces));
            } catch (NumberFormatException e) {

                e.printStackTrace();
            }
        }

        this.owner.savePriceChange();
        this.owner.callback.onConfirm(
                TextUtil.copyList(this.owner.selectedTastes), this.owner.totalPrice);
        this.owner.dismiss();
    }
}
