package com.ixsalia.pos;

import android.view.View;

/**
 * Switches the taste dialog's lower area from the keypad to the taste grid, marks the taste row as
 * selected and gives the grid focus. The price focus listener does the reverse.
 */
class TasteLayoutClickListener implements View.OnClickListener {
    TasteLayoutClickListener(TastePriceDialog dialog) {
        this.owner = dialog;
    }

    final TastePriceDialog owner;

    @Override
    public void onClick(View v) {
        this.owner.tasteLayout.setSelected(true);
        this.owner.keyboardLayout.setVisibility(View.GONE);
        this.owner.tasteGrid.setVisibility(View.VISIBLE);
        this.owner.tasteGrid.requestFocus();
    }
}
