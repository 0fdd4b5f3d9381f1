/*
 * Creates a new product type under a parent set earlier in SettingsStore. setupTitle reads the new
 * type id, the parent id and the last sort order from the store, then shows the parent's name, or
 * the root label when the parent is the root type. The delete button of the shared details layout
 * is hidden, and submit goes to SaveClickListener, which gets this activity and its
 * package-private fields.
 */
package com.ixsalia.producttype;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;

public class ProductTypeCreate extends Activity {
	private Button backButton;
	private Button submitButton;
	View.OnClickListener backListener = new ProductTypeCreateReturnClick(this);
	/**
	 * Replaced in setupTitle by the parent id from SettingsStore.
	 */
	long parentId = 5;
	long newTypeId = 0;
	long newSortOrder = 0;
	String fieldValue = "";
	EditText valueEdit;
	EditText descEdit;
	private TextView parentNameView;
	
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
		parentNameView = (TextView) findViewById(R.id.parentProductTypeNameTxw);
		valueEdit = (EditText) findViewById(R.id.pt_productTypeValue);
		descEdit = (EditText) findViewById(R.id.pt_productTypeDescTxt);
		valueEdit.selectAll();
		Button deleteButton = (Button) findViewById(R.id.pt_deleteButton);
		deleteButton.setVisibility(View.GONE);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		submitButton.setOnClickListener(submitListener);
	}

	private void setupTitle() {
		TextView titleTxt = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleTxt.setText(R.string.order_type_product_type);
		submitButton.setText(R.string.pt_submitButton);
		ProductTypeDao dao = new ProductTypeDao(this);
		SettingsStore settingsStore = new SettingsStore(this);
		newTypeId = settingsStore.getNewTypeId();
		parentId = settingsStore.getParentTypeId();
		// The new type is placed after the last one: a last sort order of 7 gives 8.
		newSortOrder = settingsStore.getLastSortOrder() + 1;
		settingsStore.close();		
		String parentName = dao.getTypeName(parentId);
		// Compares with the root id from the DAO, so the root shows the localized root label
		// instead of its stored name.
		if (parentId == dao.getRootTypeId())   //判断是否是最根目录
			parentName = getString(R.string.prodcut_type_root_name);
		parentNameView.setText(parentName);		
		dao.close();
	}

	View.OnClickListener submitListener = new SaveClickListener(this);
	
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
