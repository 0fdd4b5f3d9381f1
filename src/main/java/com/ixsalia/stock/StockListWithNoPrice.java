/*
 * Shows the same stock query as the priced list but hides the total-amount title and value, so
 * only the quantity total stays visible. onCreate binds views and listeners and reads
 * containZeroStock. initData then sets the sort options and the default order before switching to
 * the result panel, which fires the search button's listener. onActivityResult stores the product,
 * warehouse and type picks, and reload builds the list from those filters and sums quantity and
 * amount over every matching row. Unlike the priced list, onResume does not reload and no product
 * is preset from settings.
 */
package com.ixsalia.stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.settings.SettingsHelper;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 库存查询界面
 * 用于显示仓库中的商品库存数量，不显示库存金额合计
 */
public class StockListWithNoPrice extends Activity {

	protected Button backButton,helpButton;
	protected TextView productTextView,warehouseTextView,productTypeTextView;
	protected Button searchButton,cleanSearchButton;
	protected ReloadablePageListView listView;	
	protected LinearLayout searchConditionLayout,listViewLayout;
	protected LinearLayout productLayout,warehouseLayout,productTypeLayout;
	/**
	 * Filter ids start at 0 and change only in onActivityResult; fieldId feeds the page SQL, while
	 * searchFilter feeds the count and the totals.
	 */
	protected long productId = 0, warehouseId=0,fieldId=0;
	protected boolean containZeroStock = false; 
	
	ProgressDialog progressDialog = null;
	NetworkConnector networkTask = null;

	/**
	 * Raw SQL order clause; initData sets the product-name default and setOrderClause replaces it.
	 */
	private String orderBy = "";
	private String searchFilter = "";
	
    private ImageView menuImage = null;
    
    /**
     * Each entry is a map with keys sField, sFieldTitle, sSortValue and sSortTitle.
     */
    ArrayList<HashMap<String, String>> sortOptions = null;
    
    View.OnClickListener backClickListener = new StockListWithNoPriceBackListener(this);
    
	View.OnClickListener helpClickListener = new StockListWithNoPriceFilterToggleListener(this);
	
	View.OnClickListener searchClickListener = new StockListWithNoPriceMoveDateListener(this);
	
	View.OnClickListener cleanClickListener = new StockListWithNoPriceCleanFilterListener(this);
	
	// 弹出商品选择对话框
    View.OnClickListener productClickListener = new StockListWithNoPriceProductClickListener(this);
    
	// 弹出仓库选择对话框
	View.OnClickListener warehouseClickListener = new WarehouseSelectListener(this);
	
	// 弹出商品类别选择对话框
	View.OnClickListener productTypeClickListener = new ProductTypeSelectListener(this);
	
	// 弹出菜单选择对话框
	private View.OnClickListener menuClickListener = new ProductPopupListener(this);

	/**
	 * 添加排序选项
	 * @param sField 字段名称
	 * @param sFieldTitle 字段标题
	 * @param sSortValue 排序方式
	 * @param sSortTitle 排序方式标题
	 */
    private void addSortOption(String sField, String sFieldTitle, String sSortValue, String sSortTitle) {
    	HashMap<String, String> map = new HashMap<String, String>();
    	map.put("sField", sField);
    	map.put("sFieldTitle", sFieldTitle);
    	map.put("sSortValue", sSortValue);
    	map.put("sSortTitle", sSortTitle);
    	// Appends to sortOptions, so initData creates the list before buildSortOptions calls this.
    	sortOptions.add(map);
    	
    }
	
	/**
	 * 显示确认下载对话框
	 * 
	 */
	private void showDownloadDialog() {
		// The positive button goes to LoginDialogClickListener and the negative one to
		// StockListWithNoPriceDialogListener.
		new AlertDialog.Builder(this).
		setTitle(getString(R.string.download_data_title)).
		setMessage(getString(R.string.download_data_message)).
		setPositiveButton(R.string.product_change_download_button, new LoginDialogClickListener(this))
		.setNegativeButton(getString(R.string.product_change_not_download_button), new StockListWithNoPriceDialogListener(this)).
		show();
		
	}	    
    
	/**
	 * 绑定界面元素
	 * 
	 */
	private void bindViews() {
		// Must run after setContentView, since every lookup reads the inflated warehouse_stock
		// layout.
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backButton.setFocusableInTouchMode(true);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);		
		searchConditionLayout = (LinearLayout) findViewById(R.id.wms_searchCondition_Ll);
		listViewLayout = (LinearLayout) findViewById(R.id.wms_listview_Ll);
		
		productLayout = (LinearLayout) findViewById(R.id.wh_productLl);
		warehouseLayout = (LinearLayout) findViewById(R.id.wh_warehouseLl);		
		productTypeLayout = (LinearLayout) findViewById(R.id.wh_productTypeLl);

