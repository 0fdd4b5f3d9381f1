package com.ixsalia.table;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

/**
 * Creates a table of the type given by the intent extras nTableTypeID and sTableTypeName.
 */
public class TableCreate extends Activity {
	EditText tableNumberEdit, tableNameEdit;
	TextView positionView, floorView;
	long spareFieldNumber;
	String spareFieldText;
	/** Copies the table number into the name while the name has not been typed. */
	TextWatcher searchWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {
			tableNameEdit.setText(s.toString());
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.table_create);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		spareFieldNumber = getIntent().getLongExtra("nTableTypeID", 0);
		spareFieldText = getIntent().getStringExtra("sTableTypeName");
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(spareFieldText);
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new CreateReturnClick(this));
		Button saveButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		saveButton.setText(R.string.po_submitButton);
		saveButton.setOnClickListener(new TableCreateSaveClick(this));
		tableNumberEdit = (EditText) findViewById(R.id.etTableNumber);
		tableNameEdit = (EditText) findViewById(R.id.etTableName);
		positionView = (TextView) findViewById(R.id.tvTablePosition);
		floorView = (TextView) findViewById(R.id.tvTableFloor);
		positionView.setOnClickListener(new TablePositionClick(this));
		floorView.setOnClickListener(new TableFloorClick(this));
		tableNumberEdit.addTextChangedListener(searchWatcher);
		tableNameEdit.setOnFocusChangeListener(new SearchFocusListener(this));
	}

	final void showChoiceDialog(TextView view, String[] choices, String title) {
		new AlertDialog.Builder(this).setTitle(title).setItems(choices, new ChoiceDialogListener(this, view, choices)).show();
	}
}
