/*
 * Runnable that refreshes the import list's adapter and then shows a long notice toast. It touches
 * views, so it must run on the UI thread.
 */
package com.ixsalia.bpartner;

import android.widget.Toast;

import com.ixsalia.autoprint.R;

class ImportRefreshRunnable implements Runnable {
    final ImportActivity activity;

    ImportRefreshRunnable(ImportActivity importActivity) {
        this.activity = importActivity;
    }

    public void run() {
        this.activity.contactAdapter.notifyDataSetChanged();
        Toast.makeText(this.activity.getApplicationContext(), R.string.import_contact_notices, Toast.LENGTH_LONG).show();
    }
}
