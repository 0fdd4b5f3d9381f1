/*
 * Runnable that shows a short import-error toast on the import screen. Because it is a Runnable,
 * it can be posted to a handler from a worker thread.
 */
package com.ixsalia.bpartner;

import android.widget.Toast;

import com.ixsalia.autoprint.R;

class ImportErrorRunnable implements Runnable {
    final ImportActivity activity;

    ImportErrorRunnable(ImportActivity importActivity) {
        this.activity = importActivity;
    }

    public void run() {
        Toast.makeText(this.activity, this.activity.getString(R.string.import_errors), Toast.LENGTH_SHORT).show();
    }
}
