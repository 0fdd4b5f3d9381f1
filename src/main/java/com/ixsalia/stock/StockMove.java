/*
 * Lists stock move documents from the local database, with a search box whose suggestions are the
 * product names of the listed rows. onCreate reads the order type, binds views and listeners, sets
 * the title and loads the documents; onResume loads them again with the same fixed arguments. The
 * tabs and buttons hand their clicks to separate listener classes, and highlightTab marks one of
 * the two tab buttons.
 */
package com.ixsalia.stock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;
import com.umeng.analytics.MobclickAgent;

/**
 * 库存调拨单据列表界面
 * 
 */
public class StockMove extends Activity {

	private Button backButton,helpButton;
	private Button listButton;
	private Button moveStockButton;
	/**
	 * Read from the settings file in loadOrderType; it falls back to the stock-move type string.
	 */
	private String orderType = "";
	private ListView listView;
	AutoCompleteTextView searchInput;
	
	SharedPreferences settings;

	TextWatcher searchWatcher = new SearchTextWatcher(this);
	
	// 返回
	View.OnClickListener backClickListener = new StockMoveReturnListener(this);
	
	// 新建
	View.OnClickListener helpClickListener = new StockMoveCreateListener(this);
	
	// 列表
	View.OnClickListener listClickListener = new StockMoveRefreshListener(this);
	
	// 调拨
	View.OnClickListener moveStockClickListener = new StockMoveOpenListener(this);
	
	// 单据列表单击事件
    AdapterView.OnItemClickListener itemClickListener = new StockMoveItemClickListener(this);

	/**
	 * 加载订单类型，如果没有，则默认为库存调拨类型
	 * 
	 */
	private void loadOrderType() {
		settings = getSharedPreferences("settings", MODE_PRIVATE);
		orderType = settings.getString("order_type", getString(R.string.order_type_stockMove));
	}
	
	/**
	 * 设置当前Tab
	 * 
	 * @param tabID TabID
	 */
	final void highlightTab(int tabID) {
		((Button)findViewById(R.id.sm_ListBtn)).setBackgroundResource(R.drawable.ui_button_bg_left);
		((Button)findViewById(R.id.sm_moveStockButton)).setBackgroundResource(R.drawable.ui_button_bg_right);		
		// Both tabs are reset to plain first, so at most one stays highlighted, and an id other
		// than the two tab buttons leaves both plain. Example: highlightTab(R.id.sm_ListBtn) gives
		// the left tab its highlight and the right tab its plain background.
		Button btn = (Button) findViewById(tabID);
		
		switch (tabID) {
			case R.id.sm_ListBtn:
				btn.setBackgroundResource(R.drawable.ui_button_bg_left_highlight);
				break;
			case R.id.sm_moveStockButton:
				btn.setBackgroundResource(R.drawable.ui_button_bg_right_highlight);				
			    break;
			
		}
		
	}	
	
	/**
	 * 绑定界面元素
	 * 
	 */
	private void bindViews() {
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);		
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		searchInput = (AutoCompleteTextView) findViewById(R.id.sm_SearchValue);			
		listView = (ListView) findViewById(R.id.sm_lv);
		listView.setClickable(true);				
		listButton = (Button) findViewById(R.id.sm_ListBtn);
		moveStockButton = (Button) findViewById(R.id.sm_moveStockButton);
	    // Focus is set after the button is made focusable in touch mode; requestFocus does nothing
	    // on a view that cannot take focus.
	    helpButton.setFocusable(true);
	    helpButton.setFocusableInTouchMode(true);
	    helpButton.requestFocus();
	}
	
	/**
	 * 绑定事件监听器
	 * 
	 */
	private void bindListeners() {		
		backButton.setOnClickListener(backClickListener);
		helpButton.setOnClickListener(helpClickListener);
		// Edits in the search box go to SearchTextWatcher.
		searchInput.addTextChangedListener(searchWatcher);
		listView.setOnItemClickListener(itemClickListener);
		listButton.setOnClickListener(listClickListener);
		moveStockButton.setOnClickListener(moveStockClickListener);
	}
	
	/**
	 * 设置界面标题
	 * 	
	 */
	private void setupTitle() {
		String orderRec = getString(R.string.orderlist);
		((TextView)findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.mainmenu_stockmove) + orderRec);
		helpButton.setText(R.string.order_create);
	}
	
	/**
	 * 载入交易单据
	 * 
	 * @param sSearch 搜索关键词	 
	 * @param stockOutType 出库类型
	 * @param stockInType 入库类型
	 * @param warehouseID 仓库ID
	 */
	protected void loadDocuments(String sSearch, String stockOutType, String stockInType,long warehouseID) {
		LocalDatabase milestoneDB = new LocalDatabase(this);
	    // One cursor feeds both the list adapter and the suggestion loop below.
	    Cursor cursor = milestoneDB.queryDocuments(sSearch, stockOutType, stockInType,warehouseID);
	    CursorListAdapter docListAdapter = new CursorListAdapter(this,
				R.layout.simpletextview_12, cursor, 
				new String[] { "_id", "sProductTransacType", "sWarehouseName", 
							   "sProductName","nProductQty","sDateTime"}, 
				new int[] { R.id.sm_itemIDTextValue, R.id.sm_TransacType, R.id.sm_WarehouseName,
							R.id.sm_ProductNameValue,R.id.sm_QuantityValue,R.id.sm_date});	    
	    // Looked up by the same id that bindViews used, here as a PageListView.
	    PageListView listView = (PageListView) findViewById(R.id.sm_lv);
	    listView.setAdapter(docListAdapter);
	    
	    // One suggestion per row, duplicates included; with no rows the array is empty,
	    // moveToFirst fails and the loop never reads.
	    String[] search = new String[cursor.getCount()];
	    cursor.moveToFirst();
	    for (int i = 0; i < cursor.getCount(); i++) {
	    	search[i] = cursor.getString(cursor.getColumnIndex("sProductName"));
	    	cursor.moveToNext();
	    }
	    
	    ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_dropdown_item_1line,search);  
	    AutoCompleteTextView textView = (AutoCompleteTextView)findViewById(R.id.sm_SearchValue);
	    textView.setAdapter(adapter);
	    // The hint is the row count placed before the sc_docSearchHint text; 12 rows give "12"
	    // followed by that text.
	    textView.setHint(cursor.getCount() + getString(R.string.sc_docSearchHint));
	    
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.stockmove);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		loadOrderType();   
		bindViews();		
		bindListeners();		
		setupTitle();
		// Loads with an empty search, the two type codes and warehouse id 1, after the bindings
		// and title are in place.
		loadDocuments("", "100013", "100014",1);		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityTracker.onPause(this);
	}

	@Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ActivityTracker.onResume(this);
       	// This is the same call as in onCreate, so on first start the documents are loaded in
       	// onCreate and again here.
       	loadDocuments("", "100013", "100014",1); 
    }	
	
}