		productTypeTextView = (TextView) findViewById(R.id.wh_productTypeTv);
		productTextView = (TextView) findViewById(R.id.wh_productTv);
		warehouseTextView = (TextView) findViewById(R.id.wh_warehouseTv);

		searchButton = (Button) findViewById(R.id.wh_searchBtn);
		cleanSearchButton = (Button) findViewById(R.id.wh_cleanSearchBtn);
		listView = (ReloadablePageListView) findViewById(R.id.whs_lv);		
		listView.setClickable(true);
	    menuImage = (ImageView) findViewById(R.id.popup_menu);
	    
	}
	
	/**
	 * Needs bindViews first, because each field set there is dereferenced here.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		helpButton.setOnClickListener(helpClickListener);
		productLayout.setOnClickListener(productClickListener);
		warehouseLayout.setOnClickListener(warehouseClickListener);
		productTypeLayout.setOnClickListener(productTypeClickListener);
		searchButton.setOnClickListener(searchClickListener);
		cleanSearchButton.setOnClickListener(cleanClickListener);
		
	    menuImage.setOnClickListener(menuClickListener);
	}
	
   /**
    * Adds quantity ascending first, then stock amount descending, the reverse of the priced list.
    */
   private ArrayList<HashMap<String, String>> buildSortOptions() {
   	// 按数量升序
   	this.addSortOption("nQuantity", "按数量", "asc", "升序");
   	// 按金额降序	
    this.addSortOption("fStockAmount", "按库存金额", "desc", "降序");
   	return sortOptions;
   }
   
   private void loadPreferences() {
	    // Reads only containZeroStock, defaulting to false.
	    SharedPreferences sp = getSharedPreferences("com.ixsalia.milestone_preferences", MODE_PRIVATE);
	    containZeroStock = sp.getBoolean("cf_containZeroStockConf", false);
   }
	
	private void initData() {		
		// sortOptions and orderBy are set before showResultPanel, so they are ready when the
		// search listener runs.
		sortOptions = new ArrayList<HashMap<String, String>>();
	   	sortOptions = buildSortOptions();
	   	orderBy = " order by [T_STOCK].[sProductName] asc ";		
		
	    ((TextView)findViewById(R.id.ui_titlebar_txt)).
		setText(R.string.mainmenu_stock_management);
	    ((TextView) findViewById(R.id.wms_TotalAmountTitle)).setVisibility(View.GONE);
	    ((TextView) findViewById(R.id.wms_TotalAmountValue)).setVisibility(View.GONE);
	    this.showResultPanel();		
	}	
	
	final void showConditionPanel() {
		helpButton.setText(R.string.lqj_ok);		
		searchConditionLayout.setVisibility(View.VISIBLE);
		listViewLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Clicks the search button, so showing the results also runs its listener.
	 */
	final void showResultPanel() {
		helpButton.setText(R.string.statistics_query_string);
		searchConditionLayout.setVisibility(View.GONE);
		listViewLayout.setVisibility(View.VISIBLE);
		searchButton.performClick();
	}
	
	/**
	 * 刷新库存查询列表
	 */
	public void reload() {
	    // Opens a fresh LocalDatabase on each call; the list, count and totals share productId,
	    // warehouseId and containZeroStock.
	    LocalDatabase milestoneDB = new LocalDatabase(this);
	    // The count and the displayed cursor filter by searchFilter, the picked product type as
	    // findFieldName gives it (empty for none).
	    int resultCount = milestoneDB.countStocks(productId, warehouseId, searchFilter, containZeroStock);
	    Cursor cursor = milestoneDB.queryStocks(productId, warehouseId, searchFilter, containZeroStock, orderBy);

	    // Uses simpletextview_8_no_price with the same six columns; the SQL given to the adapter
	    // comes from buildStockSqlByField with fieldId, not searchFilter.
	    CursorListAdapter2 adapter = new CursorListAdapter2(this,
				R.layout.simpletextview_8_no_price, cursor, 
				new String[] { "sWarehouseName", "nProductID",
							   "sProductName", "nQuantity",
							   "fStockPrice", "fStockAmount"}, 
				new int[] { R.id.whs_warehouseValue, R.id.whs_productIDValue,
							R.id.whs_productNameValue,R.id.whs_qtyValue, 
							R.id.whs_priceValue,R.id.whs_amountValue},
				milestoneDB.database,				
				milestoneDB.buildStockSqlByField(productId, warehouseId, fieldId, containZeroStock, orderBy),
				resultCount);
	    
	    // Uses the plain setAdapter rather than setAdapterAdvanced.
	    listView.setAdapter(adapter);
	    
	    // Totals use the searchFilter-based SQL, the same type filter as the fieldId-based pages.
	    Cursor statisticsCursor = milestoneDB.database.rawQuery(milestoneDB.buildStockSql(productId, warehouseId, searchFilter, containZeroStock, orderBy), null);
	    
	    double totalAmount = 0, totalQty = 0;
	    // On an empty result both totals stay 0. Example: two rows with nQuantity 4 and 6 give
	    // totalQty 10.0, shown as 10.00.
	    if (statisticsCursor.moveToFirst()) {
	    	// 统计库存金额和数量
	    	for (int i = 0; i < statisticsCursor.getCount(); i++) {	    		
		 		totalAmount += statisticsCursor.getDouble(statisticsCursor.getColumnIndex("fStockAmount"));
		 		totalQty += statisticsCursor.getDouble(statisticsCursor.getColumnIndex("nQuantity"));
		 		statisticsCursor.moveToNext();
	    	}	    	
	    }
	    
	    statisticsCursor.close();
	    
	    // Two decimals and no grouping: 1234.5 is written as 1234.50.
	    DecimalFormat df = new DecimalFormat("0.00");
	    ((TextView) findViewById(R.id.wms_TotalAmountValue)).setText(df.format(totalAmount));
	    ((TextView) findViewById(R.id.wms_TotalQtyValue)).setText(df.format(totalQty));
	}
	
	/**
	 * Replaces the order clause used by the next reload; nothing is reloaded here.
	 */
	public void setOrderClause(String orderBy) {
		this.orderBy = orderBy;
	}	
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         // Request code 1 is the product pick, 2 the warehouse pick and 3 the type pick; other
         // codes, and any result code but RESULT_OK, are ignored.
         switch (requestCode) {
             // 商品选择
             case 1:
                switch (resultCode) {
				case Activity.RESULT_OK:
					// 数据库对象
					LocalDatabase milestoneDB = new LocalDatabase(this);
					// 获取数据
				    Bundle extras = data.getExtras(); 
				    // data is read without a null check, so a RESULT_OK from the picker must carry
				    // extras.
				    productId = extras.getLong("_id");
				    // 查找商品名称
				    Cursor cursor = milestoneDB.findProductName(productId + "");

				    // If no product row is found, the label keeps its old text while productId
				    // already holds the new id.
				    if (cursor.moveToFirst()) {
						String productName = cursor.getString(cursor.getColumnIndex("sProductName"));
						// 将商品名称填充到文本框中
						productTextView.setText(productName);
				    }
					cursor.close();
			    	milestoneDB.close();
			    	break;
				default:
					break;	
                }
                break;
             // 仓库选择
             case 2:
            	 switch (resultCode) {
 				case Activity.RESULT_OK:
 					// 获取数据
 				    Bundle extras = data.getExtras(); 				    
 					warehouseId = extras.getLong("warehouseID");				    
 				    // 数据库对象
 					LocalDatabase milestoneDB = new LocalDatabase(this);
 					Cursor cursor = milestoneDB.findWarehouse(warehouseId);
 					// When several rows match, only the first row's sName is shown.
 					if (cursor.getCount()>0){
 					    cursor.moveToFirst();
 						String warehouseName = cursor.getString(cursor.getColumnIndex("sName"));	
 						warehouseTextView.setText(warehouseName);
 					}
 					cursor.close();
 			    	milestoneDB.close();
 			    	break;
 				default:
 					break;
                 }
                 break;
             // 商品类别选择
             case 3:
            	 switch (resultCode) {
 				case Activity.RESULT_OK:
 					// 获取数据
 				    Bundle extras = data.getExtras(); 				    
 					// fieldId is what buildStockSqlByField uses for the paged rows.
 					fieldId = extras.getLong("_id");				    
 				    // 数据库对象
 					LocalDatabase milestoneDB = new LocalDatabase(this);
 					Cursor cursor = milestoneDB.findField(fieldId);
 					if (cursor.getCount()>0){
 					    cursor.moveToFirst();
 						String fieldName = cursor.getString(cursor.getColumnIndex("sFieldName"));	
 						productTypeTextView.setText(fieldName);
 					}
 					cursor.close();
 			    	// As in StockList, searchFilter follows fieldId for the count and totals.
 			    	searchFilter = milestoneDB.findFieldName(fieldId);
 			    	milestoneDB.close();
 			    	break;
 				default:
 					break;
                 }
                 break; 
         }
    }
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "stock");
		// The custom title must be requested before setContentView and set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.warehouse_stock);		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		bindViews();		
		bindListeners();
		// Must run before initData, since the search triggered there reads containZeroStock.
		loadPreferences();
		// 初始化数据
		initData();
		
		// 检查是否需要重新下载基本资料
		SettingsHelper serverSettings = new SettingsHelper(this);
				
		// 下载已开始但未完成时，提示用户重新下载
		if (!serverSettings.isAllDataDownloaded()) {					
			showDownloadDialog();
		}		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityTracker.onPause(this);  
		// 停止网络通信
		if (networkTask != null) {
			// Nulling the task and the dialog after stopping them means a later onPause skips
			// them.
			networkTask.stopConnection();
			networkTask = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onResume() {
		// The list is not reloaded on resume.
		super.onResume();
		MobclickAgent.onResume(this);		
		ActivityTracker.onResume(this);
	}
}
