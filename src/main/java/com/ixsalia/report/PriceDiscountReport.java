/*
 * Shows price and discount records from the local database as a paged list, with totals of amount
 * and quantity. onCreate finds the views, attaches the click listeners, then sets a starting
 * filter and calls loadReport. loadReport opens a fresh LocalDatabase, builds a paging adapter
 * from a record count and a query, then runs the same query over every row to sum the totals. A
 * filter screen returns through onActivityResult, which replaces the filter fields and calls
 * loadReport again. The filter fields are static, so every instance of this activity shares them.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;
import com.ixsalia.util.ActivityRouter;
import com.analytics.agent.ActivityTracker;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 销售报表功能
 */
public class PriceDiscountReport extends ActivityRoot{
	//开始日期
	private static long timeStampA=0;
	//结束日期
	private static long timeStampB=0;
	// 数据过滤条件参数
	private static long fromDate=0;
	/**
	 * Static, like fromDate, so the values outlive a single activity instance; initData overwrites
	 * both each time the activity is created.
	 */
	private static long toDate=0;
	private static int countA=0;
	private static int countB=1;
	/**
	 * Read only in onResume, where it decides whether the report is loaded again.
	 */
	private static boolean needsReload = false;
	//返回按钮 
	public Button backButton;
	//查询
	public Button helpButton;
	//自定义分页列表
	private ReloadablePageListView listView;
	//数据适配器
	private CursorListAdapter2 listAdapter;
	/**
	 * Owned by this activity: loadReport replaces it and onDestroy closes it. The adapter reads
	 * later pages through its database.
	 */
	private LocalDatabase helper;
	public TextView totalQtyText;
	public TextView totalAmountText;
	private TextView titleText;
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Zero and the empty string are passed unchanged into getRecordCount and buildQuery until a
	 * filter result replaces them.
	 */
	private long productId=0,partnerId=0;
	private String transacType = "";
	/**
	 * Built when the instance is created, so the listener holds this activity from the start.
	 */
	AdapterView.OnItemClickListener itemClickListener = new PriceDiscountReportItemClickListener(PriceDiscountReport.this);
	/**
	 * 销售单据-返回按钮 
	 */
	View.OnClickListener backClickListener = new PriceDiscountReportBackClickListener(PriceDiscountReport.this);
	android.view.View.OnClickListener helpClickListener = new PriceDiscountReportFilterClickListener(PriceDiscountReport.this);
	/**
	 * The back button is made focusable and asks for focus, so it starts with focus instead of the
	 * list.
	 */
	private void initViews()
	{
		backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
		totalAmountText = (TextView)findViewById(R.id.ol_TotalAmountValue);
		totalQtyText = (TextView)findViewById(R.id.ol_TotalQtyValue);
		titleText = (TextView)findViewById(R.id.ui_titlebar_txt);
		listView = (ReloadablePageListView) findViewById(R.id.ol_lv);
		listView.setClickable(true);
		backButton.setFocusable(true);
		backButton.setFocusableInTouchMode(true);
		backButton.requestFocus();
	}
	private void bindListeners()
	{
		backButton.setOnClickListener(backClickListener);
		helpButton.setOnClickListener(helpClickListener);
		listView.setOnItemClickListener(itemClickListener);
	}
	/**
	 * Must run after initViews, because it writes to helpButton and titleText and loadReport fills
	 * the total views.
	 */
	private void initData()
	{
		helpButton.setText(R.string.statistics_query_string);
		titleText.setText(getString(R.string.order_price_discount_order_list));
		toDate=System.currentTimeMillis();
		// These two values are the first filter handed to both the count and the query.
		fromDate=-1;
		loadReport();
	}
	/**
	 * 加载报表数据
	 */
	private void loadReport()
	{	
		// The helper stays open for the paging adapter, which queries it for further pages, and is
		// closed when the report is loaded again or destroyed.
		if (helper != null) {
			helper.close();
		}
		helper= new LocalDatabase(PriceDiscountReport.this);//销售查询        
		// The count goes to the adapter as the total size for paging, so it must use the same five
		// filter values as buildQuery.
		int count = helper.getRecordCount(fromDate, toDate, productId, partnerId,transacType);//取得总记录数
		listAdapter = new			 
				
				CursorListAdapter2(PriceDiscountReport.this,R.layout.priceidiscount_list_data, null,
				new String[]{"sDateTime","sProductTransacType","sProductName","nProductQty","fAmount","fSpareField1","fModifiedPrice","fPrice"},
				new int[]{R.id.ol_sDateTime,R.id.ol_sProductTransacType,R.id.ol_sProductName,R.id.ol_nProductQty,R.id.ol_fAmount,R.id.ol_ListPrice,R.id.tvModifiedPrice,R.id.ol_cost},
				helper.database,
				
				helper.buildQuery(fromDate, toDate, productId, partnerId,transacType), count);
		// Finds the list view again so the new adapter is attached to the view that is currently
		// in the layout.
		listView = (ReloadablePageListView) findViewById(R.id.ol_lv);
		
		listView.setAdapter(listAdapter);
		//总金额
		double fAmount = 0;
		//销量
		double fProductQty = 0;
		//遍历游标
		Cursor cursor = helper.database.rawQuery(
				helper.buildQuery(fromDate, toDate, productId, partnerId,transacType),null);
		// An empty result fails moveToFirst, so both totals stay 0. Rows with fAmount 10.5 and 4.5
		// and nProductQty 1 and 2 give totals of 15.0 and 3.0.
		if (cursor.moveToFirst()) {
			for(int i=0;i<cursor.getCount();i++,cursor.moveToNext()){
				fAmount += cursor.getDouble(cursor.getColumnIndex("fAmount"));
				fProductQty += cursor.getDouble(cursor.getColumnIndex("nProductQty"));
			}
		}
		//关闭游标
		 cursor.close();
		 // The quantity goes through the same amount formatter as the money total.
		 String totalAmount = ActivityRouter.formatAmount(this, fAmount);
		 String totalQty = ActivityRouter.formatAmount(this, fProductQty);
		DecimalFormat df = new DecimalFormat("0.00");
		 //设置合计
		totalAmountText.setText(totalAmount);
		totalQtyText.setText(totalQty);
	}
	
