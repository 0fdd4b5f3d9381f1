/*
 * Shows sales income, cost, margin and purchase totals for a date range and optional product, plus
 * a per-row list, all read from LocalDatabase. onCreate binds views, attaches listeners, then
 * initDefaults sets a 30-day range ending now and calls loadSummary. The range lives in static
 * beginTime/endTime and the product in selectedProductId. The date dialog, the product picker
 * result and confirmDateRange change or stage these values, and the helper listener classes
 * receive this activity to act on them. onPause tears down any running NetworkConnector and
 * progress dialog.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Calendar;

public class incomeSumActivity extends Activity {
	private Button backButton;
	private Button helpButton;
	LinearLayout conditionLayout;
	LinearLayout summaryLayout;
	public View orderListButton;
	private PageListView incomeListView;
	Button queryButton;
	LinearLayout fromDateLayout;
	LinearLayout toDateLayout;
	LinearLayout productLayout;
	TextView fromDateText;
	TextView toDateText;
	private TextView productNameText;
	public Button searchButton;
	private TextView expandedText;
	/**
	 * Records which of the two date layouts opened the shared dialog 1, true for the from-date and
	 * false for the to-date.
	 */
	boolean pickingFromDate;
	Calendar calendar;
	int fromYear;
	int fromMonth;
	int fromDay;
	int toYear;
	int toMonth;
	int toDay;
	/**
	 * Static, so the current range is shared by all instances of this activity within the process;
	 * values are milliseconds since the epoch.
	 */
	static long endTime=0;
	static long beginTime=0;
	/**
	 * Stay at -1 until confirmDateRange stores a staged range in them.
	 */
	static long pendingBeginTime=-1;
	static long pendingEndTime=-1;
	/**
	 * Starts at 0 and is passed to every queryIncome call; onActivityResult sets it to the picked
	 * product's _id.
	 */
	long selectedProductId=0;
	static int modeNone=0;
	static int modeDefault=1;
	
	boolean isFirstLoad=true;	
	
	NetworkConnector syncTask=null;
	ProgressDialog progressDialog=null;
	
	/**
	 * These listeners are built during construction, before onCreate, so no views are bound yet at
	 * that point; bindListeners attaches them only after bindViews.
	 */
	View.OnClickListener resetClickListener=new ExportIncomeClickListener(this);
	View.OnClickListener backClickListener=new ToggleDetailClickListener(this);
	public View.OnClickListener searchClickListener=new SubmitIncomeQueryClickListener(this);
	public View.OnClickListener orderListClickListener=new OpenOrderListClickListener(this);
	public View.OnClickListener expandClickListener=new ToggleExpandClickListener(this);
	public View.OnClickListener exportClickListener=new QueryIncomeClickListener(this);
	AdapterView.OnItemClickListener itemClickListener=new OpenOrderFromItemClickListener(this);
	DatePickerDialog.OnDateSetListener dateSetListener=new IncomeDateSetListener(this);
	View.OnClickListener helpClickListener=new HideDetailClickListener(this);
	/**
	 * Both date listeners open dialog id 1; Activity caches a dialog after its first
	 * onCreateDialog, so later opens reuse the same picker.
	 */
	class FromDateClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			pickingFromDate=true;
			showDialog(1);
		}
		
	}
	class ToDateClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			pickingFromDate=false;
			showDialog(1);
		}
		
	}
	/**
	 * Request code 0 is not checked in onActivityResult; only the result code decides what
	 * happens.
	 */
	class ProductPickerClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
	   		intent.setClass(incomeSumActivity.this, productList.class);
	   		startActivityForResult(intent, 0);
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Switches on resultCode only, so any RESULT_OK return is treated as a product pick
		// carrying an _id extra, while canceled returns change nothing.
		switch(resultCode){
		//选择产品结果
		case RESULT_OK:
			Bundle productExtras=data.getExtras();
			selectedProductId=productExtras.getLong("_id");
			LocalDatabase database=new LocalDatabase(this);
			//查询选中产品的数据
			Cursor productCursor=database.getProductById(selectedProductId+"");
			if (productCursor.getCount()>0){
				productCursor.moveToFirst();
				String productName=productCursor.getString(productCursor.getColumnIndex("sProductName"));
				productNameText.setText(productName);
			}
			//关闭数据库对象
			productCursor.close();
			database.closeDatabase();
			break;
		}
	}
	/**
	 * Sizes the list to show every row at once by measuring each item with unspecified specs and
	 * adding one divider per gap, e.g. three 40px rows with a 2px divider give 40*3 + 2*2 = 124px.
	 */
	private void fitListHeight(PageListView listView){
        CursorListAdapter adapter=(CursorListAdapter)listView.getAdapter();  
        int totalHeight = 0;  
        for (int i = 0, len = adapter.getCount(); i < len; i++) {   
            // listAdapter.getCount()返回数据项的数目    
            View listItem = adapter.getView(i, null, listView);  
            listItem.measure(0, 0);  // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度  
        }  
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        params.height = totalHeight+ (listView.getDividerHeight() * (adapter.getCount() - 1));  
        // listView.getDividerHeight()获取子项间分隔符占用的高度    
        // params.height最后得到整个ListView完整显示需要的高度    
        listView.setLayoutParams(params);  
	}
	
  	/**
  	 * Must run before bindListeners and initDefaults, which both use the fields set here.
  	 */
  	private void bindViews(){
	  	conditionLayout = (LinearLayout)findViewById(R.id.i_searchCondition_Ll); 
	  	summaryLayout = (LinearLayout)findViewById(R.id.i_summary_Ll); 
	  	// orderListButton is the summary panel itself, not a separate button.
	  	orderListButton = summaryLayout;
	  	fromDateLayout = (LinearLayout)findViewById(R.id.i_FromDateLayout); 
	  	toDateLayout = (LinearLayout)findViewById(R.id.i_ToDateLayout); 
	  	productLayout = (LinearLayout)findViewById(R.id.i_productLayout);
	  	// 初始化界面标题部分的组件
	  	backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
	  	helpButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
	  	queryButton = helpButton;
        fromDateText=(TextView)findViewById(R.id.i_fromDataTv);
        toDateText=(TextView)findViewById(R.id.i_toDataTv);
        productNameText=(TextView)findViewById(R.id.i_productTv);
        searchButton=(Button)findViewById(R.id.i_searchButton);
        expandedText=(TextView)findViewById(R.id.i_expandedTxt);
        incomeListView=(PageListView)findViewById(R.id.i_incomeLv);
        incomeListView.setClickable(true);
        
  	}

  	/**
  	 * The i_exportBtn view gets resetClickListener, an ExportIncomeClickListener, and the date and
  	 * product layouts get new inner-class listeners.
  	 */
  	private void bindListeners(){
  		backButton.setOnClickListener(backClickListener);
  		helpButton.setOnClickListener(helpClickListener);
  		searchButton.setOnClickListener(searchClickListener);
        expandedText.setOnClickListener(expandClickListener);
        incomeListView.setOnItemClickListener(itemClickListener);
        findViewById(R.id.i_exportBtn).setOnClickListener(resetClickListener);
        fromDateLayout.setOnClickListener(new FromDateClickListener());
        toDateLayout.setOnClickListener(new ToDateClickListener());
        productLayout.setOnClickListener(new ProductPickerClickListener());
    }
	private void initReserved(){
	}
	
 	/**
 	 * This must run after bindViews, which sets queryButton (the title bar's help button).
 	 */
 	private void initDefaults(){
 		pickingFromDate=false;
 		queryButton.setText(R.string.statistics_query_string);
 	    //设置标题内容
 	    TextView title = (TextView)findViewById(R.id.ui_titlebar_txt);
 	    title.setText(getString(R.string.order_type_expense));
        backButton.setFocusable(true);
        backButton.setFocusableInTouchMode(true);
        backButton.requestFocus();
 		//初始化数据
        
 		// 设置默认开始和结束时间
 		endTime = System.currentTimeMillis();
        // 默认从30天前开始
 		beginTime=endTime-25920L*100000L;
 		
		// Calendar.MONTH is zero-based, so the to-date adds 1. The from-date shows beginTime.
		calendar=Calendar.getInstance();

		// 设置默认的起止日期
		fromDateText.setText(
				DateFormat.format("yyyy-M-d", beginTime));
		// 25920L*100000L is 2,592,000,000 ms, exactly 30 days of 86,400,000 ms. The to-date text
		// comes from a fresh Calendar rather than endTime, and both dates are shown as unpadded
		// year-month-day.
		toDateText.setText(
				calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+
				calendar.get(Calendar.DAY_OF_MONTH));
        
        // Runs the first query at once with the default range and selectedProductId still 0, so
        // the screen opens on the summary panel.
        loadSummary();
	}
	@Override
	public void onPause(){
		// Stopping and nulling the connector and dismissing the dialog means neither keeps running
		// once the screen leaves the foreground; onResume does not recreate them.
		if (syncTask!=null){
			syncTask.stopConnection();
			syncTask=null;
		}
		if (this.progressDialog!=null){
			this.progressDialog.dismiss();
			this.progressDialog=null;
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume()
	{
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	/**
	 * The pattern "0.00" always gives two decimals and at least one integer digit, e.g. 1234.5
	 * becomes 1234.50 and 0.5 becomes 0.50.
	 */
	public String formatAmount(Double d){
		DecimalFormat decimalFormat=new DecimalFormat("0.00");//格式化设置    
        return decimalFormat.format(d);
	}
	public void loadSummary(){
		// 执行查询得到此期间的数据
		LocalDatabase database=new LocalDatabase(this);
		// The two summary queries use different order types: sell-out totals fill income, cost and
		// margin, and sell-in totals fill expense. Each call passes endTime before beginTime.
		long incomeTypeID=database.getTypeId(getString(R.string.order_type_sell_out));
		
		// 首先查询获得总收入、总支出数量、总利润
		Cursor summaryCursor=database.queryIncome(incomeTypeID, endTime, beginTime,selectedProductId,true);   
		
		String noResultString=getString(R.string.r_lv_no_result);
		// 若查询到数据
		if (summaryCursor.getCount()>0){
			summaryCursor.moveToFirst();
			String incomeSumString="";
			incomeSumString=formatAmount(summaryCursor.getDouble(summaryCursor
					.getColumnIndex("fAmount")));
			((TextView)findViewById(R.id.i_incomeSumTxt)).setText(incomeSumString);
			String costSumString="";
			costSumString=formatAmount(summaryCursor.getDouble(summaryCursor
					.getColumnIndex("fStockAmount")));
			((TextView)findViewById(R.id.i_costSumTxt)).setText(costSumString);
			
			String marginSumString="";
			marginSumString=formatAmount(summaryCursor.getDouble(summaryCursor
					.getColumnIndex("fMargin")));
			((TextView)findViewById(R.id.i_marginSumTxt)).setText(marginSumString);
		}
		else{
			Toast.makeText(getApplicationContext(), getString(R.string.isj_no_sellout), 2000).show();
		}
		summaryCursor.close();
		// incomeTypeID is reassigned to the sell-in type here and keeps that value for the list
		// query below.
		incomeTypeID=database.getTypeId(getString(R.string.order_type_sell_in));
		summaryCursor=database.queryIncome(incomeTypeID, endTime, beginTime,selectedProductId,true);
		if (summaryCursor.getCount()>0){
			summaryCursor.moveToFirst();
			String expenseSumString="";
			expenseSumString=formatAmount(summaryCursor.getDouble(summaryCursor
					.getColumnIndex("fAmount")));
			((TextView)findViewById(R.id.i_expenseSumTxt)).setText(expenseSumString);
		}
		else{
			Toast.makeText(getApplicationContext(), getString(R.string.isj_no_sellin), 2000).show();
		}
		summaryCursor.close();

		// 计算数据列表需要的数据
		summaryCursor=database.queryIncome(incomeTypeID, endTime, beginTime,selectedProductId,false);
		
		// 声明查询数据列表的Adapter对象, 必须包含_id字段才能够有效的使用
		// id必须是Integer类型的，否则系统不能进行正确的识别
		// 本adapter用于将数据显示到listview
		CursorListAdapter dataAdapter = new CursorListAdapter(
				this,
				R.layout.income_summary_data,
				summaryCursor,
				new String[] { "_id", "fIncome", "fExpense", "fMargin" },
				new int[] { R.id.i_dateTxt, R.id.i_incomeTxt, R.id.i_expenseTxt,
						R.id.i_marginTxt });

		// 导出按钮可用
		queryButton.setVisibility(View.VISIBLE);
		// 查询条件面板不可见
		conditionLayout.setVisibility(View.GONE);
		// 结果面板可见
		summaryLayout.setVisibility(View.VISIBLE);
		
		// 设置使用数据库数据更新ListView中的对应条目
		PageListView listView = (PageListView) findViewById(R.id.i_incomeLv);
		// The adapter must be set before fitListHeight, which measures this adapter's rows.
		listView.setAdapter(dataAdapter);
		fitListHeight(listView);
		((TextView)findViewById(R.id.i_exportBtn)).setVisibility(View.VISIBLE);
  	}
	/**
	 * Builds a confirmation dialog for a pending range whose positive button uses
	 * ClearDialogClickListener; the staged values and the load button depend on the check below.
	 */
	public void confirmDateRange(long pendingBeginTime,long pendingEndTime){
		String endDateString=(String) DateFormat.format("yy-MM-dd", endTime);
		String beginDateString=(String) DateFormat.format("yy-MM-dd", beginTime);
		String pendingBeginDateString=(String) DateFormat.format("yy-MM-dd", pendingBeginTime);
		String pendingEndDateString=(String) DateFormat.format("yy-MM-dd", pendingEndTime);
		String checkMessage=getString(R.string.r_CheckDocDate_Content);
		checkMessage=checkMessage+pendingBeginDateString+
				getString(R.string.r_CheckDocDate_Content_Connector)+pendingEndDateString+
				getString(R.string.r_CheckDocDate_Content_Notice);
		AlertDialog.Builder confirmDialogBuilder=new AlertDialog.Builder(this)
			.setTitle(R.string.r_CheckDocDate_Title)
			.setMessage(checkMessage)
			.setPositiveButton(R.string.r_CheckDocDate_Positive, new ClearDialogClickListener(this));
		// Passes when the pending range overlaps the current one (pending begin at or before
		// endTime and pending end at or after beginTime), or when it equals the current range with
		// its ends swapped at day precision; e.g. current days 1 to 10 and pending 5 to 20
		// overlap. Otherwise the statics keep their earlier values and no load button is added.
		if ((pendingBeginTime<=endTime && pendingEndTime>=beginTime) || 
    			(endDateString.equals(pendingBeginDateString) &&
    			beginDateString.equals(pendingEndDateString))){
			// The parameters shadow the static fields, so the class name is needed to store into
			// them.
			incomeSumActivity.pendingBeginTime=pendingBeginTime;
			incomeSumActivity.pendingEndTime=pendingEndTime;
			confirmDialogBuilder.setNegativeButton(R.string.r_CheckDocDate_Negative, new LoadDataDialogClickListener(this));
		}
		confirmDialogBuilder.show();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "income");
		// requestWindowFeature has to come before setContentView and setFeatureInt after it, or
		// the custom title bar is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.income_summary); 
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
	    //设置标题内容
	    TextView title = (TextView)findViewById(R.id.ui_titlebar_txt);
	    // initDefaults later replaces this title with the expense order-type string.
	    title.setText(R.string.mainmenu_income_expense);
		// 处理并绑定data相关的内容
		bindViews();	    
		// bindListeners and initDefaults both rely on the views that bindViews has just looked up.
		bindListeners();
	    initReserved(); 
	    initDefaults();
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog=null;
		AlertDialog.Builder builder;
		AlertDialog alertDialog;
		
		DatePickerDialog datePickerDialog;
		switch(id){
		//进行日期选择
		case 1: 
			 
				// The picker starts at the calendar created in initDefaults, the time the screen
				// opened, whether the from-date or the to-date is being edited.
				datePickerDialog = 
						new DatePickerDialog(this,dateSetListener, 
								// 赋初值为当前时间
								calendar.get(Calendar.YEAR), 
								calendar.get(Calendar.MONTH),
								calendar.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.setTitle(getString(R.string.isj_pls_time));
				return datePickerDialog;
		case 2:
			builder = new AlertDialog.Builder(this)
				.setTitle(R.string.l_loginAlertTitle)
				.setMessage(R.string.r_dataInfo) 
				.setPositiveButton(R.string.l_loginAlertButton, null);
			// builder.show() creates and displays the dialog in one call, and its result is
			// returned as the dialog for id 2.
			alertDialog=builder.show();
			dialog=alertDialog;
			break;
		}
		
		return dialog;
	}
}
