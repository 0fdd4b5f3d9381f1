/*
 * Activity listing stored orders between two dates, optionally filtered by product, partner and
 * transaction type, with totals of amount and quantity shown below. onCreate builds the views and
 * listeners, then takes conditions from the launch extras or falls back to an all-time query. A
 * result from request 0 replaces the conditions. Every path ends in reloadData, which builds a
 * paged cursor adapter from LocalDatabase and sums the full query for the totals. The date range
 * and the reload flag are static, so all instances share them and they persist between launches.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;
import com.ixsalia.util.ActivityRouter;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Calendar;

/* 订单查询列表*/ 
public class orderList extends ActivityRoot {

	public Button backButton;
	public Button helpButton;
	public TextView totalAmountView;
	public TextView totalQtyView;
	
	private ReloadablePageListView listView;
	private CursorListAdapter2 adapter;
	
	
    private static long lastFromDate = 0;
    private static long lastToDate = 0;
    
	//查询条件日期起始与结束时间
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Range bounds in milliseconds, overwritten by loadFromBundle, setupDefaultQuery or
	 * onActivityResult before each reload.
	 */
	private static long fromDate = 0;
	private static long toDate = 0;
	private static int dateSource = 0;
	private long productId = 0;
	private long partnerId = 0;
	private static int pageNumber = 1;
	private String transactionType = "";
	/**
	 * Checked in onResume. This class never resets it, so it stays set until setNeedsReload(false)
	 * is called elsewhere.
	 */
	private static boolean needsReload = false;
	
