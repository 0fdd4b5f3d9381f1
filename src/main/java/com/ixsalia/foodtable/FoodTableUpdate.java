/*
 * Screen for editing or deleting an existing dining table, reusing the foodtable_details layout.
 * onCreate binds the views and wires the back, submit and delete buttons to listener classes. It
 * then reads the selected table id from SettingsStore and fills the form from FoodTable. The save
 * and delete listeners read tableId, warehouseId and the edit fields directly.
 */
package com.ixsalia.foodtable;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.data.FoodTable;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.warehouse.dao.WarehouseDao;

public class FoodTableUpdate extends Activity {
	/**
	 * Held as text because FoodTable's query, update and delete calls take it that way. The delete
	 * listener treats "0" as no selection.
	 */
	String tableId;
	long warehouseId;
	
	private LinearLayout warehouseLayout;
	private TextView warehouseText;
	EditText numberEdit;
	EditText nameEdit;
	EditText positionEdit;
	EditText maxPersonEdit;
	EditText memoEdit;
	
	private Button backButton;
	private Button submitButton;
	private Button deleteButton;

	private void initData(){
	}
	
	/**
	 * 加载餐桌数据
	 */
	private void loadTable(String tableId) {
		FoodTable table=new FoodTable(this);
		// Queries by the field this.tableId, which initViews sets just before this call, so it
		// holds the same value as the argument.
		Cursor tableCursor=table.queryActiveById2(this.tableId);
		int tableCount=tableCursor.getCount();
		if (tableCount>0) {
			tableCursor.moveToFirst();
			// Columns are looked up by name, so the query result must include all seven.
			// nMaxPerson is read as a string to fill the edit box.
			warehouseId = tableCursor.getLong(tableCursor.getColumnIndex("nWarehouseID"));
			warehouseText.setText(tableCursor.getString(tableCursor.getColumnIndex("sWarehouseName")));
			numberEdit.setText(tableCursor.getString(tableCursor.getColumnIndex("sTableNumber")));
			nameEdit.setText(tableCursor.getString(tableCursor.getColumnIndex("sTableName")));
			positionEdit.setText(tableCursor.getString(tableCursor.getColumnIndex("sPosition")));
			maxPersonEdit.setText(tableCursor.getString(tableCursor.getColumnIndex("nMaxPerson")));
			memoEdit.setText(tableCursor.getString(tableCursor.getColumnIndex("sText")));
			
			tableCursor.close();
			table.closeDb();
		}
		else {
			// With no active row for the id, the screen closes without a message.
			finish();
		}
	}
	
	private void findViews() {
		backButton=(Button)findViewById(R.id.ui_titlebar_back_btn);
		submitButton=(Button)findViewById(R.id.ui_titlebar_help_btn);
		deleteButton=(Button)findViewById(R.id.ud_deleteBtn);
		
		warehouseLayout = (LinearLayout)findViewById(R.id.warehouseLayout);
		// The warehouse row is made unclickable and gets no listener, so the warehouse cannot be
		// changed while editing.
		warehouseLayout.setClickable(false);
		warehouseText = (TextView)findViewById(R.id.warehouseTxw);
		numberEdit = (EditText)findViewById(R.id.foodTableNumberEdt);
		nameEdit = (EditText)findViewById(R.id.foodTableNameEdt);
		positionEdit = (EditText)findViewById(R.id.foodTablePositionEdt);
		maxPersonEdit = (EditText)findViewById(R.id.foodTableMaxPersonEdt);
		memoEdit = (EditText)findViewById(R.id.foodTableMemoEdt);
	}
	
	View.OnClickListener backClickListener = new UpdateBackClickListener(this);
	
	View.OnClickListener saveClickListener = new UpdateSaveClickListener(this);
	
	View.OnClickListener deleteClickListener = new UpdateDeleteClickListener(this);
	
	private void setListeners() {
		backButton.setOnClickListener(backClickListener);
		submitButton.setOnClickListener(saveClickListener);
		deleteButton.setOnClickListener(deleteClickListener);
	}
	
	private void initViews() {
		TextView titleText=(TextView)findViewById(R.id.ui_titlebar_txt);
		titleText.setText(R.string.mainmenu_unit);
		submitButton.setText(R.string.po_submitButton);
		SettingsStore settingsStore = new SettingsStore(this);
		// The stored long id is turned into text, e.g. 12 becomes "12".
		tableId = settingsStore.getFoodTableId() + "";
		settingsStore.close();
		loadTable(tableId);
	}
	
	/**
	 * Used by UpdateSaveClickListener. It overwrites warehouseId with the id held in
	 * SettingsStore, then returns that warehouse's name.
	 */
	final String getWarehouseName() {
		SettingsStore settingsStore = new SettingsStore(this);
		warehouseId = settingsStore.getWarehouseId();
		settingsStore.close();
		WarehouseDao warehouse = new WarehouseDao(this);
		String warehouseName = warehouse.getWarehouseName(warehouseId);
		warehouse.closeDb();
		return warehouseName;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.foodtable_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		
		initData();
		findViews();
		setListeners();
		initViews();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.onPause(FoodTableUpdate.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onResume(FoodTableUpdate.this);
	}
}
