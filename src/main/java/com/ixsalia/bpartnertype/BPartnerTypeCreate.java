/*
 * Adds a new partner-type record. onCreate sets up the custom title bar, reads "order_type" from
 * the "settings" preferences, looks up the views, attaches the back and submit listeners, and then
 * fills in the defaults. CreateSaveClickListener does the saving, and it reads shortNameEdit and
 * fullNameEdit directly from this activity. The delete button is hidden here. Pause and resume are
 * reported to ActivityTracker.
 */
package com.ixsalia.bpartnertype;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

public class BPartnerTypeCreate extends Activity {
	private Button submitButton;
	private Button deleteButton;
	private Button backButton;
	private long currentId = 0;
	EditText shortNameEdit;
	EditText fullNameEdit;
	private TextView deleteHintView;

	private SharedPreferences preferences;
	/**
	 * Holds the "order_type" setting, or "-1" when it is unset; loadOrderType is the only code
	 * shown that assigns it.
	 */
	private String orderType = "";

	private void loadOrderType() {
		preferences = getSharedPreferences("settings", MODE_PRIVATE);

		orderType = preferences.getString("order_type", "-1");
	}

	private void initViews() {
		backButton = (Button) this.findViewById(R.id.ui_titlebar_back_btn);
		// The title bar's help button is reused as the submit button and relabelled.
		submitButton = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
		deleteButton = (Button) this.findViewById(R.id.ud_deleteBtn);
		submitButton.setText(R.string.po_submitButton);
		// These fields are package-visible so the save listener can read them. Their view tags
		// hold the column keys that the listener passes to PartnerType.put.
		shortNameEdit = (EditText) this.findViewById(R.id.ud_shortNameEdt);
		fullNameEdit = (EditText) this.findViewById(R.id.ud_FullNameEdt);
		deleteHintView = (TextView) this.findViewById(R.id.deleteUnitHintTxw);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		submitButton.setOnClickListener(submitClickListener);
	}

	private void initDefaultValues() {
		TextView titleTxw = (TextView) this.findViewById(R.id.ui_titlebar_txt);
		titleTxw.setText(R.string.BPartnerType);

		// There is nothing to delete on a new record, so the delete button takes up no space.
		deleteButton.setVisibility(View.GONE);

		// CreateSaveClickListener substitutes the same "100" for a blank full name and restores it
		// after a successful insert.
		fullNameEdit.setText("100");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView. setFeatureInt then
		// applies the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bpartnertype_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		loadOrderType();
		// The view fields must be assigned before bindListeners and initDefaultValues, which
		// dereference them.
		initViews();
		bindListeners();
		initDefaultValues();
	}

	/**
	 * Field initializers run at construction, before onCreate. The listener keeps only the
	 * activity reference and touches views only when clicked.
	 */
	View.OnClickListener backClickListener = new CreateBackClickListener(this);

	View.OnClickListener submitClickListener = new CreateSaveClickListener(
			this);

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
