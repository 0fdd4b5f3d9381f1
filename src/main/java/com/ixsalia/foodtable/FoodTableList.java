/*
 * Lists dining tables from FoodTable in a ListView through a SimpleCursorAdapter and hands user
 * actions to separate listener classes. Back finishes the screen, add opens FoodTableCreate,
 * search text goes to SearchWatcher and a row tap goes to ItemClickListener. The list is loaded in
 * onCreate and again on every onResume, so returning from the create or edit screen shows fresh
 * rows. Each reload swaps in a new cursor and closes the previous one.
 */
package com.ixsalia.foodtable;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.data.FoodTable;
import com.umeng.analytics.MobclickAgent;

public class FoodTableList extends Activity {
	public static String typeCode = "1251";
	private Button backButton;
	private Button addButton;
	
	private ListView listView;
	
	private long typeId;//固定为0
	private String searchKeyword="";
	
	AutoCompleteTextView searchView;
	
	private void initData(){

	}
	
	View.OnClickListener backClickListener = new ListBackClickListener(this);
	
	View.OnClickListener addClickListener = new AddClickListener(this);
	
	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	TextWatcher searchWatcher = new SearchWatcher(this);
	
	/**
	 * 加载列表
	 */
	final void loadList(String number) {
		// Queries with the given number filter and maps the columns from getColumns, in order,
		// onto the name, max-person and id views.
		FoodTable foodTable = new FoodTable(this);
		Cursor cursor = foodTable.queryByNumber(number);
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(
				this, R.layout.simpletextview_26, cursor, foodTable.getColumns(), new int[] {
						R.id.FoodTableNameValue, R.id.MaxPersonValue, R.id.itemIDTextValue});
		// The old adapter is taken before the swap, and its cursor is closed only after the new
		// adapter is set, so the list never shows a closed cursor. On the first load there is no
		// old adapter.
		SimpleCursorAdapter oldAdapter = (SimpleCursorAdapter) listView.getAdapter();
		listView.setAdapter(adapter);
		if (oldAdapter != null && oldAdapter.getCursor() != null) {
			oldAdapter.getCursor().close();
		}
	}
	
	private void findViews() {
		backButton=(Button)findViewById(R.id.ui_titlebar_back_btn);
		addButton=(Button)findViewById(R.id.ui_titlebar_help_btn);
		addButton.setText(R.string.wh_newBtnLabel);
		searchView=(AutoCompleteTextView)findViewById(R.id.ul_SearchValue);
		listView=(ListView)findViewById(R.id.ul_lv);
		listView.setClickable(true);
	}
	
	private void setListeners() {
		backButton.setOnClickListener(backClickListener);
		addButton.setOnClickListener(addClickListener);
		searchView.addTextChangedListener(searchWatcher);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	private void initContent() {
		TextView titleText=(TextView)findViewById(R.id.ui_titlebar_txt);
		titleText.setText(R.string.order_type_product_type);
		// Replaces the label set in findViews, so the add button shows this text.
		addButton.setText(R.string.ptl_newProductTypeLabel);
		
		// typeId is never assigned, so this filters by "0".
		loadList(typeId + "");
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.foodtable_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		
		TextView titleText=((TextView)findViewById(R.id.ui_titlebar_txt));
		// initContent sets the title again afterwards, so this text is replaced.
		titleText.setText(R.string.mainmenu_unit);
		
		initData();
		findViews();
		setListeners();
		initContent();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		SimpleCursorAdapter cursorAdapter=(SimpleCursorAdapter)listView.getAdapter();
		cursorAdapter.getCursor().close();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityTracker.onPause(FoodTableList.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityTracker.onResume(FoodTableList.this);
		// Runs on every resume, including right after onCreate, and replaces the list that
		// initContent just loaded.
		loadList("");
	}
}
