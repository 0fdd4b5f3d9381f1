package com.ixsalia.table;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.TableType;

/**
 * The table types; a type is added by its name, and tapping one opens the list of its tables.
 */
public class TableTypeList extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	ListView typeListView;
	EditText typeNameEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.table_type_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.table_type);
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(this);
		Button addButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		addButton.setText(R.string.wh_newBtnLabel);
		addButton.setOnClickListener(this);
		typeNameEdit = (EditText) findViewById(R.id.etTableTypeName);
		typeListView = (ListView) findViewById(R.id.lvTableTypeList);
		typeListView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		TableType type = new TableType(this);
		typeListView.setAdapter(new SimpleCursorAdapter(this, R.layout.table_type_list_item, type.queryAll(),
				new String[] { "sFieldName" }, new int[] { R.id.tvTableTypeName }));
	}

	public void onClick(View v) {
		if (v.getId() == R.id.ui_titlebar_back_btn) {
			finish();
			return;
		}
		String name = typeNameEdit.getText().toString().trim();
		if ("".equals(name)) {
			Toast.makeText(this, R.string.ptl_productTypeSearchHint, Toast.LENGTH_SHORT).show();
			return;
		}
		TableType type = new TableType(this);
		type.put("sFieldName", name);
		type.put("sFieldValue", name);
		boolean saved = type.insert();
		Toast.makeText(this, type.getResultMessage(), Toast.LENGTH_SHORT).show();
		type.close();
		if (saved) {
			typeNameEdit.setText("");
			onResume();
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor c = ((SimpleCursorAdapter) typeListView.getAdapter()).getCursor();
		c.moveToPosition(position);
		Intent intent = new Intent(this, TableList.class);
		intent.putExtra("nTableTypeID", c.getLong(c.getColumnIndex("_id")));
		intent.putExtra("sTableTypeName", c.getString(c.getColumnIndex("sFieldName")));
		startActivity(intent);
	}
}
