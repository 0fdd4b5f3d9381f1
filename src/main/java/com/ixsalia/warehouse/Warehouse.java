package com.ixsalia.warehouse;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.warehouse.dao.WarehouseDao;

/**
 * The shop's warehouses, searched by name, number or address. Opened for a result it is the
 * warehouse picker: a tapped warehouse goes back as the long extra "warehouseID" and is kept as
 * the setting SelectedWarehouseId; otherwise it opens WarehouseChange. "New" opens WarehouseCreate.
 */
public class Warehouse extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	EditText searchInput;
	ListView listView;
	private Cursor cursor;
	private WarehouseDao dao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.warehouse);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.wh_warehouseLabel);
		((TextView) findViewById(R.id.ui_titlebar_help_btn)).setText(R.string.wh_newBtnLabel);
		searchInput = (EditText) findViewById(R.id.wh_SearchValue);
		listView = (ListView) findViewById(R.id.wh_lv);
		listView.setOnItemClickListener(this);
		for (int id : new int[] { R.id.ui_titlebar_back_btn, R.id.ui_titlebar_help_btn, R.id.wh_searchBtn, R.id.wh_cleanSearchBtn })
			findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		search();
	}

	void search() {
		String keyword = "%" + searchInput.getText().toString().trim() + "%";
		if (dao == null)
			dao = new WarehouseDao(this);
		Cursor c = dao.database.rawQuery("select _id, sName, sNumber, sAddress from T_WAREHOUSE where nShopID=? and sIsActive='Y'"
				+ " and (sName like ? or sNumber like ? or sAddress like ?) order by _id", new String[] { String.valueOf(dao.shopId), keyword, keyword, keyword });
		listView.setAdapter(new SimpleCursorAdapter(this, R.layout.warehouse_item, c, new String[] { "_id", "sName", "sNumber", "sAddress" },
				new int[] { R.id.wh_IDTextValue, R.id.wh_NameValue, R.id.wh_NumberValue, R.id.wh_AddressValue }, 0));
		if (cursor != null)
			cursor.close();
		cursor = c;
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ui_titlebar_back_btn) {
			finish();
		} else if (id == R.id.ui_titlebar_help_btn) {
			startActivity(new Intent(this, WarehouseCreate.class));
		} else {
			if (id == R.id.wh_cleanSearchBtn)
				searchInput.setText("");
			search();
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (getCallingActivity() == null) {
			startActivity(new Intent(this, WarehouseChange.class).putExtra("warehouseID", id));
			return;
		}
		getSharedPreferences("settings", MODE_PRIVATE).edit().putLong("SelectedWarehouseId", id).commit();
		setResult(RESULT_OK, new Intent().putExtra("warehouseID", id));
		finish();
	}

	@Override
	protected void onDestroy() {
		if (cursor != null)
			cursor.close();
		if (dao != null)
			dao.close();
		super.onDestroy();
	}
}
