/*
 * Lists the saved documents of the business type given in the BusinessType extra, with a search
 * box whose listener reloads the list. onCreate sets up the views, binds listeners, reads shop and
 * user ids, sets the title and loads the list. onResume reloads it again, so on first start the
 * list loads twice, and it refreshes when the user returns from another screen. loadList queries
 * LocalDatabase for the matching orders, their count and their sums, and hands all three to a
 * CursorListAdapter2.
 */
package com.ixsalia.incomingofpayment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;
import com.umeng.analytics.MobclickAgent;

public class IncomingOfPayment_list extends Activity {
	/**
	 * Parsed from string preferences with a default of "1"; a stored value that is not a number
	 * makes Long.parseLong throw.
	 */
	private static long shopId, userId;
	private String searchKeyword ="", filterText="";
	/**
	 * Static, so it is shared across instances; initData sets it from the launching Intent before
	 * loadList uses it.
	 */
	static String businessType;
	private Button backBtn;
	private Button helpBtn;
	/**
	 * Replaced by a new LocalDatabase on every loadList call.
	 */
	public LocalDatabase dataSource=null;
	private CursorListAdapter2 orderAdapter;
	ReloadablePageListView listView;
	AutoCompleteTextView searchEdit;
	private void initViews(){
		backBtn=(Button) findViewById(R.id.ui_titlebar_back_btn);
		helpBtn=(Button) findViewById(R.id.ui_titlebar_help_btn);
		searchEdit =(AutoCompleteTextView) findViewById(R.id.incoming_of_payment_list_SearchValue);
		listView = (ReloadablePageListView) findViewById(R.id.incoming_of_payment_list_lv);
		listView.setClickable(true);
	}

	View.OnClickListener backListener = new ListBackListener(this);

	View.OnClickListener createListener = new ListCreateListener(this);	

	View.OnClickListener clickListener = new ListItemRefreshListener(this);

	TextWatcher searchWatcher = new ListSearchWatcher(this);

	AdapterView.OnItemClickListener itemClickListener  = new ListItemClickListener(this);

	private void initData(){
		helpBtn.setText(R.string.order_create);
		// The launching Intent must carry extras with BusinessType, otherwise this throws; the
		// create screen supplies it after a save.
		businessType = getIntent().getExtras().getString("BusinessType");
		setTitle();
	}

	private void bindListeners(){
		backBtn.setOnClickListener(backListener);

		helpBtn.setOnClickListener(createListener);	

		listView.setOnItemClickListener(itemClickListener);

		searchEdit.addTextChangedListener(searchWatcher);
	}

	private void loadShopSettings(){
		SharedPreferences settings = getSharedPreferences("settings",MODE_PRIVATE);
		shopId = Long.parseLong(settings.getString("shop_id", "1"));
		userId = Long.parseLong(settings.getString("user_id", "1"));
	}

	/**
	 * Only the two known types get a title; any other value leaves the title bar text unchanged.
	 */
	protected void setTitle(){
		if(businessType.equals("100017")){
			((TextView)findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.order_type_incoming_of_payment)+getString(R.string.orderlist));	
		}else if(businessType.equals("100018")){
			((TextView)findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.order_type_payment)+getString(R.string.orderlist));
		}
	}

	/**
	 * The trimmed keyword shadows the field of the same name. Every call logs an analytics event.
	 * Any exception is printed and the previously bound adapter stays in place.
	 */
	protected void loadList(String searchKeyword){
		Analytics.onEvent(this, "ixsalia_android_receive_click_item_click");
		searchKeyword = searchKeyword.trim();
		try{
			dataSource = new LocalDatabase(this);
			Cursor listCursor = dataSource.queryOrders(searchKeyword, businessType);	
			int itemCount = dataSource.countOrders(searchKeyword, businessType);

			if(businessType.equals("100017")){
				// The two branches differ only in the row layout: type 100017 uses
				// simpletextview_17 and every other type uses simpletextview_19.
				orderAdapter = new CursorListAdapter2(this, R.layout.simpletextview_17,
						listCursor,
						new String[]{"sOrderNo","sBPartnerName","fReceived","_id"}, new int[]{
								R.id.incoming_of_payment_list_sOrderNo,
								R.id.incoming_of_payment_list_bpartnerName,
								R.id.incoming_of_payment_list_received,
								R.id.incoming_of_payment_list_IDTextValue}, dataSource.rowMapper,
								dataSource.queryOrderSums(searchKeyword, businessType), itemCount);
			}else{
				orderAdapter = new CursorListAdapter2(this, R.layout.simpletextview_19,
						listCursor,
						new String[]{"sOrderNo","sBPartnerName","fReceived","_id"}, new int[]{
								R.id.incoming_of_payment_list_sOrderNo,
								R.id.incoming_of_payment_list_bpartnerName,
								R.id.incoming_of_payment_list_received,
								R.id.incoming_of_payment_list_IDTextValue}, dataSource.rowMapper,
								dataSource.queryOrderSums(searchKeyword, businessType), itemCount);
			}
			listView.setAdapter(orderAdapter);

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "incoming_of_payment_list");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.incoming_of_payment_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		initViews();

		bindListeners();

		loadShopSettings();

		initData();

		loadList("");	
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Analytics.onPause(this);		
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Analytics.onResume(this);		
		loadList("");
	}

}
