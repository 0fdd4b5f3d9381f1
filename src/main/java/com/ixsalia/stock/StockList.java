/*
 * Shows local stock rows in a paged list, with totals of stock amount and quantity taken over
 * every matching row, and lets the user narrow them by product, warehouse and product type.
 * onCreate binds views and listeners and reads preferences. initData then switches to the result
 * panel, which fires the search button's listener. Picks made in other screens come back through
 * onActivityResult, which stores ids (and, for a type, searchFilter) and fills the labels. reload
 * builds the list and totals from productId, warehouseId, searchFilter, containZeroStock and
 * orderBy. The static needRefresh flag, set through setNeedRefresh, makes onResume call reload.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.settings.SettingsHelper;
import com.ixsalia.textmigration.StockTextUpdater;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;
import com.ixsalia.util.ActivityRouter;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 库存查询界面
 * 用于显示仓库中的商品库存数量和金额
 */
public class StockList extends Activity {

	protected Button backButton,helpButton;
	protected TextView productTextView,warehouseTextView,productTypeTextView;
	protected Button searchButton,cleanSearchButton;
	protected ReloadablePageListView listView;		
	protected LinearLayout searchConditionLayout,listViewLayout;
	protected LinearLayout productLayout,warehouseLayout,productTypeLayout;
	/**
	 * Filter ids start at 0 and are overwritten by onActivityResult; productId may also be preset
	 * by loadPreferences.
	 */
	protected long productId = 0, warehouseId=0,fieldId=0;
	/**
	 * Read in loadPreferences and passed to every count and query in reload.
	 */
	protected boolean containZeroStock = false; 
	
	int currentPage =1, pageSize=1;
	
	ProgressDialog progressDialog = null;
	NetworkConnector networkTask = null;

	/**
	 * Raw SQL order clause handed to the database queries; initData sets the product-name default
	 * and setOrderClause replaces it.
	 */
	private String orderBy = "";
	/**
	 * Type filter text from findFieldName, passed to both the count and the query in reload; empty
	 * until a type is picked.
	 */
	private String searchFilter = "";
	
	/**
	 * Static, so one value is shared by every instance of this screen; onResume calls reload only
	 * while it is true.
	 */
	private static boolean needRefresh = false;
	
    private ImageView menuImage = null;
    
    /**
     * Each entry is a map with keys sField, sFieldTitle, sSortValue and sSortTitle, filled through
     * addSortOption.
     */
    ArrayList<HashMap<String, String>> sortOptions = null;
    
    View.OnClickListener backClickListener = new BackClickListener(this);
    
	View.OnClickListener helpClickListener = new StockListFilterToggleListener(this);
	
	View.OnClickListener searchClickListener = new StockListMoveDateListener(this);
	
	View.OnClickListener cleanClickListener = new StockListCleanFilterListener(this);
	
	// 商品列表单击事件
	AdapterView.OnItemClickListener itemClickListener = new StockListItemClickListener(this);
    
	// 弹出商品选择对话框
	View.OnClickListener productClickListener = new StockListProductClickListener(this);
	
	// 弹出仓库选择对话框
	View.OnClickListener warehouseClickListener = new StockListWarehouseClickListener(this);
	
	// 弹出商品类别选择对话框
	View.OnClickListener productTypeClickListener = new StockListProductTypeClickListener(this);
	
