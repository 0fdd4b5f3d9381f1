/*
 * Passes the product at the tapped position in activity.gridProducts to onProductSelected.
 */
package com.ixsalia.pos.industry;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 选择产品的响应事件
 */
class SearchResultClickListener implements AdapterView.OnItemClickListener {
    PosActivity activity;
    SearchResultClickListener(PosActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position must index gridProducts, so the bound adapter has to be built on that same
        // list.
        HashMap<String, String> product = activity.gridProducts.get(position);

        activity.onProductSelected(product);
    }
};
