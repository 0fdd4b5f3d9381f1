/*
 * Shows one stored payment document as a read-only header and a list of its items, and lets the
 * header text be saved. The document is chosen by the orderNo and sProductTransacType extras.
 * initData must create the item list and set businessType before loadOrder fills them. showItems
 * builds the adapter before sizing the list to it. The title-bar help button is reused as the
 * update action, and back, delete and item clicks go to listener objects built with this activity.
 */
package com.ixsalia.incomingofpayment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.SessionTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IncomingOfPayment_change extends Activity {

    private static long shopId;
    /**
     * Static and shared by every instance; initData sets it from the extras, and loadOrder and
     * updateTitle read it.
     */
    private static String businessType;
    private static long userId;
    private Button backButton;
    private Button helpButton;
    
	TextView refNoView;
	
	LinearLayout headerLayout;
	LinearLayout itemLayout;
	TextView itemNoView;
	TextView receivedView;
	TextView refOrderNoView;
	EditText commentEdit;
	
	
	ListView itemList;
	SimpleAdapter itemAdapter;
	/**
	 * One map per item with keys itemNo, Received, ref_OrderNo and sText; only Received and
	 * ref_OrderNo are bound to the list rows.
	 */
	private List<HashMap<String, Object>> items;
	
	
	private TextView docIdView;
	private TextView partnerView;
	private TextView dateView;
	private EditText headerTextEdit;
	private Button deleteButton;
	
	View.OnClickListener backClickListener = new ChangeBackListener(this);
	View.OnClickListener helpClickListener = new ChangeUpdateListener(this);
	View.OnClickListener deleteClickListener = new ChangeDeleteListener(this);
	AdapterView.OnItemClickListener itemClickListener = new ChangeItemClickListener(this);
	
	/**
	 * The query returns one row per item, and the header columns are read from the first row only.
	 * Every row, the first included, becomes an item map appended to items. With no rows the
	 * activity finishes instead of showing an empty document.
	 */
	private void loadOrder(String docId) {
		LocalDatabase orderDb = new LocalDatabase(this);
		Cursor orderCursor = orderDb.queryOrder(docId, businessType);
		if(orderCursor.getCount() > 0) {
			orderCursor.moveToFirst();
			
			docIdView.setText(orderCursor.getString(orderCursor.getColumnIndex("nDocID")));
			refNoView.setText(orderCursor.getString(orderCursor.getColumnIndex("sRefNo")));
			partnerView.setText(orderCursor.getString(orderCursor.getColumnIndex("sBPartner")));
			dateView.setText(orderCursor.getString(orderCursor.getColumnIndex("sDateTime")));
			headerTextEdit.setText(orderCursor.getString(orderCursor.getColumnIndex("sHeaderText")));

			
			// The cursor already sits on the first row after moveToFirst, so the loop starts there
			// and advances after each item.
			for(int i=0;i<orderCursor.getCount();i++){
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("itemNo", orderCursor.getString(orderCursor.getColumnIndex("sItemNo")));
				item.put("Received", orderCursor.getString(orderCursor.getColumnIndex("fReceived")));
				item.put("ref_OrderNo", orderCursor.getString(orderCursor.getColumnIndex("sOrderNo")));
				item.put("sText", orderCursor.getString(orderCursor.getColumnIndex("sDocText")));
				items.add(item);
				orderCursor.moveToNext();
			}
			
			orderCursor.close();
			orderDb.close();
			
		} else {
			finish();
		}
	}
	
	private void bindViews() {
		backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
		
		headerLayout = (LinearLayout)findViewById(R.id.receivable_change_HeaderLayout);
		itemLayout = (LinearLayout)findViewById(R.id.receivable_change_itemLayout);
		docIdView = (TextView)findViewById(R.id.receivable_change_DocIDTxw);
		refNoView = (TextView)findViewById(R.id.receivable_change_orderNoTxw);
		partnerView = (TextView)findViewById(R.id.receivable_change_bpartnerTxw);
		dateView = (TextView)findViewById(R.id.receivable_change_dateTxw);
		headerTextEdit = (EditText)findViewById(R.id.receivable_change_headerTextEdt);
		deleteButton = (Button)findViewById(R.id.receivable_change_DeleteBtn);
		itemList = (ListView)findViewById(R.id.receivable_change_lv);
		itemList.setClickable(true);
		itemNoView = (TextView)findViewById(R.id.receivable_change_itemNoTxw);
		receivedView = (TextView)findViewById(R.id.receivable_change_ReceivedTxw);
		refOrderNoView = (TextView)findViewById(R.id.receivable_change_ref_OrderNoTxw);
		commentEdit = (EditText)findViewById(R.id.receivable_change_commentValue);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		helpButton.setOnClickListener(helpClickListener);
		deleteButton.setOnClickListener(deleteClickListener);
		itemList.setOnItemClickListener(itemClickListener);
	}
	
	private void loadSettings() {
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		shopId = Long.parseLong(settings.getString("shop_id","1"));
		userId = Long.parseLong(settings.getString("user_id","1"));
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "receivable_change");

		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.incoming_of_payment_change);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		this.bindViews();
		this.bindListeners();
		this.loadSettings();
		
		// Must follow bindViews, since updateTitle and loadOrder write into the bound views.
		this.initData();
		
		// Make the displayed fields read-only
		this.disableFields();
	}
	
	private void initData() {
		// Created here before loadOrder appends to it; setupAdapter later wraps this same list.
		items = new ArrayList<HashMap<String, Object>>();
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		
		String orderNo = extras.getString("orderNo");
		IncomingOfPayment_change.businessType = extras.getString("sProductTransacType");
		this.updateTitle();
		
		this.loadOrder(orderNo);
		this.showItems();
	}
	
	final void showItems() {
		this.setupAdapter();
		// Must follow setupAdapter, because fitListHeight measures the rows of the adapter already
		// set on the list.
		fitListHeight(itemList);
		// The help button is relabelled as the update action; its click goes to the
		// ChangeUpdateListener attached in bindListeners.
		helpButton.setText(getString(R.string.sales_change_updateLabel));
		helpButton.setVisibility(View.VISIBLE);
		
		headerLayout.setVisibility(View.VISIBLE);
		itemLayout.setVisibility(View.GONE);
	}
	
	
	private void setupAdapter() {
		itemAdapter = new SimpleAdapter(this, items, R.layout.simpletextview_9_payment,
				new String[]{"Received", "ref_OrderNo"},
				new int[]{ R.id.productTextValue,  R.id.RefOrderNoTxw});
		itemList.setAdapter(itemAdapter);
	}
	
	/**
	 * The inverse of showItems: hides the header and the update button and shows the single-item
	 * layout.
	 */
	final void showEditMode() {
		helpButton.setVisibility(View.GONE);
		headerLayout.setVisibility(View.GONE);
		itemLayout.setVisibility(View.VISIBLE);
	}
	
	private void disableFields() {
		refNoView.setEnabled(false);
		partnerView.setEnabled(false);
		dateView.setEnabled(false);
		itemNoView.setEnabled(false);
		receivedView.setEnabled(false);
		refOrderNoView.setEnabled(false);
		commentEdit.setEnabled(false);
	}
	
	protected void updateTitle() {
		

		// "100017" sets only the title; "100018" also relabels the order number, amount and
		// reference labels; any other value leaves the layout texts unchanged.
		if(businessType.equals("100017")){
			((TextView)findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.order_type_incoming_of_payment)+getString(R.string.order));
		}else if(businessType.equals("100018")){
			((TextView)findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.order_type_payment)+getString(R.string.order));
			((TextView)findViewById(R.id.incoming_of_payment_change_orderNoLabel)).setText(R.string.payment_sOrderNo);
			((TextView)findViewById(R.id.incoming_of_payment_change_AmountLabel)).setText(R.string.payment_AmountTxt);
			((TextView)findViewById(R.id.incoming_of_payment_change_ref_OrderNoLabel)).setText(R.string.payment_RefOrderNoLabel);
		}
		
	}
	  /**
	   * Sets the list view's height to the total height of its items.
	   * @param lv the list view to resize
	   */
	  public void fitListHeight(ListView lv){
			 ListAdapter adapter = lv.getAdapter();
		     if (adapter != null) 
		     { 
			      int totalHeight = 0; 
			      for (int i = 0; i < adapter.getCount(); i++) { 
			           View listItem = adapter.getView(i, null, lv); 
			           // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural
			           // height whatever the list width.
			           listItem.measure(0, 0);
			           totalHeight += listItem.getMeasuredHeight(); 
		      } 
		     
			     // The cast below needs the parent to have supplied MarginLayoutParams, otherwise
			     // it throws ClassCastException.
			     ViewGroup.LayoutParams params = lv.getLayoutParams(); 
			     // Adds one divider between each pair of rows: three 40 px rows with a 2 px
			     // divider give 120 + 2 × 2 = 124.
			     params.height = totalHeight + (lv.getDividerHeight() * (adapter.getCount() - 1));
			     ((ViewGroup.MarginLayoutParams)params).setMargins(10,10,10,10);
			     lv.setLayoutParams(params);
		     }
		  }
	  
	  public void saveChanges() {
		  LocalDatabase orderDb = new LocalDatabase(this);
		  
		  // Throws NumberFormatException if the shown document id is not a decimal long.
		  long docId = Long.parseLong(docIdView.getText().toString().trim());
		  String refNo = refNoView.getText().toString().trim();
		    

		  // The update is keyed by the trimmed reference number, and only the trimmed header text
		  // is written.
		  orderDb.updateHeaderText(refNo, headerTextEdit.getText().toString().trim());
		    
		  Toast.makeText(
                  getApplicationContext(),
                  getString(R.string.sales_change_order)+refNo+getString(R.string.sales_change_orderUpdatedSuccess),
                  1000).show();

		  orderDb.close();
	  }
	  
	  @Override
	public void onPause() {
		    super.onPause();
		    MobclickAgent.onPause(this);
		  // Both analytics agents are paused here and resumed in onResume, so each pause has a
		  // matching resume.
		  SessionTracker.onPause(this);
		}

		@Override
		public void onResume() {
		    super.onResume();
		    MobclickAgent.onResume(this);
		  SessionTracker.onResume(this);
		  
		}
		
}
