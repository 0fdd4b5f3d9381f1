package com.ixsalia.unit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.unit.manage.UnitDao;
import com.ixsalia.util.MessageUtil;
import com.ixsalia.util.SettingsStore;

import java.util.HashMap;

/**
 * Searchable list of units. Opened for a result (or with KEY_FROM_PRODUCT set) a tapped unit is
 * handed back: its id through setSelectedId, its row under SELECTED_UNIT. The title button adds a unit.
 */
public class UnitList extends ActivityRoot implements TextWatcher, AdapterView.OnItemClickListener, View.OnClickListener {
	public static final String KEY_FROM_PRODUCT = "UnitListFromProduct", selectModeKey = KEY_FROM_PRODUCT;
	public static final String SELECTED_UNIT = "SelectedUnit", SELECTED_UNIT_KEY = SELECTED_UNIT;
	private ListView listView;
	private EditText searchEdit;
	private boolean selectMode;
	private UnitDao dao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.unit_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.pos_units_title);
		TextView newButton = (TextView) findViewById(R.id.ui_titlebar_help_btn);
		newButton.setText(R.string.wh_newBtnLabel);
		newButton.setOnClickListener(this);
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(this);
		SettingsStore store = new SettingsStore(this);
		selectMode = store.getPreferences().getBoolean(KEY_FROM_PRODUCT, false) || getCallingActivity() != null;
		store.removeKey(KEY_FROM_PRODUCT);
		searchEdit = (EditText) findViewById(R.id.ul_SearchValue);
		searchEdit.addTextChangedListener(this);
		listView = (ListView) findViewById(R.id.ul_lv);
		listView.setOnItemClickListener(this);
		dao = new UnitDao(this);
		loadList();
	}

	final void loadList() {
		dao.search(searchEdit.getText().toString().trim());
		Cursor cursor = dao.getCursor();
		if (listView.getAdapter() != null) {
			((SimpleCursorAdapter) listView.getAdapter()).getCursor().close();
		}
		listView.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
				new String[] { dao.getUnitNameKey() }, new int[] { android.R.id.text1 }));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!selectMode) {
			return;
		}
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		HashMap<String, Object> unit = new HashMap<String, Object>();
		for (String column : cursor.getColumnNames()) {
			unit.put(column, cursor.getString(cursor.getColumnIndex(column)));
		}
		SettingsStore store = new SettingsStore(this);
		store.setSelectedId(cursor.getLong(cursor.getColumnIndex("_id")));
		store.putObject(SELECTED_UNIT, unit);
		setResult(RESULT_OK, getIntent().putExtra("_id", cursor.getLong(cursor.getColumnIndex("_id"))));
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ui_titlebar_back_btn) {
			finish();
			return;
		}
		final EditText nameEdit = new EditText(this);
		new AlertDialog.Builder(this).setTitle(R.string.ul_UnitFullNameLabel).setView(nameEdit)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String name = nameEdit.getText().toString().trim();
						if (name.length() == 0) {
							MessageUtil.showToastRes(UnitList.this, R.string.ud_noInputMsg);
							return;
						}
						dao.clearFieldValues();
						dao.putValue("sFieldName", name);
						dao.save();
						MessageUtil.showToast(UnitList.this, dao.getMessage());
						loadList();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (listView.getAdapter() != null) {
			((SimpleCursorAdapter) listView.getAdapter()).getCursor().close();
		}
		dao.close();
	}

	public void afterTextChanged(Editable s) {
		loadList();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
