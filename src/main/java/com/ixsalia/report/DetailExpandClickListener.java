/*
 * Toggles the detail screen's filter panel on each click, reading and flipping the activity's
 * shared expanded flag so that the panel visibility, the arrow icon and the flag always change
 * together.
 */
package com.ixsalia.report;

import android.view.View;

import com.ixsalia.autoprint.R;

class DetailExpandClickListener implements View.OnClickListener {
    final DetailActivity detailActivity;

    DetailExpandClickListener(DetailActivity activity) {
        this.detailActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The early return keeps the collapse and expand branches exclusive, so one click changes
        // the state only once.
        if (this.detailActivity.expanded) {
            this.detailActivity.filterLayout.setVisibility(View.GONE);
            this.detailActivity.expandView.setImageResource(R.drawable.sc_group_expand);
            this.detailActivity.expanded = false;
            return;
        }
        this.detailActivity.filterLayout.setVisibility(View.VISIBLE);
        this.detailActivity.expandView.setImageResource(R.drawable.sc_group_unexpand);
        this.detailActivity.expanded = true;
    }
}
