/*
 * Opens the page-size picker dialog when the size row in the tag settings screen is clicked.
 */
package com.ixsalia.print.usage.tag;

import android.view.View;

class SizeClickListener implements View.OnClickListener {
    final TagPreviewActivity activity;

    SizeClickListener(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.showWidthDialog();
    }
}
