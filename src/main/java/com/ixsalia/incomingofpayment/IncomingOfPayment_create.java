/*
 * Collects a new incoming-payment document as a list of items, each holding an amount, a
 * referenced order number and a comment, under one header with order number, date, business
 * partner and header text. One layout holds a header view and an item-entry view, and
 * showOrderView and showItemView switch between them. Click handling lives in separate listener
 * classes that receive this activity and call back into its package-visible methods. Items are
 * kept in itemList as string maps; saveOrder adds the header fields to each one and writes them
 * all through LocalDatabase.saveItems. Results from other screens come back through
 * onActivityResult under request codes 1, 2 and 3.
 */
package com.ixsalia.incomingofpayment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.sales.SalesDocumentDao;
import com.ixsalia.setting.SettingStore;
import com.ixsalia.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class IncomingOfPayment_create extends Activity {
	/**
	 * Static, so every instance shares it; onCreate reads it from the "settings" preferences
	 * before initData, because loadOrderNo puts it into a newly built order number.
	 */
	private static String userPhone;
	protected String sWindowID;
	public String businessType;
	/**
	 * orderNo is the displayed document number; orderNumber is the per-business-type counter from
	 * SettingStore, and a successful save stores orderNumber+1.
	 */
	protected String orderNo; protected long orderNumber;
	private Button saveBtn;
	/**
	 * Zero means no partner is chosen. It is set from preferences in initData or from the
	 * request-code-1 result, and it is written as a string into every item on save.
	 */
	long bPartnerID=0;
	/**
	 * -1 means the item view is adding a new item; a value of 0 or more is the itemList position
	 * that addItem replaces. showItemView shows the delete button only when this is not -1.
	 */
	int editIndex=-1;
	long createTime;
	Calendar calendar;
	private Button backBtn, deleteBtn;
	LinearLayout headerLayout, itemLayout; 
	protected LinearLayout orderNoLayout;
	protected LinearLayout dateLayout;
	private LinearLayout listLayout;
	protected LinearLayout bpartnerLayout;
	protected LinearLayout addItemLayout;
	protected LinearLayout refOrderNoLayout;
	ListView itemListView;
	protected TextView orderNoText;
	protected TextView dateText; 
	protected TextView bpartnerText;
	private TextView historyText;
	private TextView docIDText;
	private TextView bizTypeText;
	private TextView itemText;
	TextView refOrderNoText; 
	EditText itemNoEdit;
	EditText amountEdit;
	private EditText commentEdit; 
	protected EditText headerEdit;
	/**
	 * Advanced in steps of 10 by nextItemNo; addItem copies its current value into the item-number
	 * field after an append.
	 */
	private long itemNoCounter=0;
	
	private ImageView itemImage;

	/**
	 * Each row has the keys itemNo, Amount, ref_OrderNo and sText; attachHeaderFields adds
	 * orderNo, bizType, bPartnerID, nDateTime and sHeaderText just before saving.
	 */
	List<HashMap<String, Object>> itemList;
	SimpleAdapter itemAdapter;
	
	/**
	 * Must run after setContentView and before onCreate binds listeners, because both the
	 * listeners and initData use these fields.
	 */
	private void initViews(){
		backBtn = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backBtn.requestFocus();

		saveBtn=(Button)findViewById(R.id.ui_titlebar_help_btn);
		headerLayout=(LinearLayout) findViewById(R.id.incoming_of_payment_HeaderLayout);
		itemLayout=(LinearLayout) findViewById(R.id.incoming_of_payment_ItemLayout);
		historyText=(TextView) findViewById(R.id.incoming_of_payment_historyTxw);
		docIDText = (TextView) findViewById(R.id.incoming_of_payment_DocIDValue);
		bizTypeText=(TextView) findViewById(R.id.incoming_of_payment_bizTypeTxw);												

		dateLayout=(LinearLayout) findViewById(R.id.incoming_of_payment_dateLayout);
		dateText = (TextView) findViewById(R.id.incoming_of_payment_dateTxw);

		orderNoLayout =(LinearLayout) findViewById(R.id.incoming_of_payment_orderNoLayout);
		orderNoText = (TextView) findViewById(R.id.incoming_of_payment_orderNoTxw);

		bpartnerLayout=(LinearLayout) findViewById(R.id.incoming_of_payment_bpartnerLayout);
		bpartnerText = (TextView) findViewById(R.id.incoming_of_payment_bpartnerTxw);
		headerEdit = (EditText) findViewById(R.id.incoming_of_payment_headerTextEdt);
		addItemLayout = (LinearLayout) findViewById(R.id.incoming_of_payment_AddItemLayout);
		itemImage = (ImageView) findViewById(R.id.incoming_of_payment_ItemImage);
		itemText = (TextView) findViewById(R.id.incoming_of_payment_ItemTxw);
		itemListView = (ListView) findViewById(R.id.incoming_of_payment_lv);
		itemListView.setClickable(true);
		itemNoEdit = (EditText)findViewById(R.id.incoming_of_payment_itemNoValue);
		amountEdit = (com.ixsalia.ui.edittext.EditText) findViewById(R.id.incoming_of_payment_AmountValue);
		refOrderNoLayout = (LinearLayout) findViewById(R.id.incoming_of_payment_ref_OrderNoLayout);
		refOrderNoText = (TextView) findViewById(R.id.incoming_of_payment_ref_OrderNoTxw);
		commentEdit = (EditText) findViewById(R.id.incoming_of_payment_commentValue);

		deleteBtn=(Button)findViewById(R.id.incoming_of_payment_tempDeleteBtn);
		listLayout=(LinearLayout)findViewById(R.id.incoming_of_payment_lv_layout);
	}

	/**
	 * These listeners are built at field initialisation with a reference to this activity, but
	 * onCreate attaches them only after initViews has filled the view fields.
	 */
	View.OnClickListener backListener = new CreateBackListener(this);

	View.OnClickListener helpListener = new CreateSaveListener(this);

	View.OnClickListener historyListener = new CreateHistoryListener(this);

	View.OnClickListener orderNoListener = new CreateOrderNoListener(this);

	View.OnClickListener bpartnerListener = new CreateBpartnerListener(this);

	View.OnClickListener refOrderNoListener = new CreateRefOrderListener(this);

	View.OnClickListener itemListener = new CreateItemAddListener(this);

	View.OnClickListener deleteListener = new CreateItemDeleteListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case (1):   //fetch bpartnerID
				switch (resultCode) {
					case Activity.RESULT_OK: {
						// On RESULT_OK the returned Intent must carry extras; the id is stored
						// even if the lookup below finds no row, and in that case the partner
						// label keeps its old text.
						bPartnerID = data.getExtras().getLong("bpartnerID");
						SalesDocumentDao dataSrc = new SalesDocumentDao(this);
						Cursor cursorBPartner = dataSrc.getBPartnerById(bPartnerID);
						if (cursorBPartner.getCount() > 0) {
							cursorBPartner.moveToFirst();
							String sName = cursorBPartner.getString(cursorBPartner.getColumnIndex("sName"));
							String sPerson = cursorBPartner.getString(cursorBPartner.getColumnIndex("sContactPerson"));
							String sPhone = cursorBPartner.getString(cursorBPartner.getColumnIndex("sContactMobilePhone"));

							bpartnerText.setText(sName);
						}
						cursorBPartner.close();
						dataSrc.close();
					}
					break;
					default:
						break;
				}
			break;
			case (2):   //reload the order number
				switch (resultCode) {
					case Activity.RESULT_OK: {
						// Reads the number through SettingsStore, not through the
						// per-business-type SettingStore used by loadOrderNo.
						SettingsStore orderSettings1 = new SettingsStore(this);
						orderNo = orderSettings1.getOrderNo();
						orderSettings1.close();
						orderNoText.setText(orderNo);
					}
					break;
					default:
						break;
				}
			break;
			case (3):   //fetch ref_OrderNo
				switch (resultCode) {
					case Activity.RESULT_OK: {
						String refOrderNo = data.getExtras().getString("sOrderNo");
						refOrderNoText.setText(refOrderNo);
					}
					break;
					default:
						break;
				}
			break;
		}
	}

	private void initData() {
		// Fixed business type; loadOrderNo uses it as the SettingStore key and saveOrder passes it
		// to the list screen, so it must be set before loadOrderNo runs.
		businessType = "100017";

		((TextView)findViewById(R.id.ui_titlebar_txt)).setText(R.string.order_type_incoming_of_payment);

		loadOrderNo();

		createTime = System.currentTimeMillis();
		calendar = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1. Parts are not zero-padded, so month index 2
		// and day 5 print as "-3-5".
		dateText.setText(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DATE));
		itemNoCounter=0;
		editIndex=-1;
		itemList = new ArrayList<HashMap<String, Object>>();

		// A document id of "0" marks an unsaved document; saveOrder writes only while this reads
		// "0".
		docIDText.setText(""+0);
		// The first item number is 10 while itemNoCounter starts at 0, matching the steps of 10
		// used by nextItemNo.
		itemNoEdit.setText("10");

		// A partner id left in preferences by another screen is used once: it is removed right
		// after reading, so the next create does not preselect it. The removal only happens when
		// the stored id is above 0.
		SharedPreferences settings = getSharedPreferences("settings",MODE_PRIVATE);
		bPartnerID = settings.getLong("nBPartnerID",0);
		if(bPartnerID >0){
			SalesDocumentDao dataSrc = new SalesDocumentDao(this);
			Cursor cBpartner = dataSrc.getBPartnerById(bPartnerID);
			if(cBpartner.getCount()>0){
				cBpartner.moveToFirst();
				String sBpartnerName = cBpartner.getString(cBpartner.getColumnIndex("sName"));
				bpartnerText.setText(sBpartnerName);
			}
			SharedPreferences.Editor editor = settings.edit();
			editor.remove("nBPartnerID");
			editor.commit();
			cBpartner.close();
			dataSrc.close();
		}

		// Must follow the creation of itemList, because bindItemAdapter binds that list.
		showOrderView();
		
		if(sWindowID.equals("1210")){
			warnExistingOrder();
		}
		
	}

	/**
	 * Builds a new adapter on every call and then sizes the ListView to its rows, so the header
	 * view always shows the current itemList in full. The list area is hidden while there are no
	 * items.
	 */
	final void showOrderView(){
		saveBtn.setText(getString(R.string.ordersave));
		bindItemAdapter(); 
		setListViewHeight(itemListView);
		if(itemList.isEmpty()){
			listLayout.setVisibility(View.GONE);
		}else{
			listLayout.setVisibility(View.VISIBLE);
		}
		headerLayout.setVisibility(View.VISIBLE);
		itemLayout.setVisibility(View.GONE);
	}

	final void showItemView(){
		saveBtn.setText(getString(R.string.ordertempsave));
		if(editIndex==-1){
			deleteBtn.setVisibility(View.GONE);
		}else{
			deleteBtn.setVisibility(View.VISIBLE);
		}
		headerLayout.setVisibility(View.GONE);
		itemLayout.setVisibility(View.VISIBLE);
	}

	private void bindItemAdapter(){
		// Only the Amount and ref_OrderNo keys are shown in each row; itemNo and sText are stored
		// but not displayed.
		itemAdapter = new SimpleAdapter(
				this,
				itemList,
				R.layout.simpletextview_23,
				new String[ ] { "Amount", "ref_OrderNo" },
				new int[ ] {R.id.productTextValue, R.id.RefOrderNoTxw});
		itemListView.setAdapter(itemAdapter);
	}

	final void clearItemInputs(){
		refOrderNoText.setText("");
		amountEdit.setText("");
	}

	/**
	 * Builds a new map from the current inputs. If the amount is empty it only shows a toast and
	 * leaves the item view as it is. In edit mode the map replaces the row at editIndex and the
	 * inputs are left as typed. In add mode the map is appended, then the amount and comment are
	 * cleared and the item-number field is set to itemNoCounter.
	 */
	final void addItem(){
		String ItemNo=itemNoEdit.getText().toString().trim(), Amount=amountEdit.getText().toString().trim();
		String ref_OrderNo=refOrderNoText.getText().toString().trim(), text=commentEdit.getText().toString().trim();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("itemNo", ItemNo);
		map.put("Amount", Amount);
		map.put("ref_OrderNo", ref_OrderNo);
		map.put("sText", text);

		if(isAmountFilled(Amount)){
			if(editIndex>=0){
				itemList.set(editIndex, map);
				editIndex=-1;
			}else{
				itemList.add(map);
				editIndex=-1;
				itemNoEdit.setText(""+itemNoCounter);
				amountEdit.setText("");
				commentEdit.setText("");
			}
			showOrderView();
		}else{
			Toast.makeText(getApplicationContext(), getString(R.string.incoming_of_payment_noItem), 1000).show();
		}
	}

	/**
	 * Adds the header fields to every item, then saves only when the document id is "0" and at
	 * least one item exists. On success it bumps the stored counter, shows the order number in a
	 * toast, opens the list screen for this business type and finishes. With no items it only
	 * shows a toast.
	 */
	final void saveOrder(){
		// The maps are changed in place, so after a rejected save the items already hold header
		// keys; a later save overwrites them with the values current at that time.
		itemList=attachHeaderFields(itemList);
		LocalDatabase database = new LocalDatabase(this);
		String docIDValue = docIDText.getText().toString().trim();
		String orderNo =orderNoText.getText().toString().trim();

		if(docIDValue.equals("0")){
			if(!itemList.isEmpty()){
				database.saveItems(itemList);	
				// For example, a counter of 7 read by loadOrderNo is stored as 8 for the next
				// document of this type.
				SettingStore.setOrderNumber(this, businessType, orderNumber+1);
				Toast.makeText(getApplicationContext(), getString(R.string.incoming_of_payment_CreatedSuccess1)+orderNo+getString(R.string.incoming_of_payment_CreatedSuccess2), 1000).show();

				Intent intent=new Intent();				    
				Bundle bundle=new Bundle();
				bundle.putString("BusinessType", businessType);
				intent.putExtras(bundle);
				intent.setClass(IncomingOfPayment_create.this,IncomingOfPayment_list.class);
				startActivity(intent);
				this.finish();
			}else{
				Toast.makeText(getApplicationContext(), getString(R.string.incoming_of_payment_noItem), 1000).show();
			}
		}
	}

	/**
	 * Every value is stored as a string, for example bPartnerID 0 becomes "0". The same list
	 * object that was passed in is returned.
	 */
	protected List<HashMap<String, Object>> attachHeaderFields(List<HashMap<String, Object>> itemList){
		String orderNo = orderNoText.getText().toString().trim();
		amountEdit.getText().toString().trim();
		String headerText = headerEdit.getText().toString().trim();
		for(int i=0;i<itemList.size();i++){
			HashMap<String,Object> tmpmap=new HashMap<String,Object>();
			tmpmap= itemList.get(i);
			tmpmap.put("orderNo", orderNo);		
			tmpmap.put("bizType", businessType);
			tmpmap.put("bPartnerID", ""+bPartnerID);
			tmpmap.put("nDateTime", ""+createTime);
			tmpmap.put("sHeaderText", ""+headerText);
		}
		return itemList;
	}

	/**
	 * Uses the stored number and counter for this business type when SettingStore has one.
	 * Otherwise it builds prefix-phone-timestamp with a 14-digit yyyyMMddHHmmss time, and
	 * orderNumber keeps its current value.
	 */
	protected void loadOrderNo(){
		if(SettingStore.hasOrderNo(this, businessType)){
			orderNo = SettingStore.getOrderNo(this, businessType);
			orderNoText.setText(orderNo);
			orderNumber = SettingStore.getOrderNumber(this, businessType);
		}else{
			String orderNoPrefix = SettingStore.getOrderNoPrefix(this,businessType);
			String saleOrderTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			orderNo = orderNoPrefix+"-"+userPhone +"-"+ saleOrderTime;
			orderNoText.setText(orderNo);
			orderNoText.setText(orderNo);
		}
	}

	/**
	 * Measures each row with an unspecified size, sums the heights and adds one divider between
	 * each pair of rows. For example, 3 rows of 40 px with a 1 px divider give 122. The cast
	 * requires the ListView's layout params to be margin-capable.
	 */
	public void setListViewHeight(ListView listView){
		ListAdapter listAdp = listView.getAdapter();
		if(listAdp!=null){
			int totalHeight=0;
			for(int i=0; i< listAdp.getCount();i++){
				View listItem = listAdp.getView(i,null,listView);
				listItem.measure(0,0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams param = listView.getLayoutParams();
			param.height = totalHeight+listView.getDividerHeight()*(listAdp.getCount()-1);
			((ViewGroup.MarginLayoutParams)param).setMargins(10,10,10,10);

			listView.setLayoutParams(param);
		}
	}

	/**
	 * Each call adds 10 and shows the result, so successive calls give 10, 20, 30.
	 */
	protected long nextItemNo(){
		itemNoCounter=itemNoCounter+10;
		itemNoEdit.setText(""+itemNoCounter);
		return itemNoCounter;
	}

	/**
	 * Effectively true only when both strings have a length above zero; a null argument makes the
	 * equals call throw NullPointerException.
	 */
	protected boolean areBothFilled(String part1, String part2){
		return (part1!=""&&!part1.equals(null)&&part1.length()>0&&part2!=""&&!part2.equals(null)&&part2.length()>0);
	}

	/**
	 * Same test as areBothFilled for a single value: true only for a non-empty string, and a null
	 * argument throws.
	 */
	protected boolean isAmountFilled(String Amount){
		return (Amount!=""&&!Amount.equals(null)&&Amount.length()>0);
	}

	/**
	 * Turns the order-number text red and shows a toast when the DAO reports the number as already
	 * referenced; the red colour is not reset here.
	 */
	protected void warnExistingOrder(){
		if(isBPartnerExisting(orderNo)){
			orderNoText.setTextColor(Color.rgb(238,0,0));
			Toast.makeText(getApplicationContext(), getString(R.string.sales_new_orderExisting), 1000).show();
		}
	}

	/**
	 * Opens its own SalesDocumentDao, asks existsByRefNo about the given number and closes the DAO
	 * before returning.
	 */
	public boolean isBPartnerExisting(String partnerNo){
		SalesDocumentDao dataSrc = new SalesDocumentDao(this);
		boolean exist = dataSrc.existsByRefNo(partnerNo);
		dataSrc.close();
		return exist;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "incoming_of_payment");//for Umeng analysis
		// Android requires requestWindowFeature to come before setContentView; the custom title
		// layout can only be set after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.incoming_of_payment_create);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		initViews();

		backBtn.setOnClickListener(backListener);

		saveBtn.setOnClickListener(helpListener);

		historyText.setOnClickListener(historyListener);

		dateLayout.setOnClickListener(dateClickListener);

		orderNoLayout.setOnClickListener(orderNoListener);

		bpartnerLayout.setOnClickListener(bpartnerListener);

		itemImage.setOnClickListener(itemListener);
		addItemLayout.setOnClickListener(itemListener);

		refOrderNoLayout.setOnClickListener(refOrderNoListener);

		deleteBtn.setOnClickListener(deleteListener);

		itemListView.setOnItemClickListener(itemClickListener);

		// Both preferences are read before initData, which checks sWindowID and, through
		// loadOrderNo, uses userPhone.
		SharedPreferences settings = getSharedPreferences("settings",MODE_PRIVATE);
		sWindowID = settings.getString("sWindowID","1");
		userPhone = settings.getString("user_phone","");

		initData();
	}

	AdapterView.OnItemClickListener itemClickListener = new CreateItemClickListener(this);

	View.OnClickListener dateClickListener = new CreateDateClickListener(this);

	final static int DATE_DIALOG = 1;
	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog = null;
		switch(id){
			case DATE_DIALOG:{
				dialog = new DatePickerDialog(this,dateSetListener,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
				dialog.setTitle(getString(R.string.r_pls_time));
			}
		}
		return dialog;
	}

	DatePickerDialog.OnDateSetListener dateSetListener = new CreateDateSetListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press, with a repeat count of 0, is routed to the title-bar back
		// handler. No key event is passed on to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
			backBtn.performClick();
		}
		return false;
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
	}
	
}
