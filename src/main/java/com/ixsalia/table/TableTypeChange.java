package com.ixsalia.table;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

/**
 * Renames or deletes the table type given by the intent extras nTableTypeID and sTableTypeName.
 */
public class TableTypeChange extends Activity {
	EditText typeNameEdit, searchHintEdit;
	long tableTypeId;
	String typeName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.table_type_change);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.table_type);
		tableTypeId = getIntent().getLongExtra("nTableTypeID", 0);
		typeName = getIntent().getStringExtra("sTableTypeName");
		typeNameEdit = (EditText) findViewById(R.id.etTableTypeName);
		searchHintEdit = (EditText) findViewById(R.id.etTableTypeSearch);
		typeNameEdit.setText(typeName);
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new TypeChangeReturnClick(this));
		Button saveButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		saveButton.setText(R.string.po_submitButton);
		saveButton.setOnClickListener(new TypeSaveClick(this));
		findViewById(R.id.btnTableTypeDelete).setOnClickListener(new DeleteClick(this));
	}
}
