/*
 * Runs TestActivity.search with the current text of the search input whenever the button it is
 * attached to is clicked.
 */
package com.ixsalia.print;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final TestActivity activity;

    SearchClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String keyword = this.activity.views.searchInput.getText().toString();
        this.activity.search(keyword);
    }
}
