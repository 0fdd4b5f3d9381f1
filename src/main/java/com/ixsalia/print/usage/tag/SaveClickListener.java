/*
 * Click handler for the test-print button: it calls the activity's saveSettings, which asks the
 * presenter to print the sample tag.
 */
package com.ixsalia.print.usage.tag;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final TagPreviewActivity activity;

    SaveClickListener(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.saveSettings();
    }
}