	/**
	 * The listeners are built during field initialisation, before onCreate, and are attached later
	 * in bindListeners.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new OrderListItemClickListener(this);
	View.OnClickListener backClickListener = new OrderListBackClickListener(this);
	View.OnClickListener helpClickListener = new OrderListHelpClickListener(this);
	
	private void initViews(){
        backButton= (Button)findViewById(R.id.ui_titlebar_back_btn);
        helpButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
        totalAmountView = (TextView)findViewById(R.id.ol_TotalAmountValue); 
        totalQtyView = (TextView)findViewById(R.id.ol_TotalQtyValue); 
        
        listView = (ReloadablePageListView) findViewById(R.id.ol_lv);		
		listView.setClickable(true);		
		backButton.setFocusable(true);
		backButton.setFocusableInTouchMode(true);
	    // The back button is made focusable in touch mode first so that requestFocus can take
	    // effect on a touch screen.
	    backButton.requestFocus();	    
	}
	
	//从Bundle读取打开订单列表页面的基本条件
	private void loadFromBundle(Bundle bundle){
		fromDate = bundle.getLong("nFromDate");
		toDate = bundle.getLong("nToDate");
		String start = bundle.getString("sStartDate"), end = bundle.getString("sEndDate");
		if (start != null) {
			// When sStartDate is present it overrides nFromDate/nToDate, so sEndDate must then be
			// present too, because time calls indexOf on it. Day strings span from the earlier
			// day's midnight to 86399999 ms after the later day's midnight, its last millisecond.
			// Min and max keep reversed inputs in order: "2000" and "1000" as milliseconds give
			// 1000 to 2000.
			fromDate = Math.min(time(start, 0), time(end, 86399999));
			toDate = Math.max(time(start, 0), time(end, 86399999));
		}
		bundle.getInt("nDateSource");
		productId = bundle.getLong("nProductID");
		partnerId = bundle.getLong("nbPartnerID");
		transactionType = bundle.getString("sProductTransacType");
		reloadData();
	}

	// The income screens send sStartDate/sEndDate as a time in ms or as a day "yyyy-MM-dd" (plus dayOffset).
	static long time(String value, long dayOffset) {
		// A '-' after the first character marks a day string, which java.sql.Date.valueOf parses
		// as local midnight before dayOffset is added. Anything else is parsed as a millisecond
		// count and dayOffset is ignored, so a leading '-' on a negative number also goes to
		// parseLong.
		return value.indexOf('-') > 0 ? java.sql.Date.valueOf(value).getTime() + dayOffset : Long.parseLong(value);
	}
	 	 
	public static void setNeedsReload(boolean needsReload){
		orderList.needsReload = needsReload;
	}
	
	//绑定控件事件	
	private void bindListeners(){
        backButton.setOnClickListener(backClickListener);
        helpButton.setOnClickListener(helpClickListener);        
        listView.setOnItemClickListener(onItemClickListener);
	}
	
	//不是从条件页面调用时，使用默认条件进行查询: 全部时间
	private void setupDefaultQuery(){				
		// 搜索
		helpButton.setText(R.string.statistics_query_string);
		
		//标题
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.order_type_order_list));
		
		// The upper bound is the moment the default query is set up, paired with the lower bound
		// -1.
		toDate = System.currentTimeMillis();
		long right30bit = (long) 86400000*30;
		fromDate =  -1;		
		reloadData();
	}
    
	/**
	 * Each reload opens a new LocalDatabase, counts the matching orders, and passes that count,
	 * the SQL and the open db handle to a new CursorListAdapter2 that replaces the old one.
	 */
	private void reloadData(){
			LocalDatabase database = new LocalDatabase(this);
			
	        int recordCount = database.getOrderCount(fromDate,toDate,productId,partnerId,transactionType);
	        adapter = new CursorListAdapter2(
	        		this, R.layout.order_list_data, null,       
	                new String[] {"sDateTime","sProductTransacType","sProductName","nProductQty","fAmount","fPrice"},     
	                new int[] {R.id.ol_sDateTime,R.id.ol_sProductTransacType,R.id.ol_sProductName,R.id.ol_nProductQty,R.id.ol_fAmount,R.id.ol_cost},
	                database.db,database.getOrderListQuery(fromDate,toDate,productId,partnerId,transactionType),recordCount
	        	);			
	        listView = (ReloadablePageListView) this.findViewById(R.id.ol_lv);
			listView.setAdapter(this.adapter);
			
			//获取总交易额		
			Cursor cursor = database.db.rawQuery(database.getOrderListQuery(fromDate,toDate,productId,partnerId,transactionType),null);			
			double totalAmount = 0;
			double totalQty = 0;
			if (cursor.moveToFirst()){		 
				for (int i=0;i<cursor.getCount();i++){
					totalAmount = totalAmount + cursor.getDouble(cursor.getColumnIndex("fAmount"));
					totalQty = totalQty + cursor.getDouble(cursor.getColumnIndex("nProductQty"));
					cursor.moveToNext();
				}	
		    }
			// The summing cursor is closed before the database it came from.
			cursor.close();
			database.close();
			
			String totalAmountValue = ActivityRouter.formatNumber(this, totalAmount);
			String totalQtyValue = ActivityRouter.formatNumber(this, totalQty);
			
			DecimalFormat df =new DecimalFormat("0.00");
			
			totalAmountView.setText(totalAmountValue);
			totalQtyView.setText(totalQtyValue);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
    	// Only request 0 with RESULT_OK is handled. The returned extras replace every condition,
    	// and transactionType becomes null if the key is absent.
    	switch(requestCode){
    	case 0 :
	    	switch(resultCode){
	    	case Activity.RESULT_OK :
				//获得返回的数据包  
				Bundle bundle = data.getExtras();	
				
				fromDate = bundle.getLong("nFromDate");
				toDate = bundle.getLong("nToDate");
				bundle.getInt("nDateSource");
				productId = bundle.getLong("nProductID");
				partnerId = bundle.getLong("nbPartnerID");
				transactionType = bundle.getString("sProductTransacType");
				
				reloadData();
				
				break;
    		}
    	}    	    	    	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.order_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);       

        initViews();
        bindListeners();
        
        Bundle bundle = this.getIntent().getExtras();
		// The "isout" flag or a sStartDate means the caller supplied query conditions. Without it, the all-time
		// default query runs.
		if (bundle != null && (bundle.getBoolean("isout") || bundle.containsKey("sStartDate"))){
			loadFromBundle(bundle);
		}else{
			setupDefaultQuery();
		}		
	}
   
    @Override
    public void onDestroy() { 
		super.onDestroy(); 		

		// Closes the current adapter's cursor, guarding against a null adapter or a null cursor.
		if(this.adapter != null){
			Cursor cursor = this.adapter.getCursor();
			if(cursor != null){
				cursor.close();
			}
		}
    }
    
    public void onPause() {
        super.onPause();
        // Page start in onResume and page end here bracket the visible time under the same page
        // name.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ixsalia_android_order_list_activity");
        ActivityTracker.onPagePause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);        
        MobclickAgent.onPageStart("ixsalia_android_order_list_activity");
        ActivityTracker.onPageResume(this);
        
        //如果需要刷新，则刷新
        if(needsReload){
        	// Requeries the list and the totals with the conditions currently held when another
        	// screen has set the static flag.
        	reloadData();
        	listView = (ReloadablePageListView) this.findViewById(R.id.ol_lv);
			listView.setAdapter(this.adapter);
        }
    }
}