	/**
	 * Reacts only to request code 0 with RESULT_OK. Bundle.getLong returns 0 for a missing key,
	 * and getString returns null.
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		switch (arg0) {
		case 0:
			switch (arg1) {
			case RESULT_OK:
				Bundle data=arg2.getExtras();
				fromDate=data.getLong("nFromDate");
				toDate=data.getLong("nToDate");
				int dateSource=data.getInt("nDateSource");
				productId =  data.getLong("nProductID");
				partnerId =  data.getLong("nbPartnerID");
				transacType = data.getString("sProductTransacType");
				loadReport();
				break;
			}break;
		default:
			break;
		}
		
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.order_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);	
		initViews();
		bindListeners();
		initData();
	}
	
	/**
	 * Closes the adapter's cursor first, then the helper whose database that cursor came from.
	 */
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		if(listAdapter!=null&&listAdapter.getCursor()!=null)
		{
			listAdapter.getCursor().close();
		}
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}
	@Override
	public void onPause() 
	{
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ixsalia_android_price_discount_report_activity");
		ActivityTracker.trackPause(this);
	}
	/**
	 * Besides the analytics calls, this reloads and reattaches the list only when needsReload is
	 * true.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ixsalia_android_price_discount_report_activity");      //统计页面
		ActivityTracker.trackResume(this);
		if(needsReload)
		{
			loadReport();
			listView=(ReloadablePageListView) findViewById(R.id.ol_lv);
			listView.setAdapter(listAdapter);
		}
	}

}
