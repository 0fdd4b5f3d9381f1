/*
 * Screen for entering a new dining table. It binds the shared foodtable_details layout, hides the
 * delete button, and wires the title-bar back and submit buttons and the warehouse row to separate
 * listener classes. Those listeners read the package-visible fields directly, so SaveClickListener
 * depends on the warehouseId and warehouseName set here. Picking a warehouse starts the Warehouse
 * screen with request code 0. On RESULT_OK the chosen id is read back from SettingsStore, and its
 * name is looked up and shown.
 */
package com.ixsalia.foodtable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.warehouse.dao.WarehouseDao;

public class FoodTableCreate extends Activity{
	private long tableId = 0;
	
	private LinearLayout warehouseLayout;
	private TextView warehouseText;
	private String extraText = "";
	
	/**
	 * Filled only by onActivityResult. Until a warehouse is picked, the id stays 0 and the name
	 * null, and those values are what SaveClickListener stores.
	 */
	long warehouseId;
	String warehouseName;
	EditText numberEdit;
	EditText nameEdit;
	EditText positionEdit;
	EditText maxPersonEdit;
	EditText memoEdit;
	
	private Button backButton;
	private Button helpButton;
	private Button deleteButton;
	
	private void findViews() {
		backButton=(Button)findViewById(R.id.ui_titlebar_back_btn);
		helpButton=(Button)findViewById(R.id.ui_titlebar_help_btn);
		// The title bar's help button is reused as the submit button.
		helpButton.setText(R.string.po_submitButton);
		
		warehouseLayout = (LinearLayout)findViewById(R.id.warehouseLayout);
		warehouseText = (TextView)findViewById(R.id.warehouseTxw);
		numberEdit = (EditText)findViewById(R.id.foodTableNumberEdt);
		nameEdit = (EditText)findViewById(R.id.foodTableNameEdt);
		positionEdit = (EditText)findViewById(R.id.foodTablePositionEdt);
		maxPersonEdit = (EditText)findViewById(R.id.foodTableMaxPersonEdt);
		memoEdit = (EditText)findViewById(R.id.foodTableMemoEdt);
	}
	
	/**
	 * Created during field initialisation, before onCreate runs; this works because each listener
	 * only stores the activity reference.
	 */
	View.OnClickListener warehouseClickListener = new WarehouseClickListener(this);
	
	View.OnClickListener backClickListener = new FinishClickListener(this);
	
	View.OnClickListener helpClickListener = new SaveClickListener(this);
	
	private void setListeners() {
		backButton.setOnClickListener(backClickListener);
		helpButton.setOnClickListener(helpClickListener);
		warehouseLayout.setOnClickListener(warehouseClickListener);
	}
	
	private void initTitleBar() {
		TextView titleText=(TextView)findViewById(R.id.ui_titlebar_txt);
		titleText.setText(R.string.mainmenu_unit);
		deleteButton = (Button)findViewById(R.id.ud_deleteBtn);
		deleteButton.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			switch (resultCode) {
			case RESULT_OK:
				// The picked warehouse comes back through SettingsStore rather than through the
				// result Intent, so data is not read.
				SettingsStore settingsStore = new SettingsStore(this);
				warehouseId = settingsStore.getWarehouseId();
				settingsStore.close();
				WarehouseDao warehouse = new WarehouseDao(this);
				warehouseName = warehouse.getWarehouseName(warehouseId);
				warehouse.closeDb();
				warehouseText.setText(warehouseName);
				break;
			}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; the custom title layout is applied only after the
		// content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.foodtable_details);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		
		findViews();
		setListeners();
		initTitleBar();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.onPause(FoodTableCreate.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onResume(FoodTableCreate.this);
	}
}
