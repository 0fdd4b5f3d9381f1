package com.ixsalia.export;

import android.view.View;

/**
 * Delegate class to respond to on click for the preview import window's Exit
 * button. Exits the preview import window
 */
class ImportPreviewExitListener implements View.OnClickListener {
	final importPreviewActivity activity;

	/**
	 * Constructor. Stores the details of the activity for later use
	 * 
	 * @param activity
	 */
	ImportPreviewExitListener(importPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Drops the importer reference before finishing, the same as the close button.
		activity.template = null;
		activity.finish();
	}
}
