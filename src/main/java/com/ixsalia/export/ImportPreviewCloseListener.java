package com.ixsalia.export;

import android.view.View;

/**
 * Delegate class to respond to on click for the import preview window's
 * close button. Closes the import preview window
 */
class ImportPreviewCloseListener implements View.OnClickListener {
	final importPreviewActivity activity;

	/* Constructor storing the activity for later use */
	ImportPreviewCloseListener(importPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Drops the importer reference before the window finishes.
		activity.template = null;
		activity.finish();
	}
}
