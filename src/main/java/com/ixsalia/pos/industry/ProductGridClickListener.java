/*
 * Records a tapped list position as the order adapter's selected line, unless the activity is
 * locked.
 */
package com.ixsalia.pos.industry;

import android.view.View;
import android.widget.AdapterView;

/**
 * 响应已选产品列表的点击事件
 */
class ProductGridClickListener implements AdapterView.OnItemClickListener {
    PosActivity activity;
    ProductGridClickListener(PosActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While the activity is locked, taps leave the current selection unchanged.
        if (!this.activity.locked) {
            activity.orderAdapter.setSelectedPosition(position);
        }
    }
};
