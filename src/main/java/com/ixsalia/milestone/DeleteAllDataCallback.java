/*
 * Listener for the delete-all-data confirm dialog, where the wipe runs in onCancel rather than
 * onConfirm. When LocalDatabase.deleteAllData() succeeds, it sets both the business-data and
 * all-data cleared flags in one save, shows a success toast and logs a batch-delete history entry.
 * On failure it shows the same failure text as the business-data delete. onConfirm only closes the
 * screen.
 */
package com.ixsalia.milestone;

import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FieldValueQuery;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.util.SettingsStore;

class DeleteAllDataCallback implements ConfirmDialog.ConfirmListener {
	final DeleteAllDataDescription deleteAllDataDescription;
	
	DeleteAllDataCallback(DeleteAllDataDescription deleteAllDataDescription) {
		this.deleteAllDataDescription = deleteAllDataDescription;
	}
	
	@Override
	public void onCancel() {
		LocalDatabase database = new LocalDatabase(deleteAllDataDescription);

		if (database.deleteAllData()) {
			//set the flag to indicate the data has been cleared locally
			SettingsStore store = new SettingsStore(deleteAllDataDescription);
			store.setBusinessDataCleared(true);
			store.setAllDataCleared(true);
			store.save();

			Toast.makeText(
				deleteAllDataDescription,
				deleteAllDataDescription.getString(R.string.pos_delete_all_data_deleted_success),
				2000).show();

			FieldValueQuery fieldValueQuery = new FieldValueQuery(deleteAllDataDescription);
			fieldValueQuery.saveBatchDeleteHistory(deleteAllDataDescription.getString(R.string.pos_delete_all_data));
			fieldValueQuery.commit();
		} else {
			Toast.makeText(
				deleteAllDataDescription,
				deleteAllDataDescription.getString(R.string.pos_delete_data_deleted_fail),
				2000).show();
		}

		// Closes the screen after either outcome.
		deleteAllDataDescription.finish();
	}

	@Override
	public void onConfirm() {
		deleteAllDataDescription.finish();
	}

	/**
	 * Dismissing does nothing.
	 */
	@Override
	public void onDismiss() {}
}
