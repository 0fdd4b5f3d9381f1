/*
 * Edits or deletes one existing taste. setupTitle takes the taste id from SettingsStore's
 * getUnitId and calls loadData, which fills the two fields from the matching Taste row or finishes
 * the activity if no row matches. bindViews must run before setupTitle because loadData reads the
 * EditText tags. Save and delete are handled by TasteUpdateSaveListener and
 * TasteUpdateDeleteListener, which read tasteId and both EditTexts through package access. The
 * screen reuses TasteCreate's taste_details layout, here with the delete button left visible.
 */
package com.ixsalia.taste;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.data.Taste;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.MessageUtil;
import com.ixsalia.util.SettingsStore;

public class TasteUpdate extends ActivityRoot {
	
	/**
	 * Kept as a string; "0" is the value the delete listener treats as no taste chosen, and it
	 * stays "0" until setupTitle replaces it.
	 */
	String tasteId = "0";
	EditText shortNameEdit;
	EditText fullNameEdit;
	private TextView hintText;
	private Button backButton;
	private Button submitButton;
	private Button deleteButton;
	
	private void initFields(){
	}
	
	
	/**
	 * Loads the taste for tasteId and finishes the activity when no row matches. Column names come
	 * from each EditText's tag, so the layout tags must match the Taste columns.
	 */
	private void loadData(String tasteId) {
		Taste taste = new Taste(this);
		Cursor cursor = taste.queryByCode(tasteId);
		
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			String shortName = cursor.getString(cursor.getColumnIndex(shortNameEdit.getTag().toString()));
			String fullName = cursor.getString(cursor.getColumnIndex(fullNameEdit.getTag().toString()));
			shortNameEdit.setText(shortName);
			fullNameEdit.setText(MessageUtil.formatNumber(this, fullName, true));
			cursor.close();
			taste.close();
		} else {
			finish();
		}
	}
	
	
	private void bindViews(){
		backButton = (Button) this.findViewById(R.id.ui_titlebar_back_btn);
		submitButton = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
		deleteButton = (Button) this.findViewById(R.id.ud_deleteBtn);
		submitButton.setText(R.string.po_submitButton);
				
		shortNameEdit = (EditText) this.findViewById(R.id.ud_shortNameEdt);
		fullNameEdit = (EditText) this.findViewById(R.id.ud_FullNameEdt);
		hintText = (TextView) this.findViewById(R.id.deleteUnitHintTxw);
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(backClickListener);
		submitButton.setOnClickListener(saveClickListener);
		deleteButton.setOnClickListener(deleteClickListener);
	}
	
	private void setupTitle(){
		((TextView) this.findViewById(R.id.ui_titlebar_txt)).setText(R.string.Taste);
		SettingsStore s = new SettingsStore(this);
		// Concatenating with "" turns the numeric id into the string form used by queryByCode and
		// the listeners.
		tasteId = s.getUnitId()+"";
		s.commit();
		// loadData may call finish() here, but finish does not return from onCreate, so the
		// filters below are still applied.
		loadData(tasteId);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.taste_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		initFields();
		bindViews();
		bindListeners();
		setupTitle();
		
		// The same decimal filters as TasteCreate, set after loadData; the loaded text was placed
		// before they existed, so it never passed through them.
		fullNameEdit.setFilters(InputFilterUtil.createDefaultDecimalFilters(6));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.trackPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.trackResume(this);
	}

	/**
	 * Built at construction with this activity; they read tasteId and the views only when clicked,
	 * by which time onCreate has set them.
	 */
	View.OnClickListener backClickListener = new TasteUpdateBackListener(this);
    View.OnClickListener saveClickListener = new TasteUpdateSaveListener(this);
	View.OnClickListener deleteClickListener = new TasteUpdateDeleteListener(this);
}
