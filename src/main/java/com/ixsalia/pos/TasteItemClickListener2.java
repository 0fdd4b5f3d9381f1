/*
 * Toggles a taste in the dialog's selection when a grid cell is clicked, adjusts totalPrice by
 * that taste's price and then submits at once, so each click closes the dialog. Position 0 clears
 * the whole selection instead.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class TasteItemClickListener2
        implements AdapterView.OnItemClickListener {
    final PosStateHolder dialog;

    TasteItemClickListener2(PosStateHolder dialog) {
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        double price;
        // the first item clears the whole selection
        if (position == 0) {
            if (this.dialog.selectedTastes != null) {
                this.dialog.selectedTastes.clear();
            }
            this.dialog.totalPrice = 0.0D;
            this.dialog.tasteAdapter.notifyDataSetChanged();
            this.dialog.submit();
            return;
        }
        HashMap<String, String> taste = this.dialog.tasteAdapter.getTasteAt(position);
        String name = taste.get("taste");
        String tastePrice = taste.get("tastePrice");
        // A missing or empty price counts as zero; a non-numeric one throws NumberFormatException.
        if ((tastePrice != null) && (!"".equals(tastePrice))) {
            price = Double.parseDouble(tastePrice);
        } else {
            price = 0.0D;
        }
        // Example: clicking a selected taste priced 3.5 removes it and lowers the total by 3.5.
        if ((this.dialog.selectedTastes != null) && (this.dialog.selectedTastes.contains(name))) {
            this.dialog.selectedTastes.remove(name);
            this.dialog.totalPrice -= price;
            this.dialog.tasteAdapter.setItemSelected(position, false);
        } else {
            // Adding requires a non-null selectedTastes, which setSelection provides.
            this.dialog.selectedTastes.add(name);
            this.dialog.totalPrice += price;
            this.dialog.tasteAdapter.setItemSelected(position, true);
        }
        this.dialog.submit();
    }
}
