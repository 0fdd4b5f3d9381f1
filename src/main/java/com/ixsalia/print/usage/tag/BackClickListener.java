/*
 * Closes the tag preview screen when the title bar's back button is clicked, by finishing its
 * activity.
 */
package com.ixsalia.print.usage.tag;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TagPreviewActivity activity;

    BackClickListener(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
