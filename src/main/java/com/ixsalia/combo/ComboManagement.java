/*
 * Shows the list of combos, which are products of the combo product type. onCreate sets a custom
 * title bar, finds the views and binds listeners. onResume calls refreshComboList every time the
 * screen returns, so changes made in the create or change screens show up without any result
 * handling. When there are no combos, refreshComboList removes the combo type and shows a create
 * panel. Otherwise it fills the list from queryCombos, and ComboManagementItemClickListener reads
 * that list by position.
 */
package com.ixsalia.combo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 套餐列表界面
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class ComboManagement extends Activity {
	private Button titleBackButton;
	private Button titleHelpButton;
	private Button createButton;
	private ListView comboListView;
	private String productTypeId = "5000001";//套餐类别的product_type
	private LinearLayout createComboLayout;
	// These are the rows behind the list adapter. The item click listener indexes this list by
	// list position, so it must stay the same list the adapter shows.
	ArrayList<HashMap<String, String>> combos;
	// The listener fields are built during construction with this activity. They exist before
	// onCreate, when bindListeners attaches them.
	View.OnClickListener backClickListener = new ComboManagementBackListener(this);

	private void initViews() {
		titleBackButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		titleBackButton.setFocusableInTouchMode(true);
		
		titleHelpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		// The title bar's right button is reused as a second create button.
		titleHelpButton.setText(R.string.pos_combo_create);
		
		TextView titleTextView = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleTextView.setText(R.string.pos_combo_management);		
		
		createComboLayout = (LinearLayout) findViewById(R.id.ll_CreateCombo);
		createButton = (Button) findViewById(R.id.btnCreate);
		comboListView = (ListView) findViewById(R.id.lv_combo);	
    }
	View.OnClickListener createClickListener = new ComboManagementCreateListener(this);
	AdapterView.OnItemClickListener itemClickListener = new ComboManagementItemClickListener(this); 
	private void bindListeners() {
    	// The help button and the create button share one listener, so both start ComboCreate.
    	titleBackButton.setOnClickListener(backClickListener);
    	titleHelpButton.setOnClickListener(createClickListener);
    	createButton.setOnClickListener(createClickListener);
    	comboListView.setOnItemClickListener(itemClickListener);	
    }
	/**主界面，套餐列表刷新
	* 判断如果没有套餐，显示create按钮；如果有套餐，显示套餐的列表
	*/
	private void refreshComboList() {		
		// The count cursor and this DAO are closed once the count is read.
		ProductCursorDao productCursorDao = new ProductCursorDao(this);
		Cursor countCursor = productCursorDao.queryProductsByType(productTypeId);
		int comboCount = countCursor.getCount();
		countCursor.close();
		productCursorDao.close();
    	//判断如果没有套餐，显示create按钮
    	if (comboCount < 1) {  
	    	ProductTypeDao productTypeDao = new ProductTypeDao(this);
	    	// When no combos remain, the combo product type itself is removed. The settings store
	    	// then records that product types changed.
	    	productTypeDao.removeProductType(5000001L);//5000001是套餐的productTypeId
    		SettingsStore settingsStore = new SettingsStore(this);
    		settingsStore.setProductTypeUpdated(true);
    		settingsStore.close();
    		
    		// With no combos, only the create panel is visible; the list and the title create
    		// button are hidden.
    		createComboLayout.setVisibility(View.VISIBLE);
    		titleHelpButton.setVisibility(View.GONE);
    		comboListView.setVisibility(View.GONE);
    	} else {//套餐不为空，显示套餐的列表
    		createComboLayout.setVisibility(View.GONE);
    		titleHelpButton.setVisibility(View.VISIBLE);
    		comboListView.setVisibility(View.VISIBLE);
    		
    		combos = queryCombos();
    		// A null result leaves the list view with whatever adapter it already had.
    		if (combos != null) {
	    		// Only "sProductName" is bound to the row text. The other keys ride along for the
	    		// change screen.
	    		SimpleAdapter adapter = new SimpleAdapter(this, combos, R.layout.combo_item, 
	        		new String[] { "sProductName" },
	        		new int[] { R.id.tv_combo_item });
	    		comboListView.setAdapter(adapter); 
    		}
    	}
	}
	/**查询套餐
	* 查询数据库，有哪些套餐，并返回
	* @return 套餐列表，查询失败时为null
	*/
	public ArrayList<HashMap<String, String>> queryCombos() {		
		// Each row becomes a map of five columns read as strings. A null cursor returns null,
		// while an empty cursor returns an empty list.
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		
		ProductCursorDao productCursorDao = new ProductCursorDao(this);
		Cursor cursor = productCursorDao.queryProductsByType("5000001");//5000001是套餐类
		productCursorDao.close();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("sProductName", cursor.getString(cursor.getColumnIndex("sProductName")));
				map.put("sProductNumber", cursor.getString(cursor.getColumnIndex("sProductNumber")));
				map.put("fSalePrice", cursor.getString(cursor.getColumnIndex("fSalePrice")));
				map.put("sProductDescription", cursor.getString(cursor.getColumnIndex("sProductDescription")));
				// "_id" is stored as text; the delete handler later parses it with Long.valueOf.
				map.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
				data.add(map);
			}			
			cursor.close();
		} else {
			return null;
		}		
		return data;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// requestWindowFeature must run before setContentView, and setFeatureInt must run after
    	// it, for the custom title to apply.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.pos_combo_management);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		// initViews must run before bindListeners, because bindListeners uses the view fields that
		// initViews sets.
		initViews();
		bindListeners();	 			
    }

	@Override
	protected void onResume() {
		// The list is rebuilt on every resume, including the first one after onCreate.
		refreshComboList();
		super.onResume();
	}	
}
