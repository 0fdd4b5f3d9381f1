/*
 * Row tap handler that toggles the detail text: a visible detail is hidden, otherwise the row is
 * re-rendered from the bound test's current result and then shown.
 */
package com.ixsalia.devicetest;

import android.view.View;

class TestRowClickListener implements View.OnClickListener {
    final TestRowView row;

    TestRowClickListener(TestRowView row) {
        this.row = row;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // 0 is View.VISIBLE.
        if (this.row.detailView.getVisibility() == 0) {
            this.row.hideDetail();
            return;
        }
        if (this.row.test != null) {
            this.row.render(this.row.test.getResult());
        }
        this.row.showDetail();
    }
}
