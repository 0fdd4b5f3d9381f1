/*
 * Listener for the delete-business-data confirm dialog, where the wipe runs in onCancel rather
 * than onConfirm. onCancel deletes the business data in LocalDatabase. On success it saves the
 * business-data-cleared flag, shows a success toast and records a batch-delete history entry; on
 * failure it shows a failure toast. onConfirm only closes the screen, and onDismiss does nothing.
 */
package com.ixsalia.milestone;

import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FieldValueQuery;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.util.SettingsStore;

class DeleteAllBusinessDataCallback implements ConfirmDialog.ConfirmListener {
	final DeleteAllBusinessDataDescription deleteAllBusinessDataDescription;
	
	DeleteAllBusinessDataCallback(DeleteAllBusinessDataDescription deleteAllBusinessDataDescription) {
		this.deleteAllBusinessDataDescription = deleteAllBusinessDataDescription;
	}
	
	@Override
	public void onCancel() {
		LocalDatabase database = new LocalDatabase(deleteAllBusinessDataDescription);

		if (database.deleteAllBusinessData()) {
			//set the flag to indicate the business data has been cleared
			SettingsStore store = new SettingsStore(deleteAllBusinessDataDescription);
			store.setBusinessDataCleared(true);
			store.save();

			Toast.makeText(
				deleteAllBusinessDataDescription,
				deleteAllBusinessDataDescription.getString(R.string.pos_delete_data_deleted_success),
				2000).show();

			FieldValueQuery fieldValueQuery = new FieldValueQuery(deleteAllBusinessDataDescription);
			fieldValueQuery.saveBatchDeleteHistory(deleteAllBusinessDataDescription.getString(R.string.pos_delete_all_business_data));
			fieldValueQuery.commit();
		} else {
			Toast.makeText(
				deleteAllBusinessDataDescription,
				deleteAllBusinessDataDescription.getString(R.string.pos_delete_data_deleted_fail),
				2000).show();
		}

		// The screen closes after either outcome of the delete.
		deleteAllBusinessDataDescription.finish();
	}

	@Override
	public void onConfirm() {
		// Confirming deletes nothing.
		deleteAllBusinessDataDescription.finish();
	}

	/**
	 * Dismissing the dialog neither deletes data nor closes the screen.
	 */
	@Override
	public void onDismiss() {}
}