	// 弹出菜单选择对话框
	private View.OnClickListener menuClickListener = new StockListPopupClickListener(this);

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
    	// Appends to sortOptions, so the list must exist before the first call, as initData
    	// ensures.
    	sortOptions.add(map);
    	
    }   
    
	public static void setNeedRefresh(boolean refresh) {
		needRefresh = refresh;
	}
	
	/**
	 * 显示确认下载对话框
	 * 
	 */
	private void showDownloadDialog() {
		// The positive button goes to DownloadConfirmListener and the negative one to
		// StockListDialogListener; the dialog itself only asks.
		new AlertDialog.Builder(this).
		setTitle(getString(R.string.download_data_title)).
		setMessage(getString(R.string.download_data_message)).
		setPositiveButton(R.string.product_change_download_button, new DownloadConfirmListener(this))
		.setNegativeButton(getString(R.string.product_change_not_download_button), new StockListDialogListener(this)).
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
		listView.setOnItemClickListener(itemClickListener);    
		
	    menuImage.setOnClickListener(menuClickListener);
	}
	
   /**
    * Adds two options in this order: stock amount descending, then quantity ascending; a second
    * call would append them again.
    */
   private ArrayList<HashMap<String, String>> buildSortOptions() {
   	
	   // 按金额降序
	   this.addSortOption("fStockAmount", "按库存金额", "desc", "降序");
	   // 按数量升序
   	this.addSortOption("nQuantity", "按数量", "asc", "升序");
   	return sortOptions;
   }
     
	private void loadPreferences() {
	    // containZeroStock comes from a separate preferences file and defaults to false.
	    SharedPreferences sp = getSharedPreferences("com.ixsalia.milestone_preferences", MODE_PRIVATE);
	    containZeroStock = sp.getBoolean("cf_containZeroStockConf", false);
	    
	    sp = getSharedPreferences("settings", MODE_PRIVATE);
		String windowID = sp.getString("sWindowID", "");		
		long nProductID = sp.getLong("nProductID", 0);
		// A product id handed over through the settings file is taken only when it is positive and
		// sWindowID is "1200". The key is then removed, so the preset applies once. Example:
		// nProductID 57 with sWindowID "1200" sets productId to 57, while any other window id
		// leaves productId at 0 and the key in place.
		if ((nProductID > 0) && (windowID.equals("1200"))) {
			productId = nProductID;
			SharedPreferences.Editor editor = sp.edit();
			editor.remove("nProductID");
			editor.commit();	
		}
	 }
	
	private void initData() {
		((TextView)findViewById(R.id.ui_titlebar_txt)).
		setText(R.string.mainmenu_stock_management);
		
	    // Stock texts are updated on a short-lived database that is closed before the list is
	    // built.
	    LocalDatabase milestoneDB = new LocalDatabase(this);
	    StockTextUpdater stockTextUpdater = new StockTextUpdater(this, milestoneDB);
	    stockTextUpdater.updateAllStockTexts();
	    milestoneDB.close();
	    
	    // Showing the result panel clicks the search button, so the search handler runs here,
	    // inside onCreate.
	    this.showResultPanel();		
		sortOptions = new ArrayList<HashMap<String, String>>();
	   	sortOptions = buildSortOptions();
	   	orderBy = " order by [T_STOCK].[sProductName] asc ";
	}
	
	final void showConditionPanel() {
		helpButton.setText(R.string.lqj_ok);		
		listViewLayout.setVisibility(View.GONE);
		searchConditionLayout.setVisibility(View.VISIBLE);
	}
	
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
	    // Opens a fresh LocalDatabase on each call; the count, the page cursor and the SQL all get
	    // the same five filter arguments.
	    LocalDatabase milestoneDB = new LocalDatabase(this);
	    
	    // 库存记录
	    int resultCount = milestoneDB.countStocks(productId, warehouseId, searchFilter, containZeroStock);
	    Cursor cursor = milestoneDB.queryStocks(productId, warehouseId, searchFilter, containZeroStock, orderBy);

	    // The six columns map in order to the six views of simpletextview_8; the database, the
	    // full SQL and resultCount are handed over too.
	    CursorListAdapter2 adapter = new CursorListAdapter2(this,
				R.layout.simpletextview_8, cursor, 
				new String[] { "sWarehouseName", "nProductID",
							   "sProductName", "nQuantity",
							   "fStockPrice", "fStockAmount"}, 
				new int[] { R.id.whs_warehouseValue, R.id.whs_productIDValue,
							R.id.whs_productNameValue,R.id.whs_qtyValue, 
							R.id.whs_priceValue,R.id.whs_amountValue},
				milestoneDB.database,
				milestoneDB.buildStockSql(productId, warehouseId, searchFilter, containZeroStock, orderBy),
				resultCount);
	    
	    // Looked up again by the same id that bindViews used, so it is the same view.
	    listView = (ReloadablePageListView) findViewById(R.id.whs_lv);
	    listView.setAdapterAdvanced(this, adapter);
	    
	    // A second full query over every matching row, so the totals cover all pages and not only
	    // the page on screen; the cursor is closed once the totals are read.
	    Cursor statisticsCursor = milestoneDB.database.rawQuery(milestoneDB.buildStockSql(productId, warehouseId, searchFilter, containZeroStock, orderBy), null);
	    
	    double totalAmount = 0, totalQty = 0;
	    // On an empty result moveToFirst is false and both totals stay 0. Example: rows with
	    // fStockAmount 10.5 and 4.5 and nQuantity 3 and 2 give totalAmount 15.0 and totalQty 5.0.
	    if (statisticsCursor.moveToFirst()) {
	    	// 统计库存金额和数量
	    	for (int i = 0; i < statisticsCursor.getCount(); i++) {	    		
		 		totalAmount += statisticsCursor.getDouble(statisticsCursor.getColumnIndex("fStockAmount"));
		 		totalQty += statisticsCursor.getDouble(statisticsCursor.getColumnIndex("nQuantity"));
		 		statisticsCursor.moveToNext();
	    	}	    	
	    }
	    
	    statisticsCursor.close();
	    
	    DecimalFormat df = new DecimalFormat("0.00");
	    ((TextView) findViewById(R.id.wms_TotalAmountValue)).setText(ActivityRouter.formatNumber(this, totalAmount));
	    ((TextView) findViewById(R.id.wms_TotalQtyValue)).setText(ActivityRouter.formatNumber(this, totalQty));
	}
	
	/**
	 * Replaces the order clause used by the next reload; nothing is reloaded here.
	 */
	public void setOrderClause(String orderBy) {
		this.orderBy = orderBy;
	}	
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         // Request code 1 is the product pick, 2 the warehouse pick and 3 the product type pick;
         // other codes, and any result code but RESULT_OK, are ignored. Each branch only stores
         // the pick and fills its label; the list changes on the next reload.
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
 			    	// reload filters by searchFilter; fieldId and the label are set as well, but
 			    	// reload does not pass fieldId.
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
		// The custom title must be requested before setContentView and set after it, as Android
		// requires.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.warehouse_stock);		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		bindViews();		
		bindListeners();
		// Must run before initData, because initData triggers the search and the filters it reads
		// are loaded here.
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
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityTracker.onResume(this);
	    // needRefresh is not cleared here, so every resume reloads while it stays true.
	    if (needRefresh) 
	    	this.reload();
	}
}
