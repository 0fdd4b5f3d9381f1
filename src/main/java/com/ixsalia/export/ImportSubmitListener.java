package com.ixsalia.export;

import android.view.View;
import android.widget.Button;

import com.ixsalia.autoprint.R;

/**
 * Delegate class to respond to on click events for the import preview window's
 * import submit button
 */
class ImportSubmitListener implements View.OnClickListener {
	final importPreviewActivity activity;

	/* Constructor storing the activity for later use */
	ImportSubmitListener(importPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Button btnImportSubmit = (Button) this.activity.findViewById(R.id.import_submitBtn);
		// Disabled first so a second tap cannot run the import twice.
		btnImportSubmit.setEnabled(false);
		// productType is passed as the category ID.
		activity.template.importFile(importPreviewActivity.productType, importPreviewActivity.importType, false);
		activity.template.showImportResult();
	}
}
