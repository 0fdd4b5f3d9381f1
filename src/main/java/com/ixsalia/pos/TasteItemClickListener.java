/*
 * Toggles tastes in the taste dialog's grid. It keeps the selected names, the running total price
 * and the two summary labels in step. Position 0 clears every selection; any other position adds
 * or removes that taste together with its price.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.TextUtil;

import java.util.HashMap;

class TasteItemClickListener implements AdapterView.OnItemClickListener {
    TasteItemClickListener(TastePriceDialog dialog) {
        this.owner = dialog;
    }

    final TastePriceDialog owner;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (position == 0) { // 不要调料
            if (this.owner.selectedTastes != null) {
                this.owner.selectedTastes.clear();
            }
            // The total is reset to zero instead of being recomputed, because every selection is
            // cleared. notifyDataSetChanged then redraws all visible cells as unselected.
            this.owner.totalPrice = .0d;
            this.owner.tasteView.setText(this.owner.context
                    .getString(R.string.pos_no_taste));

            this.owner.tastePriceView.setText(NumberUtil.formatDecimal(
                    this.owner.totalPrice, PosSettings.decimalPlaces));
            this.owner.tasteAdapter.notifyDataSetChanged();
        } else { // 调料项点击
            HashMap<String, String> item = this.owner.tasteAdapter
                    .getItemMap(position);
            String tasteName = item.get("taste");
            String priceStr = item.get("tastePrice");
            double price = .0d;
            // A missing or empty tastePrice counts as 0; a non-numeric one throws
            // NumberFormatException.
            if (priceStr != null && !"".equals(priceStr)) {
                price = Double.parseDouble(priceStr);
            }

            // Selection is matched by taste name, so two grid items with the same name share one
            // selected state.
            if (this.owner.selectedTastes != null
                    && this.owner.selectedTastes.contains(tasteName)) {
                this.owner.selectedTastes.remove(tasteName);
                this.owner.totalPrice -= price;
                this.owner.tasteAdapter.setItemSelected(position, false);
            } else {
                // Example: with a total of 2.00, tapping an unselected taste priced 1.50 gives
                // 3.50, and tapping it again brings the total back to 2.00.
                this.owner.selectedTastes.add(tasteName);
                this.owner.totalPrice += price;
                this.owner.tasteAdapter.setItemSelected(position, true);
            }
            String tasteString = TextUtil
                    .joinWithSlash(this.owner.selectedTastes);
            // An empty join means nothing is selected, so the no-taste label is shown instead of a
            // blank.
            if ("".equals(tasteString)) {
                tasteString = this.owner.context
                        .getString(R.string.pos_no_taste);
            }
            this.owner.tasteView.setText(tasteString);
            this.owner.tastePriceView.setText(NumberUtil.formatDecimal(
                    this.owner.totalPrice, PosSettings.decimalPlaces));
        }
    }
}
