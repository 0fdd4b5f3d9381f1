/*
 * Opens a tapped table. Its view tag, a map of table data, becomes KitchenPrinter's shared text
 * map. Status "0" then opens fast-food ordering, and any other status opens settlement.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import com.ixsalia.pos.data.KitchenPrinter;

import java.util.HashMap;

class TableClickListener implements View.OnClickListener {
    final DiningTableFrament fragment;

    TableClickListener(DiningTableFrament diningTableFrament) {
        this.fragment = diningTableFrament;
    }

    @Override
    public void onClick(View v) {
        // The map is set before branching, because the status check below reads it through
        // KitchenPrinter.getText.
        KitchenPrinter.setTextMap((HashMap) v.getTag());
        if ("0".equals(KitchenPrinter.getText("Status"))) {
            ((PosMainActivity) this.fragment.getActivity()).showFastFood();
        } else {
            ((PosMainActivity) this.fragment.getActivity()).showSettle();
        }
    }
}
