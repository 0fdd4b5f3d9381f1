/*
 * Stores the tapped order row as the adapter's selected position. ProductClickListener reads that
 * position back to choose which row a taste click edits.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.AdapterView;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final FastFoodMainFrament fastFoodFrament;

    ProductItemClickListener(FastFoodMainFrament fastFoodFrament) {
        this.fastFoodFrament = fastFoodFrament;
    }

    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        fastFoodFrament.orderAdapter.setSelectedPosition(pos);
    }
}
