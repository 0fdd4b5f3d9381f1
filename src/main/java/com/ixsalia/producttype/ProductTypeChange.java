/*
 * Edits an existing product type. It reads the id of the type being edited from SettingsStore and
 * loads its name through ProductTypeDao into the value field. Back, submit and delete clicks go to
 * separate listener classes created with this activity, which reach the package-private fields.
 * The parent row of the shared details layout is hidden in this mode. Pause and resume are
 * forwarded to Umeng's MobclickAgent and to com.d.a.Analytics.
 */
package com.ixsalia.producttype;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;

public class ProductTypeChange extends Activity {
	private Button backButton;
	private Button submitButton;
	private LinearLayout parentLayout;
	EditText valueEdit;
	private EditText descEdit;
	private Button deleteButton;
	View.OnClickListener backListener = new ProductTypeChangeBackClick(this);
	/**
	 * Stays 0 until loadTypeData copies the edit id from SettingsStore.
	 */
	long typeId = 0;
	String typeName = "";
	String description = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.product_type_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		bindViews();
		bindListeners();
		setupTitle();
	}

	private void bindViews() {
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		submitButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		parentLayout = (LinearLayout) findViewById(R.id.parentProductTypeLayout);
		valueEdit = (EditText) findViewById(R.id.pt_productTypeValue);
		descEdit = (EditText) findViewById(R.id.pt_productTypeDescTxt);
		deleteButton = (Button) findViewById(R.id.pt_deleteButton);
		valueEdit.selectAll();
	}

	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		submitButton.setOnClickListener(submitListener);
		deleteButton.setOnClickListener(deleteListener);
	}

	private void setupTitle() {
		TextView titleTxt = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleTxt.setText(R.string.order_type_product_type);
		submitButton.setText(R.string.pt_submitButton);		
		
		// Hiding the parent row leaves only the value and description fields in view.
		parentLayout.setVisibility(View.GONE);
		//编辑模式
		loadTypeData();

	}

	private void loadTypeData() {
		SettingsStore settingsStore = new SettingsStore(this);
		// The id has to be read first because the name lookup needs it; each store and DAO is
		// closed as soon as its single read is done.
		typeId = settingsStore.getEditTypeId();
		settingsStore.close();
		ProductTypeDao dao = new ProductTypeDao(this);
		valueEdit.setText(dao.getTypeName(typeId));	
		dao.close();
	}

	View.OnClickListener deleteListener = new ProductTypeChangeDeleteClick(this);

	View.OnClickListener saveListener = new ProductTypeChangeReturnClick(this);

	View.OnClickListener submitListener = new ProductTypeChangeSaveClick(this);
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		com.d.a.Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		com.d.a.Analytics.onResume(this);
	}
}
