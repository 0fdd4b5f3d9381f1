/*
 * Edits one existing partner type. initData takes the selected id from SettingsStore, where
 * ListItemClickListener wrote it, keeps it as a string in partnerTypeId, and loads the record
 * through findByCode into the two edit fields. If no row matches, the screen finishes. The save
 * and delete listeners read partnerTypeId and the edit fields directly. The layout is shared with
 * BPartnerTypeCreate.
 */
package com.ixsalia.bpartnertype;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.data.PartnerType;
import com.ixsalia.util.SettingsStore;

public class BPartnerTypeUpdate extends Activity {
	private Button backButton;
	private Button saveButton;
	private Button deleteButton;
	EditText shortNameEdit;
	EditText fullNameEdit;
	private TextView deleteHintView;

	/**
	 * "0" means no record is selected, and UpdateDeleteClickListener refuses to delete while it
	 * holds that value. initData replaces it.
	 */
	String partnerTypeId = "0";

	private void initSettings() {}

	private void loadPartnerType(final String partnerTypeId) {
		PartnerType partnerType = new PartnerType(this);
		Cursor cursor = partnerType.findByCode(partnerTypeId);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			// The column is looked up by the EditText's tag, so each tag in the layout must name a
			// column of the cursor.
			String shortName = cursor.getString(cursor
					.getColumnIndex(shortNameEdit.getTag().toString()));
			String fullName = cursor.getString(cursor
					.getColumnIndex(fullNameEdit.getTag().toString()));
			shortNameEdit.setText(shortName);
			fullNameEdit.setText(fullName);

			cursor.close();
			partnerType.close();
		} else {
			// When no row matches the id, the screen closes and the user returns to the list.
			finish();
		}
	}

	private void initViews() {
		backButton = (Button) this.findViewById(R.id.ui_titlebar_back_btn);
		saveButton = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
		deleteButton = (Button) this.findViewById(R.id.ud_deleteBtn);
		saveButton.setText(R.string.po_submitButton);
		shortNameEdit = (EditText) this.findViewById(R.id.ud_shortNameEdt);
		fullNameEdit = (EditText) this.findViewById(R.id.ud_FullNameEdt);
		deleteHintView = (TextView) this.findViewById(R.id.deleteUnitHintTxw);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		saveButton.setOnClickListener(saveClickListener);
		deleteButton.setOnClickListener(deleteClickListener);
	}

	private void initData() {
		TextView txw = (TextView) this.findViewById(R.id.ui_titlebar_txt);
		txw.setText(R.string.BPartnerType);
		SettingsStore store = new SettingsStore(this);
		// Concatenation turns the stored id into a string, so 7 becomes "7".
		this.partnerTypeId = store.getSelectedPartnerTypeId()+"";
		store.close();
		loadPartnerType(partnerTypeId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bpartnertype_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		initSettings();
		// initViews must run before initData, because loadPartnerType writes into shortNameEdit
		// and fullNameEdit.
		initViews();
		bindListeners();
		initData();
	}

	View.OnClickListener backClickListener = new UpdateBackClickListener(this);
	View.OnClickListener saveClickListener = new UpdateSaveClickListener(this);
	View.OnClickListener deleteClickListener = new UpdateDeleteClickListener(this);

	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}
}
