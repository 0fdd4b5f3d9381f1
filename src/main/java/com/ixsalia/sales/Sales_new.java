/*
 * Drives an order-entry screen for sales, sales returns, purchases and purchase returns, with the
 * kind chosen from the window id stored in the "settings" preferences. The screen switches between
 * a header view and a line-editing view. Lines live in itemList as string maps and are shown in a
 * list through a SimpleAdapter. Picker screens report back through onActivityResult, and listener
 * objects, each built with this activity, are bound to the views. saveOrder applies the discount,
 * stores the order through SalesDocumentDao, advances the stored order sequence and then sends a
 * notice or opens the order list; templates can also be saved from the lines and loaded back into
 * the views.
 */
package com.ixsalia.sales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.sms.CloudSyncTask;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.setting.SettingStore;
import com.ixsalia.ui.NameInputCallback;
import com.ixsalia.ui.TemplateNameDialog;
import com.analytics.agent.ActivityTracker;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Sales_new extends Activity {

	//当前活动窗口标识符
	protected static String windowId ;
	//当前的业务类型
	public String businessType = "";
	/**
	 * Current order number; set by loadOrderNo or by the order-number picker result, and read by
	 * checkDuplicateOrder (which checks this field, not the text view).
	 */
	public String orderNo;
	/**
	 * Stored sequence for the business type, read in loadOrderNo only when a stored order number
	 * exists; saveOrder writes back this value plus one after inserting a new order, so it stays 0
	 * when no number was stored.
	 */
	protected long nextOrderSeq;
	//仓库ID
	long warehouseId = 0;
	//业务伙伴ID
	public long bpartnerId = 0;
	//商品ID
	long selectedProductId;
	//索引
	int editingItemIndex = -1;
	//商品明细单号
	private long itemNoCounter = 0;
	//当前shop_ID和user_ID
	private static long shopId, userId;
	/**
	 * Joined between the prefix and the timestamp in the order number that loadOrderNo builds when
	 * none is stored.
	 */
	private static String userPhone;
	//文档编号
	private String senderName;
	//最终存储商品明细的
	public ArrayList<HashMap<String, Object>> itemList;
	/**
	 * Extras for the order list; only saveOrder fills it, just before any goToSalesList call it
	 * makes.
	 */
	Bundle resultBundle;
	//商品明细列表适配器
	SimpleAdapter itemAdapter;
	//当前时间
	Calendar calendar;
	//单据日期
	long orderDateTime;
	
	//模板名称
	protected String templateName;
	
	//短信通知订单销售
	private boolean saleNewSmsEnabled;
	//短信通知订单退货
	private boolean saleReturnSmsEnabled;
	//短信通知订单进货
	private boolean purchaseNewSmsEnabled;
	//短信通知进货退货
	private boolean purchaseReturnSmsEnabled;
	
	protected static String previousDocNo;

	//===========控件定义

	protected Button backBtn;
	protected Button helpBtn;
	protected Button helpBtn2;
	private EditText itemTextEdt;
	protected Button tempDeleteBtn;
	protected Button saveAndContinueBtn;
	private LinearLayout addItemLayout;
	private ImageView itemImage;
	public TextView orderNoLabel;
	public TextView orderAmountLabel;
	public TextView orderReceivedLabel;
	public TextView netPriceLabel;
	public TextView amountLabel;	
	private LinearLayout itemListLayout;
	LinearLayout headerLayout;
	LinearLayout itemLayout;
	protected LinearLayout discountLayout;
	protected LinearLayout orderReceivedLayout;
	/**
	 * Declared as a plain EditText, but bindViews assigns the custom EditText subclass here, which
	 * is what lets onKeyDown cast it back.
	 */
	EditText discountValue;
	//单据ID
	public TextView docIdValue;
	/**
	 * Holds the chosen product id as text; addItemToList and checkItemStock read it back from this
	 * view rather than from selectedProductId.
	 */
	TextView productIdValue;
	public TextView orderAmountTxw;
	/**
	 * Received amount; refreshOrderView overwrites it with the order total or "0", and saveOrder
	 * compares it with the total.
	 */
	public com.ixsalia.ui.edittext.EditText orderReceivedEdt;
	protected TextView historyTxw;
	/**
	 * Line number text stored under "itemNo" in each line map.
	 */
	EditText itemNoValue;
	protected TextView dateTxw;
	protected LinearLayout dateLayout;
	protected TextView warehouseTxw; 
	protected LinearLayout warehouseLayout;  
	protected TextView itemTxw;
	protected LinearLayout orderNoLayout;
	protected TextView orderNoTxw;
	protected TextView bpartnerTxw;
	EditText contactValue;
	EditText contactMobileValue;
	EditText commentValue;
	protected TextView productNameTxw;
	protected LinearLayout bpartnerLayout;
	public LinearLayout productLayout;     
	EditText barcodeValue;
	private Button scanBtn;
	com.ixsalia.ui.edittext.EditText qtyValue;
	/**
	 * Hidden holder for the unit id that loadProductUnit writes and addItemToList stores as
	 * "Unit".
	 */
	TextView unitIdTxw;
	private TextView unitTxw;
	/**
	 * Declared as a plain EditText, though bindViews assigns the custom subclass; onKeyDown relies
	 * on that cast, as it does for amountValue.
	 */
	EditText netPriceValue;
	EditText amountValue;
	/**
	 * Shows itemList; bindItemAdapter gives it a new adapter and fixListViewHeight sizes it to all
	 * its rows on each header refresh.
	 */
	ListView itemListView;
	
	//模板控键
	protected LinearLayout templateChooseLayout;
	protected Button templateSaveBtn;		//模板按钮
	protected Button templateDelBtn;		//删除模板按钮

	//===========模块实现
	private String queryHistoryPrice(long productId, long bpartnerId) {
		// Opens a DAO for one lookup and closes it; the caller compares the returned text with
		// "0.00" to decide whether a history price exists.
		final SalesDocumentDao localDataBase = new SalesDocumentDao(this);
		final String result = localDataBase.getHistoryPrice(productId, bpartnerId);
		localDataBase.close();
		
		return result ;
	}
	
	/**
	 * Reads only the first unit row for the product; with no row the id shows "0" and the unit
	 * name is empty, and those values then go into the next line added.
	 */
	private void loadProductUnit(long productId) {

		LocalDatabase labelUnitDatabase = new LocalDatabase(this);
		Cursor mUnitCursor = labelUnitDatabase.queryProductUnit(productId);
		String unitName = "";
		long unitId = 0;
		if (mUnitCursor.moveToFirst()) {
			unitId = mUnitCursor.getLong(mUnitCursor
					.getColumnIndex("_id"));
			unitName = mUnitCursor.getString(
							mUnitCursor.getColumnIndex("sFieldName"));
		}		
		
		unitIdTxw.setText(new StringBuilder(String.valueOf(unitId)).toString());
		unitTxw.setText(unitName);
		mUnitCursor.close();
		labelUnitDatabase.close();
	}
	
	/**
	 * Builds a one-entry contact map from the partner's display name (or a generic customer label
	 * when that name is empty) to the partner's mobile number, then hands it to CloudSyncTask
	 * together with the order data.
	 */
	private void sendOrderNotice(String OrderType,SalesDocumentDao localDataBase,String amount,
			long orderTime,String orderNo,boolean isCloudVip,boolean isPosServ) {
		
		Map<String, String> contactInfo = new HashMap<String, String>();
		String bpartnerMobile = localDataBase.getBpartnerMobile(bpartnerId);
		String bpartnerDisplayName = localDataBase.getBpartnerDisplayName(bpartnerId);
		if (TextUtils.isEmpty(bpartnerDisplayName)) {
			bpartnerDisplayName = getString(R.string.bp_CustomerSearchLabel);
		}
		contactInfo.put(bpartnerDisplayName, bpartnerMobile);
		
		// The sender falls back from the shop name to the user name to the user phone, taking the
		// first one that is not empty.
		senderName = localDataBase.getShopName(new StringBuilder(String.valueOf(shopId)).toString());
		if (TextUtils.isEmpty(senderName)) {
			senderName = localDataBase.getUserName(new StringBuilder(String.valueOf(userId)).toString());
			if (TextUtils.isEmpty(senderName)) {
				senderName = localDataBase.getUserPhone(new StringBuilder(String.valueOf(userId)).toString());
			}
		}

		// contactInfo holds exactly one entry here, so this flag comes out true on every call.
		boolean isBpartnerEmpty = contactInfo.size() == 1;
		new CloudSyncTask(this,amount,orderTime,orderNo,
				contactInfo,senderName,saleNewSmsEnabled,
				isCloudVip, businessType, isPosServ, OrderType,isBpartnerEmpty).sendByTemplate();
	}

	// ===========Activity生命周期（启动函数）
	@Override
	public void  onCreate(Bundle savedInstanceState) {
		// The order below matters: views are bound before listeners are attached, and
		// loadPreferences sets windowId and businessType before initView reads them.
		super.onCreate(savedInstanceState);
				
		// A custom title feature has to be requested before setContentView, and the title layout
		// can only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sales_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.ui_titlebar);
        
		bindViews();
		bindListeners();
        // The listener fields are built by field initialisers during construction, so they already
        // exist when bindListeners attaches them.
        loadPreferences();
        initView();
	
	}

	/**
	 * 创建dialog。本函数声明是由系统自动调用
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 1 is the date picker, started from calendar, which initView sets; any other id
		// returns null.
		Dialog dialog = null;
		switch(id) {
			//日期设置dialog
			case 1:
				// Calendar.MONTH is zero-based on both sides, so the dialog gets it unchanged
				// while initView adds one only for display.
				dialog = new DatePickerDialog(this, 
						dateSetListener, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				dialog.setTitle(getString(R.string.r_pls_time));
				break;
			default:
				break;
		}
		
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the first back press without key repeat, and only when every
        // custom-keyboard field's closeLqKeyBoardOnDemand returns false; the && chain stops at the
        // first true, so later fields are not asked in that case.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && !com.ixsalia.ui.edittext.EditText.closeLqKeyBoardOnDemand(orderReceivedEdt)&& !com.ixsalia.ui.edittext.EditText.closeLqKeyBoardOnDemand(qtyValue) && !com.ixsalia.ui.edittext.EditText.closeLqKeyBoardOnDemand((com.ixsalia.ui.edittext.EditText)netPriceValue) && !com.ixsalia.ui.edittext.EditText.closeLqKeyBoardOnDemand((com.ixsalia.ui.edittext.EditText)amountValue) && !com.ixsalia.ui.edittext.EditText.closeLqKeyBoardOnDemand((com.ixsalia.ui.edittext.EditText)discountValue)) {
        	// Moves focus to helpBtn before delegating to the back button's click listener, so
        	// none of the edit fields keeps focus; the event is reported as unhandled either way.
        	helpBtn.setFocusable(true);
        	helpBtn.setFocusableInTouchMode(true);
        	helpBtn.requestFocus();
        	backBtn.performClick();
            return false;
        }
        return false;
       
    }
	
	@Override
	public void onPause() {
		super.onPause();
		// Both analytics agents are paired with their onResume calls below.
		MobclickAgent.onPause(this);
		ActivityTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityTracker.onResume(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 0 barcode scan, 1 business partner, 2 warehouse, 3 product, 4 order
		// number, 5 template; any result other than RESULT_OK is ignored.
		if (requestCode == 0) {
			//扫描条码返回
			switch (resultCode) {
				case RESULT_OK: {
					// Puts orientation back to the user's setting after the scan screen.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
					// The scanned code is read from the "settings" preferences under "sBarcode",
					// not from the result intent.
					String barcode = getSharedPreferences("settings", MODE_PRIVATE).getString("sBarcode", "");
					barcodeValue.setText(barcode);
					showItemEditMode();
					break;
				}
				default:
					break;
			}
		} else if (requestCode == 1) {
			//选择业务伙伴返回
			switch (resultCode) {
				case RESULT_OK: {
					// The partner's name and contacts are shown only if the partner row exists;
					// bpartnerId is kept either way.
					bpartnerId = data.getExtras().getLong("bpartnerID");
					final SalesDocumentDao localDataBase = new SalesDocumentDao(this);
					Cursor bpartnerCursor = localDataBase.queryBpartner(bpartnerId);
					if (bpartnerCursor.getCount() > 0) {
						bpartnerCursor.moveToFirst();
						String bpartnerName = bpartnerCursor.getString(bpartnerCursor.getColumnIndex("sName"));
						String contactPerson = bpartnerCursor.getString(bpartnerCursor.getColumnIndex("sContactPerson"));
						String contactMobile = bpartnerCursor.getString(bpartnerCursor.getColumnIndex("sContactMobilePhone"));
						bpartnerTxw.setText(bpartnerName);
						contactValue.setText(contactPerson);
						contactMobileValue.setText(contactMobile);
					}
					bpartnerCursor.close();
					localDataBase.close();
					break;
				}
				default:
					break;
			}
		} else if (requestCode == 2) {
			//选择仓库返回
			switch (resultCode) {
				case RESULT_OK: {
					// As for partners, the name is shown only when the warehouse row is found,
					// while warehouseId is always replaced.
					warehouseId = data.getExtras().getLong("warehouseID");
					final SalesDocumentDao localDataBase = new SalesDocumentDao(this);
					Cursor warehouseCursor = localDataBase.queryWarehouse(warehouseId);
					if (warehouseCursor.getCount() > 0) {
						warehouseCursor.moveToFirst();
						String warehouseName = warehouseCursor.getString(warehouseCursor.getColumnIndex("sName"));
						warehouseTxw.setText(warehouseName);
					}
					warehouseCursor.close();
					localDataBase.close();
					break;
				}
				default:
					break;
			}
		} else if (requestCode == 3) {
			//选择商品返回
			switch (resultCode) {
				case RESULT_OK: {
					// Reloads preferences first, so windowId and businessType match the stored
					// window before the price rules below use them.
					loadPreferences();
					selectedProductId = data.getExtras().getLong("_id");
					final SalesDocumentDao localDataBase = new SalesDocumentDao(this);
					Cursor productCursor = localDataBase.queryProduct(new StringBuilder(String.valueOf(selectedProductId)).toString());
					if (productCursor.moveToFirst()) {
						String barcode = productCursor.getString(productCursor.getColumnIndex("sBarcode"));
						String productName = productCursor.getString(productCursor.getColumnIndex("sProductName"));
						String salePrice = productCursor.getString(productCursor.getColumnIndex("fSalePrice"));
						String buyPrice = productCursor.getString(productCursor.getColumnIndex("fBuyPrice"));
						// The two history-price flags default to true when they have not been set.
						final SharedPreferences dSharedPreferences = getSharedPreferences("com.ixsalia.milestone_preferences", MODE_PRIVATE);
						//有历史价格时提示并使用历史价格
						String price;
						// For a sale the query runs only when its flag is on; its result is kept
						// when it is not "0.00" and a partner is chosen, otherwise the product's
						// sale price is used. Example: history "12.00" with partner 5 shows a hint
						// and uses 12.00; a sale return always takes the sale price.
						if (dSharedPreferences.getBoolean("cf_getHistoryPriceConf", true) && businessType.equals("100001")
								&& !(price = queryHistoryPrice(selectedProductId, bpartnerId)).equals("0.00") && bpartnerId != 0) {
							Toast.makeText(getApplicationContext(),
									new StringBuilder(String.valueOf(getString(R.string.sales_new_history_price_hint))).append(" ").append(price).toString(),
									1000).show();
						} else {
							price = salePrice;
						}
						String purchasePrice;
						// Same rule for purchases with the buy price; only purchases look up
						// history, so a purchase return takes the buy price.
						if (dSharedPreferences.getBoolean("cf_getHistoryPurchasePriceConf", true) && businessType.equals("100002")
								&& !(purchasePrice = queryHistoryPrice(selectedProductId, bpartnerId)).equals("0.00") && bpartnerId != 0) {
							Toast.makeText(getApplicationContext(),
									new StringBuilder(String.valueOf(getString(R.string.purchase_new_history_price_hint))).append(" ").append(purchasePrice).toString(),
									1000).show();
						} else {
							purchasePrice = buyPrice;
						}
						productNameTxw.setText(productName);
						productIdValue.setText(new StringBuilder(String.valueOf(selectedProductId)).toString());
						// Sales and sales returns get price, purchases and purchase returns get
						// purchasePrice, and any other type starts at "0".
						if (businessType.equals("100001") == false && businessType.equals("100015") == false) {
							if (businessType.equals("100002") == false && businessType.equals("100016") == false) {
								netPriceValue.setText("0");
							} else {
								netPriceValue.setText(purchasePrice);
							}
						} else {
							netPriceValue.setText(price);
						}
						// The barcode watcher is detached while the product's barcode is written,
						// so filling in the field here does not reach barcodeWatcher; it is
						// attached again right after.
						barcodeValue.removeTextChangedListener(barcodeWatcher);
						barcodeValue.setText(barcode);
						barcodeValue.addTextChangedListener(barcodeWatcher);
						// Runs last, so unitIdTxw and unitTxw always belong to the product just
						// chosen.
						loadProductUnit(selectedProductId);
					}
					productCursor.close();
					localDataBase.close();
					break;
				}
				default:
					break;
			}
		} else if (requestCode == 4) {
			//选择单号返回
			switch (resultCode) {
				case RESULT_OK:
					// The picked number replaces the current one and is checked right away so a
					// duplicate turns the field red.
					orderNo = data.getExtras().getString("sOrderNo");
					orderNoTxw.setText(orderNo);
					checkDuplicateOrder();
					break;
				default:
					break;
			}
		} else if (requestCode == 5) {
			//选择模板返回
			switch (resultCode) {
				case RESULT_OK:
					// loadTemplate refills itemList and the header fields first, then fillViews
					// pushes the values into the views.
					fillViews(loadTemplate(data.getStringExtra("templateNo")));
					break;
				default:
					break;
			}
		}
	}
	
	// ===========辅助函数

	//绑定头部和项目视图部分控件
	private void bindViews() {
		// Several fields are cast to the custom EditText subclass; onKeyDown casts the price,
		// amount and discount fields back to it, so the layout must keep that type for them.
		backBtn = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpBtn = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpBtn2 = (Button) findViewById(R.id.ui_titlebar_help_btn2);
		headerLayout = (LinearLayout)findViewById(R.id.sales_new_HeaderLayout);
		itemLayout = (LinearLayout)findViewById(R.id.sales_new_itemLayout);
		historyTxw = (TextView) findViewById(R.id.sales_new_historyTv);
		docIdValue = (TextView) findViewById(R.id.sales_new_DocIDValue);
		dateLayout = (LinearLayout) findViewById(R.id.sales_new_dateLayout);
		dateTxw = (TextView) findViewById(R.id.sales_new_dateTxw);
		orderNoLayout = (LinearLayout) findViewById(R.id.sales_new_orderNoLayout);
		orderNoTxw = (TextView) findViewById(R.id.sales_new_orderNoTxw);
		bpartnerLayout = (LinearLayout) findViewById(R.id.sales_new_bpartnerLayout);
		bpartnerTxw = (TextView) findViewById(R.id.sales_new_bpartnerTxw);
		contactValue = (EditText) findViewById(R.id.sales_new_contactValue);
		contactMobileValue = (EditText) findViewById(R.id.sales_new_contactMobileValue);
		commentValue = (EditText) findViewById(R.id.sales_new_commentValue);
		discountLayout=(LinearLayout)findViewById(R.id.sales_new_discountLayout);
		orderReceivedLayout = (LinearLayout)findViewById(R.id.sales_new_OrderReceivedLayout);
		discountValue=(com.ixsalia.ui.edittext.EditText) findViewById(R.id.sales_new_discountValue);
		orderAmountTxw = (TextView) findViewById(R.id.sales_new_OrderAmountTxw);
		orderReceivedEdt = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.sales_new_OrderReceivedEdt);
		addItemLayout = (LinearLayout)findViewById(R.id.sales_new_AddItemLayout);
		itemImage = (ImageView)findViewById(R.id.sale_newItemImage);
		itemTxw = (TextView) findViewById(R.id.sales_new_ItemTxw); 
		itemListLayout = (LinearLayout)findViewById(R.id.sales_new_lv_layout);
		itemListView = (ListView) findViewById(R.id.sales_new_lv);
		// Lets the list rows receive clicks for itemClickListener.
		itemListView.setClickable(true);
		itemNoValue = (EditText) findViewById(R.id.sales_new_itemNoValue);
		productIdValue = (TextView) findViewById(R.id.sales_new_productIDValue);
		warehouseLayout = (LinearLayout) findViewById(R.id.sales_new_warehouseLayout);
		warehouseTxw = (TextView) findViewById(R.id.sales_new_warehouseTxw);
		productLayout = (LinearLayout) findViewById(R.id.sales_new_productLayout);
		productNameTxw = (TextView) findViewById(R.id.sales_new_productTxw);
		barcodeValue = (EditText)findViewById(R.id.sales_new_barcodeValue);
		scanBtn = (Button)findViewById(R.id.sales_new_scan); 
		qtyValue = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.sales_new_qtyValue);
		unitIdTxw = (TextView) findViewById(R.id.sales_new_unitID);
		unitTxw = (TextView) findViewById(R.id.sales_new_unit);
		netPriceValue = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.sales_new_netPriceValue);
		amountValue = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.sales_new_AmountValue);
		itemTextEdt =  (EditText) findViewById(R.id.sales_new_ItemTextEdt);
		tempDeleteBtn = (Button) findViewById(R.id.sales_new_tempDeleteBtn);
		saveAndContinueBtn = (Button) findViewById(R.id.sales_new_saveAndContinueBtn);
		orderNoLabel = (TextView) findViewById(R.id.sales_new_OrderNoLabelID);
		orderAmountLabel = (TextView) findViewById(R.id.sales_new_OrderAmountLabelID);
		orderReceivedLabel = (TextView) findViewById(R.id.sales_new_OrderReceivedLabelID);
		netPriceLabel = (TextView) findViewById(R.id.sales_new_netPriceLabelID);
		amountLabel = (TextView) findViewById(R.id.sales_new_AmountLabelID);
		
		templateChooseLayout = (LinearLayout) findViewById(R.id.ll_sales_new_template_choose);
		templateSaveBtn = (Button) findViewById(R.id.sales_new_template_save_Btn);
		templateDelBtn = (Button) findViewById(R.id.sales_new_template_del);		
	}
	
	//绑定事件监听器
	private void bindListeners() {
		// Needs bindViews to have run; every view set here would otherwise still be null.
		backBtn.setOnClickListener(backListener);
		helpBtn.setOnClickListener(helpListener);
		helpBtn2.setOnClickListener(help2Listener);
		historyTxw.setOnClickListener(historyListener);
		orderNoLayout.setOnClickListener(orderNoListener);
		bpartnerLayout.setOnClickListener(bpartnerListener);
		warehouseLayout.setOnClickListener(warehouseListener);
		itemImage.setOnClickListener(addItemListener);
		addItemLayout.setOnClickListener(addItemListener);
		productLayout.setOnClickListener(productListener);
		tempDeleteBtn.setOnClickListener(tempDeleteListener);
		saveAndContinueBtn.setOnClickListener(saveContinueListener);
		discountValue.addTextChangedListener(discountWatcher);
		qtyValue.addTextChangedListener(qtyWatcher);
		barcodeValue.addTextChangedListener(barcodeWatcher);
		netPriceValue.addTextChangedListener(priceWatcher);
		amountValue.addTextChangedListener(amountWatcher);
		itemListView.setOnItemClickListener(itemClickListener);
		scanBtn.setOnClickListener(scanListener);
		dateLayout.setOnClickListener(dateClickListener);
		qtyValue.setOnFocusChangeListener(focusListener);
		netPriceValue.setOnFocusChangeListener(focusListener);
		amountValue.setOnFocusChangeListener(focusListener);
		
		// templateDelBtn is bound in bindViews but gets no listener here.
		templateChooseLayout.setOnClickListener(templateChooseListener);
		templateSaveBtn.setOnClickListener(templateSaveListener);
	}

	//初始化主视图
	private void initView() {
		
		// Sets the sales title first; refreshOrderView below replaces it for the other windows it
		// knows.
		TextView headerTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
		headerTitle.setText(R.string.mainmenu_sales); 
		loadWarehouse();
		
		// The order date starts as now; addItemToList and applyDiscount copy this value into each
		// line as "nDateTime".
		orderDateTime = System.currentTimeMillis();
		calendar = Calendar.getInstance();
		// Shown as year-month-day with month + 1 because Calendar months start at 0; values are
		// not zero-padded, so single-digit months and days show one digit.
		dateTxw.setText(new StringBuilder(String.valueOf(calendar.get(Calendar.YEAR)))
				.append("-").append(calendar.get(Calendar.MONTH) + 1)
				.append("-").append(calendar.get(Calendar.DAY_OF_MONTH))
				.toString());		
		// itemNoCounter starts at 0 while the field shows "10"; increaseItemNo moves the counter
		// in steps of ten.
		itemNoCounter = 0;
		
		// Must exist before refreshOrderView, which binds the adapter to it and sums it.
		itemList = new ArrayList<HashMap<String,Object>>();	
		// A discount of 100 means full price, since amounts are multiplied by discount / 100.
		discountValue.setText("100");
	    // "0" marks a new order; saveOrder and saveAsTemplate take the new-order path only while
	    // this text is "0".
	    docIdValue.setText("0");
	    itemNoValue.setText("10");
		qtyValue.setText("1");

		// Builds the empty header view: title, buttons, empty list hidden, total 0.00.
		refreshOrderView();
	    
	    // Needs businessType from loadPreferences, since stored numbers and prefixes are kept per
	    // type.
	    loadOrderNo();
	    
	    // Only the plain sales window checks for a duplicate number and logs the analytics event
	    // at start.
	    if (windowId.equals("1208")) {
	    	
	    	checkDuplicateOrder();
	    	MobclickAgent.onEvent(this, "sales_new");
	    }
	    
	    helpBtn.setFocusable(true);
    	helpBtn.setFocusableInTouchMode(true);
    	helpBtn.requestFocus();
	}
	
	// 初始化仓库选择
	private void loadWarehouse() {
		
		// Sales ask for default warehouse 1 and every other type for 0; warehouseId and its name
		// change only when a row comes back.
		final SalesDocumentDao localDataBase = new SalesDocumentDao(this);
		Cursor selectedWarehouse;
		String mRetailWarehouseName;
		
			// The second test can never fail once the first holds, so this branch is just the
			// sales type.
			if (businessType.equals("100001") == true && businessType.equals("100015") == false) {
				
				selectedWarehouse = localDataBase.queryDefaultWarehouse(1);
				
				if (selectedWarehouse.moveToFirst()) {
					mRetailWarehouseName = selectedWarehouse.getString(
							selectedWarehouse.getColumnIndex("sName")); 
					warehouseId = selectedWarehouse.getLong(
							selectedWarehouse.getColumnIndex("_id"));	
					warehouseTxw.setText(mRetailWarehouseName);
				}	
				
			} else {
			
				selectedWarehouse = localDataBase.queryDefaultWarehouse(0);
				
				if (selectedWarehouse.moveToFirst()) {
					mRetailWarehouseName = selectedWarehouse.getString(
							selectedWarehouse.getColumnIndex("sName")); 
					warehouseId = selectedWarehouse.getLong(
							selectedWarehouse.getColumnIndex("_id"));	
					warehouseTxw.setText(mRetailWarehouseName);
				}	
			}
		
		// Both branches assign selectedWarehouse, so the cursor is always set when closed here.
		selectedWarehouse.close();
		localDataBase.close();
	}	
	
	/**
	 * 刷新主视图
	 */
	public final void refreshOrderView() {
		
		// Each known window sets its own title; windows 1239, 1240 and 14 to 17 keep whatever
		// title is already shown.
		if (windowId.equals("1208")) {
			TextView headerTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
			headerTitle.setText(R.string.mainmenu_sales);
			
		}
    	if (windowId.equals("1209")) {
    		TextView headerTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
    		headerTitle.setText(R.string.order_type_sale_return);
    		
    	}
    	if (windowId.equals("1205")) {
    		TextView headerTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
    		headerTitle.setText(R.string.order_type_purchase);
    		
    	}
    	if (windowId.equals("1206")) {
    		TextView headerTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
    		headerTitle.setText(R.string.order_type_purchase_return);
    		
    	}
    	
    	//给保存按钮重新赋值成保存字样
    	helpBtn.setText(getString(R.string.ordersave));
    	   
    	//自动隐藏helpBtn2按钮，显示helpBtn保存按钮
    	helpBtn2.setVisibility(View.GONE);
    	// In header mode the save button is shown and the second title button hidden;
    	// showItemEditMode does the reverse.
    	helpBtn.setVisibility(View.VISIBLE);
    	
    	// A new adapter each time makes the list show the current itemList after lines are added,
    	// changed or removed.
    	bindItemAdapter();
        // Sizes the list to all its rows so it does not scroll inside the page.
        fixListViewHeight(itemListView);
        
       // 重新设置下总金额
        String reset_discountValue_string_for100 = discountValue.getText().toString().trim();
		  // An empty discount counts as 100, so the total equals the sum of lines.
		  if (reset_discountValue_string_for100.equals("")) {
		  	reset_discountValue_string_for100 = "100";
		  };
        double orderAmount = sumAmount(itemList)*Double.parseDouble(reset_discountValue_string_for100)/100;
        DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
        orderAmountTxw.setText(mDecimalFormat.format(orderAmount));
        
        final SharedPreferences dSharedPreferences = getSharedPreferences("com.ixsalia.milestone_preferences", MODE_PRIVATE);	
        
        // When cf_isPaidorNotConf is on (the default) the received amount starts equal to the
        // total, otherwise at "0"; any amount typed earlier is overwritten on every refresh.
        boolean mIsPaidorNotConf = dSharedPreferences.getBoolean("cf_isPaidorNotConf", true);
    	if (mIsPaidorNotConf) {
    		
    		orderReceivedEdt.setText(mDecimalFormat.format(orderAmount));
    	} else {
    		orderReceivedEdt.setText("0");
    	}
        
        
    	// An empty order hides the list block; otherwise the add label switches to its "next item"
    	// text.
    	if (itemList.isEmpty()) {
    		itemListLayout.setVisibility(View.GONE);
    	} else {
    		itemTxw.setText(R.string.sales_new_item_next_Txt);
    		itemListLayout.setVisibility(View.VISIBLE);
    	}
    	
    	// Header and line views are exclusive: this shows the header and hides the line editor.
    	headerLayout.setVisibility(View.VISIBLE);
    	itemLayout.setVisibility(View.GONE);
    	
    	helpBtn.setFocusable(true);
    	helpBtn.setFocusableInTouchMode(true);
    	helpBtn.requestFocus();
	}
	
	//显示添加商品明细视图
	final void showItemEditMode() {
		if (windowId.equals("1208")) {
			TextView headerTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
			headerTitle.setText(getString(R.string.mainmenu_sales) +"-" + getString(R.string.sales_new_itemTxt));
			
		}
	    	if (windowId.equals("1209")) {
	    		TextView headerTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
	    		headerTitle.setText(getString(R.string.order_type_sale_return) +"-" + getString(R.string.sales_new_itemTxt));
	    		
	    	}
	    	if (windowId.equals("1205")) {
	    		TextView headerTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
	    		headerTitle.setText(getString(R.string.order_type_purchase)+"-"+getString(R.string.sales_new_itemTxt));
	    		
	    	}
	    	if (windowId.equals("1206")) {
	    		TextView headerTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
	    		headerTitle.setText(getString(R.string.order_type_purchase_return)+"-"+getString(R.string.sales_new_itemTxt));
	    		
	    	}
    	
    	// helpBtn gets the temporary-save text but is hidden just below; helpBtn2 is the button
    	// shown in this mode.
    	helpBtn.setText(getString(R.string.ordertempsave));

	    helpBtn2.setVisibility(View.VISIBLE);
	    helpBtn.setVisibility(View.GONE);
	    
	    // editingItemIndex -1 means a new line, so the line-delete button is only offered when an
	    // existing line is open.
	    if (editingItemIndex == -1) {		// adding a new item;
	    	tempDeleteBtn.setVisibility(View.GONE);
	    } else {	// editing an existing item;
	        tempDeleteBtn.setVisibility(View.VISIBLE);
	    }
	    	        
	    // Inverse of refreshOrderView: the line editor is shown and the header hidden.
	    headerLayout.setVisibility(View.GONE);
	    itemLayout.setVisibility(View.VISIBLE);
	    
	    helpBtn.setFocusable(true);
    	helpBtn.setFocusableInTouchMode(true);
    	helpBtn.requestFocus();
	}
	
	//判断当前单据是否已保存
	final boolean isOrderSaved() {
		 
		// Opens a DAO just for this check and closes it before returning.
		final SalesDocumentDao localDataBase = new SalesDocumentDao(this);
		final boolean isOrderSaved = localDataBase.isOrderSaved() ;
		localDataBase.close();
		
		return (isOrderSaved);
	}
	
	
	/**
	* Bind itemListView with SimpleAdapter.
	*/
	private void bindItemAdapter() {		
		
		// The key names must match those put into each line map by addItemToList and loadTemplate,
		// or the row fields stay blank.
		itemAdapter = new SimpleAdapter(this, itemList, R.layout.simpletextview_9,						
		new String[] {"ProductName", "Amount","Price", "ProductQty", "itemNo"},
		new int[] {R.id.productTextValue, R.id.amountTextValue, R.id.priceTextValue, R.id.qtyTextValue, R.id.itemIDTextValue});
		
		itemListView.setAdapter(itemAdapter);
		
	}	
	
	/**
	* Clear all item input values
	*/
	final void clearItemInput() {	
		
		// Empties the line fields and puts quantity back to 1; the unit id and unit name are left
		// as they are.
		itemNoValue.setText("");
		
		   
		    productIdValue.setText("");
		    productNameTxw.setText(""); 
		    barcodeValue.setText(""); 
		    qtyValue.setText("1"); 
		    netPriceValue.setText("");
		    amountValue.setText("");
		    itemTextEdt.setText("");
	}
	
	/**
	 * Returns true when the line was stored. A new line is appended and the inputs cleared; an
	 * edited line replaces its slot, keeps the inputs and resets editingItemIndex to -1.
	 */
	final boolean addItemToList() {
		
		
		// Header values are copied into each line map as well; applyDiscount overwrites most of
		// them again when the order is saved.
		String docIDString = docIdValue.getText().toString().trim();
    	String warehouseName = warehouseTxw.getText().toString().trim();
    	String orderNoString =  orderNoTxw.getText().toString().trim();
    	String contactNameString = contactValue.getText().toString().trim();
    	String contactMobileString = contactMobileValue.getText().toString().trim();
    	String discountString = discountValue.getText().toString().trim();
    	String itemNoString = itemNoValue.getText().toString().trim();    	
    	String productIDString = productIdValue.getText().toString().trim(); 
    	String productName = productNameTxw.getText().toString().trim();     	 
    	String barcode = barcodeValue.getText().toString().trim();    	 
    	String quantity = qtyValue.getText().toString().trim(); 
    	String unit = unitIdTxw.getText().toString().trim(); 
    	String price = netPriceValue.getText().toString().trim(); 
    	String amount = amountValue.getText().toString().trim();
    	String commentString = commentValue.getText().toString().trim(); 
		String itemTextString = itemTextEdt.getText().toString().trim();	
		
		// Every value in the map is a String, since sumAmount and applyDiscount cast "Amount" and
		// "Price" to String.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("productDocID", docIDString);
		map.put("orderNo", orderNoString);
		map.put("bizType",businessType);
		map.put("bPartnerID", new StringBuilder(String.valueOf(bpartnerId)).toString());
		map.put("contact", contactNameString);
		map.put("contactMobile", contactMobileString);
		map.put("discount", discountString);
		map.put("nDateTime", new StringBuilder(String.valueOf(orderDateTime)).toString());
		map.put("sText", commentString);
		map.put("itemNo", itemNoString);
		map.put("ProductID", productIDString);
		map.put("warehouseID", new StringBuilder(String.valueOf(warehouseId)).toString()); 
		map.put("warehouseName", warehouseName);
		map.put("ProductName", productName); 
		map.put("Barcode", barcode); 
		map.put("ProductQty", quantity);
		map.put("Unit", unit);
		map.put("Price", price);
		map.put("Amount",amount);
		//用于数据表浮点数的转换
		map.put("received", "0");
		map.put("sItemText", itemTextString);
		
		// Both checks run for every type; the stock result is used only for sales and purchase
		// returns.
		boolean isValidItem = validateItemInput(productIDString, quantity, price, amount, productName, warehouseName);
		// With quantity 0 or empty, checkItemStock returns false, so a sale line with quantity 0
		// is refused with the stock message.
		boolean isItemStocked = checkItemStock(productIDString, quantity);
		
		if (isValidItem) {
			// Sales returns and purchases are added without a stock check; a business type outside
			// the four known ones falls through and returns false.
			if (businessType.equals("100001") == false && businessType.equals("100016") == false) {
				
				if (businessType.equals("100015") == true || businessType.equals("100002") == true) {
					// An index of 0 or more means a line from the list is being edited.
					if (editingItemIndex >= 0) { //旧商品
				    	itemList.set(editingItemIndex, map);
				    	editingItemIndex = -1;
				    } else { //
				    	// After a new line, the item number field shows the current counter, which
				    	// only increaseItemNo changes.
				    	itemList.add(map);
				    	editingItemIndex = -1; 
				        clearItemInput(); 
				        itemNoValue.setText(new StringBuilder(String.valueOf(itemNoCounter)).toString());
				    }
				    return true;
				}
			} else {
				// Sales and purchase returns take goods out of the warehouse, so the line is kept
				// only when stock covers the quantity.
				if (isItemStocked) {
				    if (editingItemIndex >= 0) { //旧商品
				    	itemList.set(editingItemIndex, map);
				    	editingItemIndex = -1;
				    } else { //
				    	itemList.add(map);
				    	editingItemIndex = -1; 
				        clearItemInput();      
				        itemNoValue.setText(new StringBuilder(String.valueOf(itemNoCounter)).toString());
				    }
				    return true;
				} else {
					
					// The message names the warehouse that is short of stock.
					Toast.makeText(getApplicationContext(), new StringBuilder(String.valueOf(warehouseName)).append(" ").append(getString(R.string.sales_new_notEnoughStock)).toString(), 1000).show();
					
					return false;
				}
			}
			
		}
		// Reached when validation fails or the business type matches none of the four.
		return false; 	
	}
	
	final void saveOrder() {
		
		// Works on discounted copies, so itemList keeps the prices as entered.
		ArrayList<HashMap<String, Object>> orderItems = applyDiscount(itemList);
		
		// This DAO is passed to sendOrderNotice and closed at the end of the method.
		final SalesDocumentDao localDataBase = new SalesDocumentDao(this);
		
		//得到当前销售单的所属ID
		String orderDocID = docIdValue.getText().toString().trim();
		String orderNoString = orderNoTxw.getText().toString().trim();
		// Without an order number nothing is saved and only a message is shown.
		if ( isNotEmpty( orderNoString) == false) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.sales_new_inputNecessaryHeaderValueMsg),
					1000).show();
		}else{
			//获得实收
	        String receivedString = orderReceivedEdt.getText().toString().trim();
	        String OrderTotalString = orderAmountTxw.getText().toString().trim();
	        // Both texts are brought to two decimals so the equality test ignores formatting.
	        // Example: received "16" and total "16.00" both become "16.00" and match.
	        DecimalFormat receiveFormat = new DecimalFormat("0.00");
	        
	        // Empty texts count as 0 before formatting.
	        String receivedString_receive = "".equals(receivedString)||receivedString == null?"0":receivedString;
	        String OrderTotalString_receive = "".equals(OrderTotalString)||OrderTotalString == null?"0":OrderTotalString;
	        
	        receivedString =receiveFormat.format(Double.valueOf(receivedString_receive));
	        OrderTotalString =receiveFormat.format(Double.valueOf(OrderTotalString_receive));
	        
	        // Without a business partner the four known types must be fully paid, meaning received
	        // equals total; otherwise a message is shown and nothing is stored.
	        if (bpartnerId==0) {
	        	
	        	if ((businessType.equals("100001") == true || businessType.equals("100015") == true) && !receivedString.equals(OrderTotalString)) {
	        		Toast.makeText(getApplicationContext(),
	    					getString(R.string.sales_new_nobparter_error),
	    					1000).show();
	    			return;
	        	} else if ((businessType.equals("100002") == true || businessType.equals("100016") == true) && !receivedString.equals(OrderTotalString)) {
	        		Toast.makeText(getApplicationContext(),
	    					getString(R.string.purchases_new_nobparter_error),
	    					1000).show();
	    			return;
	        	}
			}
	        
			// A new order is inserted only when it has lines; a saved order only gets its header
			// updated.
			if ("0".equals(orderDocID)) { //新订单
				
				if (orderItems.isEmpty() == false) {
	                // Add new order;
					localDataBase.insertOrder(this, orderItems);
					// Advances the stored sequence for this type after the insert.
					SettingStore.saveOrderSeq(this, businessType,nextOrderSeq + 1);
					Toast.makeText(getApplicationContext(),
							new StringBuilder(String.valueOf(getString(R.string.sales_new_orderCreatedSuccess1))).append(orderNoString).append(getString(R.string.sales_new_orderCreatedSuccess2)).toString(),
							1000).show();
	                
	                // Carries the business type to the order list screen.
	                resultBundle = new Bundle();
	    			resultBundle.putString( "BusinessType", businessType);
	    			
	    			// Reads the four notice switches just before they are tested.
	    			loadSmsSettings();
		    		//bpartnerId=0表示未选择业务伙伴
	    			if (bpartnerId != 0) {
	    				
	    				//销售
	    				if (businessType.equals("100001")) {
			    			// A notice is sent only when a partner is chosen and that type's
			    			// switch is on; the order list opens only on the branches where no
			    			// notice is sent.
			    			if (saleNewSmsEnabled) {
			    				
			    				// Cloud-VIP and POS status are looked up for the current shop and
			    				// user and passed along with the order total as formatted above.
			    				sendOrderNotice(businessType,localDataBase,OrderTotalString,orderDateTime,orderNoString,localDataBase.isCloudVip(new StringBuilder(String.valueOf(shopId)).toString(),new StringBuilder(String.valueOf(userId)).toString()),localDataBase.isPosServ(new StringBuilder(String.valueOf(shopId)).toString(),new StringBuilder(String.valueOf(userId)).toString()));
			    				
			    			} else {
			    				goToSalesList();
			    			}
			    		//销售退货
			    		} else if (businessType.equals("100015")) {
			    			if (saleReturnSmsEnabled) {
			    				
			    				sendOrderNotice(businessType,localDataBase,OrderTotalString,orderDateTime,orderNoString,localDataBase.isCloudVip(new StringBuilder(String.valueOf(shopId)).toString(),new StringBuilder(String.valueOf(userId)).toString()),localDataBase.isPosServ(new StringBuilder(String.valueOf(shopId)).toString(),new StringBuilder(String.valueOf(userId)).toString()));
			    				
			    			} else {
			    				goToSalesList();
			    			}
			    		//进货
			    		} else if (businessType.equals("100002")) {
			    			if (purchaseNewSmsEnabled) {
			    				
			    				sendOrderNotice(businessType,localDataBase,OrderTotalString,orderDateTime,orderNoString,localDataBase.isCloudVip(new StringBuilder(String.valueOf(shopId)).toString(),new StringBuilder(String.valueOf(userId)).toString()),localDataBase.isPosServ(new StringBuilder(String.valueOf(shopId)).toString(),new StringBuilder(String.valueOf(userId)).toString()));
			    				
			    			} else {
			    				goToSalesList();
			    			}
			    		//进货退货
			    		} else if (businessType.equals("100016")) {
			    			if (purchaseReturnSmsEnabled) {
			    				
			    				sendOrderNotice(businessType,localDataBase,OrderTotalString,orderDateTime,orderNoString,localDataBase.isCloudVip(new StringBuilder(String.valueOf(shopId)).toString(),new StringBuilder(String.valueOf(userId)).toString()),localDataBase.isPosServ(new StringBuilder(String.valueOf(shopId)).toString(),new StringBuilder(String.valueOf(userId)).toString()));
			    				
			    			} else {
			    				goToSalesList();
			    			}
			    			
			    		} else {
			    			
			    			goToSalesList();
			    		}
	    			} else {
	    				goToSalesList();
	    			}
	    			
	            } else {
					
					Toast.makeText(getApplicationContext(),
							getString(R.string.sales_new_noItem),
							1000).show();
			    }		
			} else {  // Edit existing order;
				
				
				// For a saved order only contact, mobile and comment are written back, taken from
				// the first discounted copy.
				HashMap<String, Object> newItem = new HashMap<String, Object>();
			    newItem = orderItems.get(0);	//New header has been stored in the first item;
			    
				// The document id comes from the "productDocID" value stored in the first line.
				localDataBase.updateOrderHeader(Long.parseLong((String) newItem.get("productDocID")),
						(String) newItem.get("contact") ,(String) newItem.get("contactMobile"), (String) newItem.get("sText"));
	    	}
			
			// Reached on both the new and the saved-order paths; the early returns above leave
			// before it.
			localDataBase.close();
	    }	
	}	
	
	private void loadSmsSettings() {
		// Uses the default shared preferences, not the "settings" file; only the sales notice
		// defaults to on.
		final SharedPreferences dSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		//加载短信通知提醒-订单销售
		saleNewSmsEnabled = dSharedPreferences.getBoolean("sale_new_sms_isEnable",true);
		//加载短信通知提醒-订单退货
		saleReturnSmsEnabled = dSharedPreferences.getBoolean("sale_return_sms_isEnable",false);
		//加载短信通知提醒-订单进货
		purchaseNewSmsEnabled = dSharedPreferences.getBoolean("purchase_new_sms_isEnable",false);
		//加载短信通知提醒-进货退货
		purchaseReturnSmsEnabled = dSharedPreferences.getBoolean("purchase_return_sms_isEnable",false);
		
	}

	/** Removes the line being edited and shows the order again. */
	final void deleteCurrentItem() {
		// The index is checked against the list size, so a stale or -1 index removes nothing; the
		// inputs are then cleared and the header shown.
		if (editingItemIndex >= 0 && editingItemIndex < itemList.size())
			itemList.remove(editingItemIndex);
		// Resetting to -1 puts the editor back into new-line mode.
		editingItemIndex = -1;
		clearItemInput();
		refreshOrderView();
	}

	/** Asks for a template name, which goes to the callback, when the order has lines. */
	protected void showItemSelect(NameInputCallback callback) {
		// With no lines there is nothing to save, so only a message is shown; otherwise the name
		// dialog hands the entered name to callback.
		if (itemList.isEmpty())
			Toast.makeText(getApplicationContext(), getString(R.string.sales_new_noItem), 1000).show();
		else
			new TemplateNameDialog(this, businessType, callback).show();
	}

	/** Saves the order's lines as a template of its business type, named with the type's prefix (XS, XSTH, CG, CGTH). */
	protected void saveTemplate(String name) {
		// Position in this list selects the type name and prefix; any other type gives -1, an
		// empty prefix and an empty type name.
		int type = Arrays.asList("100001", "100015", "100002", "100016").indexOf(businessType);
		int[] typeNames = { R.string.all_template_sale_typename, R.string.all_template_saleReturn_typename,
				R.string.all_template_purchase_typename, R.string.all_template_purchaseReturn_typename };
		// Example: a sale named "A" is stored as "XSA", while "XSA" stays as it is; an empty
		// prefix leaves every name unchanged because every string starts with "".
		String prefix = type < 0 ? "" : new String[] { "XS", "XSTH", "CG", "CGTH" }[type];
		SalesDocumentDao dao = new SalesDocumentDao(this);
		// Saves discounted copies of the lines under the current document id; the DAO is closed
		// right after.
		dao.saveTemplates(this, applyDiscount(itemList), name.startsWith(prefix) ? name : prefix + name,
				docIdValue.getText().toString().trim(), type < 0 ? "" : getString(typeNames[type]), false);
		dao.close();
		Toast.makeText(getApplicationContext(), getString(R.string.template_create_success), 1000).show();
	}

	final void showExitDialog() {
    	// Confirmation before leaving; both buttons get listener objects built with this activity.
    	new AlertDialog.Builder(this)
        .setTitle( getString(R.string.sales_new_exit_all) )
        .setMessage( getString(R.string.sales_new_exit_confirm) )
        .setPositiveButton( getString(R.string.sales_new_ok), new DialogOkListener(this))
        .setNegativeButton( getString(R.string.sales_new_cancel), new DialogCancelListener(this))
        .create()
        .show();
    }
	
	final void loadUnitSpinner(){
    	// Collects every unit name through the query with an empty argument.
    	LocalDatabase myDbHelper = new LocalDatabase(this); 
    	List<String> spinnerArray = new ArrayList<String>();
    	Cursor mUnitCursor = myDbHelper.queryUnits("");  
    	// The loop runs getCount() times from the first row, so an empty cursor adds nothing.
    	mUnitCursor.moveToFirst();
    	for (int i = 0; i < mUnitCursor.getCount(); i++) {
    	    spinnerArray.add(mUnitCursor.getString(mUnitCursor.getColumnIndex("sFieldName")));
    	    mUnitCursor.moveToNext();
    	}
    	
    	mUnitCursor.close();
    	
    	myDbHelper.close();
    	// Rows use R.layout.spinner and the drop-down uses the platform's simple spinner item.
    	ArrayAdapter<String> spinnerArrayAdapter= new ArrayAdapter<String>(this, R.layout.spinner, spinnerArray);
    	spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
	
	final void saveAsTemplate() {
		// Discounted copies are built here, but the listeners below receive only the ids and the
		// DAO.
		ArrayList<HashMap<String, Object>> orderItems = applyDiscount(itemList);
		final SalesDocumentDao localDataBase = new SalesDocumentDao(this);
		//得到当前销售单的所属ID
		String orderDocID = docIdValue.getText().toString().trim();
		String orderNoString = orderNoTxw.getText().toString().trim();
		//得到业务伙伴id
		long bpartnerid = bpartnerId;
		//获得实收
        String receivedString = orderReceivedEdt.getText().toString().trim();
        String OrderTotalString = orderAmountTxw.getText().toString().trim();
		
		// Same fully-paid rule as saveOrder, but the texts are compared as typed, so "16" and
		// "16.00" count as different here.
		if (bpartnerid==0) {
        	
        	if ((businessType.equals("100001") == true || businessType.equals("100015") == true) && !receivedString.equals(OrderTotalString)) {
        		Toast.makeText(getApplicationContext(),
    					getString(R.string.sales_new_nobparter_error),
    					1000).show();
    			return;
        	} else if ((businessType.equals("100002") == true || businessType.equals("100016") == true) && !receivedString.equals(OrderTotalString)) {
        		Toast.makeText(getApplicationContext(),
    					getString(R.string.purchases_new_nobparter_error),
    					1000).show();
    			return;
        	}
			
		}
        
		
		// Only a new order with lines opens the name dialog; for an order whose id is not "0"
		// nothing happens.
		if ("0".equals(orderDocID)) { //新订单
			
			if (orderItems.isEmpty() == false) {
				//设计弹出框
				View template_view = View.inflate(this, R.layout.template_name, null);
				// The dialog window is partly transparent (alpha 0.8) and dims what lies behind it
				// by half.
				Dialog dlgTemplateName = new Dialog(this, R.style.dialog);		
				Window dlgWindow = dlgTemplateName.getWindow();
				WindowManager.LayoutParams params = dlgWindow.getAttributes(); 
				//Use the alpha to turn the background
				params.alpha = 0.8f; 
				params.dimAmount = 0.5f;
				dlgWindow.setAttributes(params);
				dlgWindow.setContentView(template_view);
				dlgTemplateName.show();
				
				
				EditText et_template_name = (EditText) template_view.findViewById(R.id.et_template_name);
				// The template time is taken once here and passed to the OK listener.
				final long templateTime = System.currentTimeMillis();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				// The proposed name is a fixed label followed by the current time as
				// yyyyMMddHHmmss.
				et_template_name.setText(getString(R.string.template_name_dialog_text)+ simpleDateFormat.format(new Date()));
				
				Button bt_ok = (Button) template_view.findViewById(R.id.bt_ok);		
				// The open DAO is handed to both listeners and is not closed here.
				bt_ok.setOnClickListener(new TemplateNameOkListener(this, dlgTemplateName, orderDocID, localDataBase,
						orderNoString, et_template_name, templateTime));
				Button bt_cancle = (Button) template_view.findViewById(R.id.bt_cancle);
				bt_cancle.setOnClickListener(new TemplateNameCancelListener(this, dlgTemplateName, orderDocID, localDataBase,
						orderNoString));
				
            } else {
				
				Toast.makeText(getApplicationContext(),
						getString(R.string.sales_new_noItem),
						1000).show();
		    }		
		}
	}
	
	// ===========校验函数
	
  //订单金额
	protected double sumAmount(List<HashMap<String, Object>> itemList2) {
		// Adds each line's "Amount" string parsed as a double, then rounds to two decimals.
		double itemsAmount = 0;
		
	    for (int i = 0; i < itemList2.size(); i++) {   	
	    	
	    	HashMap<String, Object> itemMap = new HashMap<String, Object>();
	    	itemMap = itemList2.get(i);
	    	itemsAmount += Double.valueOf((String) itemMap.get("Amount"));	
	    
	    }
	    // Example: 0.1 + 0.2 gives 0.30000000000000004, times 100 rounds to 30, and 30 / 100.0
	    // gives 0.3.
	    itemsAmount=Math.round(itemsAmount*100)/100.0;
		return(itemsAmount);
	}
	
	//打折
	// Returns copies with the header and the discount applied; the lines given stay as entered.
	protected ArrayList<HashMap<String, Object>> applyDiscount(ArrayList<HashMap<String, Object>> itemList2) {
		// Header values are read once from the views and written into every copy.
		String orderNoString =  orderNoTxw.getText().toString().trim();
    	String contactNameString = contactValue.getText().toString().trim();
    	String contactMobileString = contactMobileValue.getText().toString().trim();
    	String discountString = discountValue.getText().toString().trim();
		String commentString = commentValue.getText().toString().trim(); 
		// An empty discount counts as 100, meaning no change.
		double discountValueDouble = discountString.equals("") ? 100 : Double.parseDouble(discountString);
		
		String receivedString = orderReceivedEdt.getText().toString().trim();
		ArrayList<HashMap<String, Object>> discounted = new ArrayList<HashMap<String, Object>>();
		
	    for (int i = 0; i < itemList2.size(); i++) {   	
	    	
	    	HashMap<String, Object> itemMap = new HashMap<String, Object>();
	    	// putAll copies the line's entries into a new map, so the maps in the given list are
	    	// not modified.
	    	itemMap.putAll(itemList2.get(i));
	    	itemMap.put("orderNo", orderNoString);
	    	itemMap.put("bizType",businessType);
			itemMap.put("bPartnerID", new StringBuilder(String.valueOf(bpartnerId)).toString());
			itemMap.put("contact", contactNameString);
			itemMap.put("contactMobile", contactMobileString);
			itemMap.put("discount", discountString);
			itemMap.put("nDateTime", new StringBuilder(String.valueOf(orderDateTime)).toString());
			// Example: discount 90 turns Price "10.00" into 9.0 and Amount "20" into 18.0, both
			// stored as strings from String.valueOf.
			double Price = Double.valueOf((String) itemMap.get("Price"))*discountValueDouble/100;
			double Amount = Double.valueOf((String) itemMap.get("Amount"))*discountValueDouble/100;
			itemMap.put("Price", new StringBuilder(String.valueOf(Price)).toString());
			itemMap.put("Amount",new StringBuilder(String.valueOf(Amount)).toString());
			// Only the first copy gets the received amount and the comment, which saveOrder then
			// reads from index 0.
			if(i==0){
				itemMap.put("received", receivedString);
				itemMap.put("sText", commentString);
				
			}
			discounted.add(itemMap);
	    
	    }
		
		return(discounted);
	}
	
	/**
	* Loads user preferences:
	* 	shop_id, user_id, user_phone and the window ID,
	* and sets the business type from the window ID.
	*/
	protected void loadPreferences() {
		
		// All values come from the "settings" preferences; the ids default to "1" and must be
		// numeric for Long.parseLong.
		SharedPreferences dSharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);	
		shopId = Long.parseLong(dSharedPreferences.getString("shop_id", "1"));
		userId = Long.parseLong(dSharedPreferences.getString("user_id", "1"));
		userPhone = dSharedPreferences.getString("user_phone", "");
		// windowId is static, so this value is shared by every instance of the screen.
		windowId = dSharedPreferences.getString("sWindowID", "1");
		System.out.println("---" + windowId);
				
		// Check window ID and set business type accordingly;
    	if (windowId.equals("1208")||windowId.equals("1239")) { // [销售单]
    		// Windows 1208 and 1239 map to sales, 1209 to sales returns, 1205 and 1240 to
    		// purchases, 1206 to purchase returns, and 14 to 17 to the same four types in that
    		// order.
    		businessType = "100001";
    	}
    	if (windowId.equals("1209")) { // [销售退货单]
    		businessType = "100015";
    	}
    	if (windowId.equals("1205")||windowId.equals("1240")) { // [进货单]
    		businessType = "100002";
    	}
    	if (windowId.equals("1206")) { // [进货退货单]
    		businessType = "100016";
    	}
        // An id that matches none of these leaves businessType as it was, which is "" on first
        // use.
        if (windowId.equals("14")) {
        	businessType = "100001";
    	}
        if (windowId.equals("15")) {
        	businessType = "100015";
    	}
        if (windowId.equals("16")) {
        	businessType = "100002";
    	}
        if (windowId.equals("17")) {
        	businessType = "100016";
    	}
	}
	
	public void fixListViewHeight(ListView listView) { 
		 
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter listAdapter = listView.getAdapter(); 
        // Without an adapter there are no rows to measure, so the height is left alone.
        if (listAdapter == null) { 
            return; 
        }
        int totalHeight = 0;
        // Each row is built through the adapter and measured unconstrained, so its natural height
        // counts.
        for (int index = 0; index < listAdapter.getCount(); index++) { 
            View listViewItem = listAdapter.getView(index, null, listView); 
            // 计算子项View 的宽高
            listViewItem.measure(0, 0);
            // 计算所有子项的高度和
            totalHeight += listViewItem.getMeasuredHeight(); 
        }
        
        ViewGroup.LayoutParams params = listView.getLayoutParams(); 
        // Example: three rows of 40 px with a 1 px divider give 120 + 1 * 2 = 122 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
           
        // listView.getDividerHeight()获取子项间分隔符的高度         
        // params.height设置ListView完全显示需要的高度
        
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        // The cast needs layout params that support margins, as a LinearLayout parent gives; every
        // margin is set to 10.
        mlp.setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }
	
	/**
     * 填充编辑主框体。
     * @param hashMapObject
     */
    protected void fillViews(HashMap<Object,Object> hashMapObject) {
		// Keys are the view objects themselves, as put by loadTemplate; text views get the value's
		// text, and null becomes "".
		Iterator<Object> iterator = hashMapObject.keySet().iterator();
		while(iterator.hasNext()) {
			Object object = iterator.next();
			// EditText extends TextView, so the second test already covers both.
			if (object instanceof EditText || object instanceof TextView) {
				String text = hashMapObject.get(object) == null? "":hashMapObject.get(object).toString();
				((TextView)object).setText(text);
			} else if (object instanceof ListView) {
				// The list key only triggers refreshOrderView, which reads itemList and the
				// discount field; HashMap keys come in no fixed order, so the discount may or may
				// not have been applied to its field by then.
				refreshOrderView();
			}
		}
	}
	
	/**
     * Return if current orderNo is existing.
     * @param orderNoString
     * @return true if existing	
     */
	public boolean isOrderExisting(String orderNoString) {		
		
		// The DAO is opened for this single check and closed before returning.
		final SalesDocumentDao localDataBase = new SalesDocumentDao(this);
		
		final boolean isOrderExisting = localDataBase.isOrderExisting(orderNoString) ;
		
		localDataBase.close();
		
		return (isOrderExisting);
	}
	
	
	/**
     * 校验商品是否库存超标。
     * @param product_ID, qtyString
     * @return true if valid
     */
	protected boolean checkItemStock(String product_ID, String qtyString) {
		// An empty quantity counts as 0.
		double quantity = 0;
		if (qtyString.equals("") == false) { quantity = Double.parseDouble(qtyString); }
		String s_iidValue = getString(R.string.s_iidValue);
		// Product ids that are empty or equal to the s_iidValue string return false.
		if (product_ID.equals(s_iidValue) == false && product_ID != s_iidValue
				&& product_ID.equals("") == false) {
			long productID = Long.parseLong(product_ID);
			// Trace: quantity 0 ends at the final return false; a negative quantity returns true
			// without a stock query; a positive one returns true only when the DAO reports enough
			// stock in warehouseId.
			if (quantity == 0) {		
	    		Toast.makeText(getApplicationContext(), getString(R.string.sj_input_0), 1000) ;
			} else {
				// Only positive quantities are checked against stock.
				if (quantity > 0) {    
					
					final SalesDocumentDao localDataBase = new SalesDocumentDao(this);
					final boolean isEnough = localDataBase.isStockEnough(warehouseId, productID, quantity);
					
					if (!isEnough) {
						localDataBase.close();
						return false;
					}
					localDataBase.close();
			    }
			    
		    	return true;
		    } 
		}
		
		
		// Reached for an empty or excluded product id and for quantity 0.
		return false ;
	}
	   /**
     * 商品信息的有效性。验证条件为：商品ID、数量、单价、金额、商品名称、仓库名称均非空且数量不小于0。不包括对库存是否足够的验证
     * @param product_ID, qty, price, amount, product_name,  warehouse_name
     * @return true:有效
     */
	protected boolean validateItemInput(String product_ID, String qtyString, String priceString, String amountString,  String itemString, String warehouseString) {
		// All six inputs must be non-empty; stock is not checked here.
		boolean isValidItem = false;
		   

	    //商品ID、数量、单价、金额、商品名称、仓库名称的非空性验证
	    if(product_ID != "" && product_ID.equals(null) == false && product_ID.length() > 0     		
	    	&& qtyString != "" && qtyString.equals(null) == false && qtyString.length() > 0
	    	&& priceString != "" && priceString.equals(null) == false && priceString.length() > 0
	    	&& amountString != "" && amountString.equals(null) == false && amountString.length() > 0
	    	&& itemString != "" && itemString.equals("") == false && itemString.length() > 0     		
	    	&& warehouseString != "" && warehouseString.equals("") == false && warehouseString.length() > 0
	    	){	    	 
	    	
	    	//qty的完整性验证
    		try {
	    		// Only a negative quantity is refused; a quantity that fails to parse is logged
	    		// and still counts as valid.
	    		if (Double.parseDouble(qtyString) < 0) { 
	            	Toast.makeText(getApplicationContext(), getString(R.string.sc_qtyinfo), 1000).show();
	            	return isValidItem;
	    		}
    			
    		} catch (Exception e) {e.printStackTrace();
            }
    		// Reached with every field filled and a quantity of 0 or more, or one that did not
    		// parse.
    		isValidItem = true;

	    } else { //商品ID、数量、单价、金额、商品名称、仓库名称有为空的情况
	    	
			// 弹出提示框
            Toast.makeText(getApplicationContext(), getString(R.string.sj_pls_input_name), 1000).show();
	    }
	    return isValidItem;
	}
	
	   /**
     * 校验订单号是否已存在。
     */
	protected void checkDuplicateOrder() {

		// Only marks a duplicate: the number turns red and a message is shown; saving is not
		// blocked here.
		if (isOrderExisting(orderNo)) {
			
			//red
			orderNoTxw.setTextColor(Color.rgb(238, 0, 0));
			
			/** 弹出提示框 */
			Toast.makeText(getApplicationContext(), getString(R.string.sales_new_orderExisting), 1000).show();
		}
	}
	
	   /**
     * 对字符串进行非空验证。
     */
	protected boolean isNotEmpty(String string) {
		// True only for a string with at least one character.
		return (string != "" && string.equals(null) == false && string.length() > 0);
	}
	
	/**
    * 根据模板编号取出模板内容：表头信息放入返回的映射，商品明细放入itemList
    * @param templateIdString
    * @return HashMap<Object,Object>
    */
	protected HashMap<Object,Object> loadTemplate(String templateIdString) {
		
		// Reads the template rows in cursor order: the first row fills the header map and replaces
		// itemList with its line, and every later row appends one line that reuses the first row's
		// contact, mobile and discount.
		final LocalDatabase localDataBase = new LocalDatabase(this);
		
		Cursor mTemplateCursor = localDataBase.queryTemplate(templateIdString);
		HashMap<Object,Object> hashMap = new HashMap<Object,Object>();
		String nBPartnerID;
		// Cleared after the first row so that only it fills the header.
		boolean isHeader = true;
		//bpartner Information
		String contactName=null;
		String contactMobile=null;
		String discount=null;
		
			
			//便利cursor时，第一条记录时加入模板的基础信息
			while (mTemplateCursor.moveToNext()) {
				nBPartnerID = mTemplateCursor.getString(
						mTemplateCursor.getColumnIndex("nBPartnerID"));
				// Header values go into hashMap keyed by the view they belong to, for fillViews.
				if (isHeader) {
					//加入模板名称						
					templateName = mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("sTemplateName"));
					//业务伙伴信息
					contactName = mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("sBPartnerContact"));
					hashMap.put(contactValue, contactName);	
					contactMobile = mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("sBPartnerMobile"));
					hashMap.put(contactMobileValue, contactMobile);	

					//折扣
					discount = mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("fDiscount"));	
					hashMap.put(discountValue, discount);	
					//Comment
					hashMap.put(commentValue, mTemplateCursor.getString(
							mTemplateCursor.getColumnIndex("sText")) == null? "":mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("sText")));
					//received
					hashMap.put(orderReceivedEdt, mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("fReceived")));
					
					
					        // 将新的主信息放入item表中
							HashMap<String, Object> newItem = new HashMap<String, Object>();
			    			// Template lines start as a new order: document id "0" and an empty
			    			// order number.
			    			newItem.put("contact", contactName);
			    			newItem.put("contactMobile", contactMobile);
			    			newItem.put("discount", discount);
			    			newItem.put("productDocID", "0");
			    			newItem.put("orderNo", "");
			    			// The template's own type replaces businessType, so loadOrderNo below
			    			// uses that type's number series.
			    			businessType = mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("nProductTransacType"));
			    			newItem.put("bizType",mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("nProductTransacType")));
			    			newItem.put("bPartnerID",nBPartnerID);
			    			// The partner id must be numeric for Long.valueOf; the partner name is
			    			// shown only if the partner row is found.
			    			bpartnerId = Long.valueOf(nBPartnerID);
	    			
			    			SalesDocumentDao salesLocalDataBase = new SalesDocumentDao(this);
			    			Cursor bpartnerCursor1 = salesLocalDataBase.queryBpartner(Long.valueOf(nBPartnerID));
			    			if(bpartnerCursor1.getCount() >0){
			    				bpartnerCursor1.moveToFirst();
			    				String bPartnerName = bpartnerCursor1.getString(bpartnerCursor1.getColumnIndex("sName"));
					    		hashMap.put(bpartnerTxw, bPartnerName);	
					    		}
			    			bpartnerCursor1.close();
			    			salesLocalDataBase.close();
			    			
			    			newItem.put("contact", contactName);
			    			newItem.put("contactMobile", contactMobile);
			    			newItem.put("discount", discount);
			    			newItem.put("nDateTime", mTemplateCursor.getString(
			    					mTemplateCursor.getColumnIndex("nDateTime")));
			    			newItem.put("sText", mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("sText")) == null? "":mTemplateCursor.getString(
											mTemplateCursor.getColumnIndex("sText")));
			    			newItem.put("itemNo", mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("sItemNo")));
				    		newItem.put("ProductID", mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("nProductID")));
				    		newItem.put("warehouseID", mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("nWarehouseID"))); 
				    		newItem.put("warehouseName", mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("sWarehouseName")));
				    		newItem.put("ProductName", mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("sProductName"))); 
				    		//未加条形码
				    		newItem.put("Barcode", ""); 
				    		newItem.put("ProductQty", mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("nProductQty")));
				    		newItem.put("Unit", mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("nProductUnit")));
				    		newItem.put("Price", mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("fPrice")));
				    		newItem.put("Amount", mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("fAmount")));
				    		newItem.put("received", mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("fReceived")));
				    		newItem.put("sItemText", mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("sItemText")));
				    		// Current lines are dropped only once the first template row has been
				    		// read, so a template with no rows leaves itemList as it was.
				    		itemList.clear();
							itemList.add(newItem);
			    			isHeader = false;		
				} else {
					//将每个商品明细放入该list中
					HashMap<String, Object> newItem2 = new HashMap<String, Object>();
	    			// Each later line takes its contact, mobile and discount from the first row,
	    			// not from its own row.
	    			newItem2.put("contact", contactName);
	    			newItem2.put("contactMobile", contactMobile);
	    			newItem2.put("discount", discount);
	    			newItem2.put("productDocID", "0");
	    			newItem2.put("orderNo", "");
	    			// businessType is set again from each row, so the last row's type wins.
	    			businessType = mTemplateCursor.getString(
							mTemplateCursor.getColumnIndex("nProductTransacType"));
	    			newItem2.put("bizType",mTemplateCursor.getString(
							mTemplateCursor.getColumnIndex("nProductTransacType")));
	    			newItem2.put("bPartnerID", nBPartnerID);
	    			
	    			newItem2.put("contact", contactName);
	    			newItem2.put("contactMobile", contactMobile);
	    			newItem2.put("discount", discount);
	    			
	    			newItem2.put("nDateTime", mTemplateCursor.getString(
	    					mTemplateCursor.getColumnIndex("nDateTime")));
	    			newItem2.put("sText", mTemplateCursor.getString(
							mTemplateCursor.getColumnIndex("sText")) == null? "":mTemplateCursor.getString(
									mTemplateCursor.getColumnIndex("sText")));
	    			newItem2.put("itemNo", mTemplateCursor.getString(
							mTemplateCursor.getColumnIndex("sItemNo")));
		    		newItem2.put("ProductID", mTemplateCursor.getString(
							mTemplateCursor.getColumnIndex("nProductID")));
		    		newItem2.put("warehouseID", mTemplateCursor.getString(
							mTemplateCursor.getColumnIndex("nWarehouseID"))); 
		    		newItem2.put("warehouseName", mTemplateCursor.getString(
							mTemplateCursor.getColumnIndex("sWarehouseName")));
		    		newItem2.put("ProductName", mTemplateCursor.getString(
							mTemplateCursor.getColumnIndex("sProductName"))); 
		    		//未加条形码
		    		newItem2.put("Barcode", ""); 
		    		newItem2.put("ProductQty", mTemplateCursor.getString(
							mTemplateCursor.getColumnIndex("nProductQty")));
		    		newItem2.put("Unit", mTemplateCursor.getString(
							mTemplateCursor.getColumnIndex("nProductUnit")));
		    		newItem2.put("Price", mTemplateCursor.getString(
							mTemplateCursor.getColumnIndex("fPrice")));
		    		newItem2.put("Amount", mTemplateCursor.getString(
							mTemplateCursor.getColumnIndex("fAmount")));
		    		newItem2.put("received", mTemplateCursor.getString(
							mTemplateCursor.getColumnIndex("fReceived")));
		    		newItem2.put("sItemText", mTemplateCursor.getString(
							mTemplateCursor.getColumnIndex("sItemText")));
					
		    		// Later lines are appended after the first one in cursor order.
		    		itemList.add(newItem2);
				}
					
			}//while
			
		// Gives the loaded order a number for the business type the template set.
		loadOrderNo();
		
		// This key makes fillViews call refreshOrderView, which rebuilds the list from itemList.
		hashMap.put(itemListView, itemList);
		
		double totalAmount = sumAmount(itemList);
		// The undiscounted sum is stored as a Double; fillViews shows it with toString, and a
		// refresh may then replace it.
		hashMap.put(orderAmountTxw, totalAmount);
		
		return hashMap;
	}
    
    protected void loadOrderNo() {
		// Load orderNo;
		if (SettingStore.hasOrderNo(this, businessType)) {
			
			// A stored number for this type is used together with its sequence.
			orderNo = SettingStore.getOrderNo(this, businessType);
			orderNoTxw.setText(orderNo);
			nextOrderSeq = SettingStore.getOrderSeq(this, businessType);
		} else {
			
			// Without a stored number, one is built as prefix-userPhone-timestamp
			// (yyyyMMddHHmmssSSS), and nextOrderSeq is left as it was.
			String prefix = SettingStore.getOrderNoPrefix(this, businessType);
			String date = new SimpleDateFormat( "yyyyMMddHHmmssSSS" ).format(new Date());
			orderNo = prefix + "-" + userPhone + "-" + date;
			orderNoTxw.setText(orderNo);
		}	
	}

    /**
	 * 增加商品明细编号
	*/	
	protected long increaseItemNo() {
		// Steps of ten: 0 becomes 10, then 20, and the field shows the new value.
		itemNoCounter += 10;
		itemNoValue.setText(new StringBuilder(String.valueOf(itemNoCounter)).toString());
		return itemNoCounter;
	}	
	

    /**
     * 跳转－订单列表
     */
    public void goToSalesList() {
    	
    	// Expects resultBundle to have been filled by saveOrder.
    	Intent intent = new Intent();
    	intent.putExtras( resultBundle );
		intent.setClass(this, Sales.class);
		startActivity(intent);
		// This screen is finished, so back from the order list does not return to it.
		finish();
    	
    }
    
    //返回按钮点击响应模块
    View.OnClickListener backListener = new BackClickListener(this);

	//保存并继续按钮点击响应模块
	View.OnClickListener saveContinueListener = new SaveAndContinueClickListener(this);
	
	//头部-帮助(保存)按钮
	View.OnClickListener helpListener = new HelpClickListener(this);
	
	//头部-第二按钮
	View.OnClickListener help2Listener = new HelpSecondClickListener(this);
	
	//商品明细-扫描按钮点击响应模块
	View.OnClickListener scanListener = new ScanClickListener(this);
	
	//商品明细-临时删除按钮点击响应模块
	View.OnClickListener tempDeleteListener = new DeleteItemClickListener(this);
	
	//商品明细删除按钮点击响应模块（未绑定到控件）
	View.OnClickListener dtlDeleteListener = new DeleteItemClickListener(this);
	
	//history按钮点击响应模块
	View.OnClickListener historyListener = new HistoryClickListener(this);
	
	//orderNo按钮点击响应模块
	View.OnClickListener orderNoListener = new OrderNoClickListener(this);
	
	//bpartner按钮点击响应模块
	View.OnClickListener bpartnerListener = new BPartnerClickListener(this);
	
	//仓库按钮点击响应模块
	View.OnClickListener warehouseListener = new WarehouseClickListener(this);
	
	//添加按钮点击响应模块
	View.OnClickListener addItemListener = new AddItemClickListener(this);
	
	//商品选择点击响应模块
	View.OnClickListener productListener = new ProductClickListener(this);
	
	//item列表点击响应模块
	AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
	
	// 监听Discount输入框的变化
	TextWatcher discountWatcher = new DiscountWatcher(this);
	
	// 监听Barcode输入框的变化
	TextWatcher barcodeWatcher = new BarcodeWatcher(this);
	
	
	// 监听Qty输入框的变化
	TextWatcher qtyWatcher = new QtyWatcher(this);
	
	// 监听焦点变化
	View.OnFocusChangeListener focusListener = new FocusChangeListener(this);
	
	// 监听Price输入框的变化
	TextWatcher priceWatcher = new PriceWatcher(this);
	
	// 监听Amount输入框的变化
	TextWatcher amountWatcher = new AmountWatcher(this);
	
	//日期生成点击响应模块
	View.OnClickListener dateClickListener = new DateClickListener(this);
	
	//日期设置响应模块
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerListener(this);
	
	//模版选择
	View.OnClickListener templateChooseListener = new TemplateChooseClickListener(this);
	
	//模版名称输入后保存
	NameInputCallback itemSelectCallback = new ItemSelectCallback(this);

	//模版保存
	View.OnClickListener templateSaveListener = new TemplateSaveClickListener(this);
	
}
