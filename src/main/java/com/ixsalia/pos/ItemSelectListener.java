/*
 * Click handler for a row view whose tag holds its adapter position. It looks up that row's
 * key-value map in the dialog's adapter, selects it and closes the dialog.
 */
package com.ixsalia.pos;

import android.view.View;

import java.util.HashMap;

class ItemSelectListener implements View.OnClickListener {
    final OrderInfoDialog dialog;

    ItemSelectListener(OrderInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer, because a missing tag or another type fails this unboxing
        // cast.
        int position = (Integer) v.getTag();
        HashMap<String, String> item = dialog.adapter.getItemMap(position);
        dialog.selectElement(item);
        dialog.dismiss();
    }
}
