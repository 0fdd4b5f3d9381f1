/*
 * Lets the user choose a date range and a business partner, then lists reconciliation items from
 * the local database for either sell-out (receivable) or sell-in (payable) orders, with summary
 * totals above the list. The two date buttons share one date-picker dialog and set pickingFromDate
 * first so the date-set listener knows which end is being picked. The receivable and payable
 * buttons check that both dates are filled and in order, set the static orderType, clear the old
 * totals and call refreshList. refreshList filters by the static beginTime, endTime and
 * bpartnerId, not by the picker fields directly. A partner comes back through onActivityResult,
 * and onPause cancels any network task and progress dialog still held.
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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

public class ReconciliateActivity extends Activity {
	
	//Variables
	private static String orderType = "";
	/**
	 * Static, so this range, orderType and the selected range below are shared by every instance
	 * of the activity and outlive any one of them.
	 */
	static long beginTime = 0; 
	static long endTime = 0; 
	/**
	 * Starts at -1 and changes only in showDateRangeDialog, when the proposed range covers or
	 * matches the current one.
	 */
	static long selectedBeginTime = -1; 
	static long selectedEndTime = -1; 
	
	/**
	 * Stays 0 until a partner is picked, and is passed to both the item query and the sum query.
	 */
	private long bpartnerId = 0;
	private Button bpartnerButton;

	//date picker
	boolean pickingFromDate;
	/**
	 * Captured once in onCreate, so the date picker opens on the date the screen was created.
	 */
	Calendar calendar;
	Button fromDateButton, toDateButton;
	Button filterButton;
	LinearLayout searchConditionLayout, summaryLayout;
    /**
     * Ids passed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 1; 
    static final int BEGIN_END_ERROR_ID = 2; 
    /**
     * The receivable and payable listeners compare these year first, then month, then day.
     */
    int fromYear, fromMonth, fromDay, toYear, toMonth, toDay; 
    
    boolean firstLoad = true;
    /**
     * Both are cancelled or dismissed and then set to null in onPause.
     */
    NetworkConnector networkTask = null;
    ProgressDialog progressDialog = null;

	/**
	 * The "###.00" pattern always gives two decimals, has no grouping separator and allows an
	 * empty integer part. For example, 1234.5 becomes "1234.50" and 0.5 becomes ".50".
	 */
	public String formatAmount(Double amount){
		DecimalFormat df = new DecimalFormat("###.00");
		String sA = df.format(amount);
		
		return sA;
	}
	
	/**
	 * Queries the items for orderType, then queries the total for the matching side and fills that
	 * side's summary labels. It then switches the column headers and row layout, binds a new
	 * adapter, collapses the search panel and shows the filter and export controls. The toast
	 * reports a result only when the sum query returned a row.
	 */
	public void refreshList(){
		//find from local database
		LocalDatabase helper = new LocalDatabase(ReconciliateActivity.this);
		
		// This condition is for the item list. sqlCnd is reassigned below for the sum query.
		String sqlCnd = helper.getOrderTypeCondition(orderType);
		// This cursor is not closed here, because it is handed to the list adapter further down.
		Cursor itemCursor = helper.queryReconciliationItems(sqlCnd, orderType, this.bpartnerId, beginTime, endTime);
		String toastString = getString(R.string.r_lv_no_result);
		
		// Any other orderType, including the initial empty string, falls to the sell-in branch.
		if(orderType.equals(getString(R.string.order_type_sell_out))){
			sqlCnd = helper.getOrderTypeCondition(getString(R.string.order_type_sell_out));
			Cursor sumCursor = helper.queryReconciliationSum(sqlCnd, this.bpartnerId, beginTime, endTime);
			
			// Only the first row is read. With no row the labels keep their text, which the button
			// listeners have already cleared.
			if(sumCursor.getCount() > 0){
				sumCursor.moveToFirst();
				TextView tv = (TextView) findViewById(R.id.r_sum_receivableValue);
				tv.setText(this.formatAmount(sumCursor.getDouble(sumCursor.getColumnIndex("fAmount"))));
				tv = (TextView) findViewById(R.id.r_sum_receivedValue);
				tv.setText(this.formatAmount(sumCursor.getDouble(sumCursor.getColumnIndex("fReceived"))));
				
				toastString = getString(R.string.r_lv_result);
			}
			// Closed straight after use, unlike itemCursor.
			sumCursor.close();
		}
		else{
			sqlCnd = helper.getOrderTypeCondition(getString(R.string.order_type_sell_in));
			Cursor sumCursor = helper.queryReconciliationSum(sqlCnd, this.bpartnerId, beginTime, endTime);
			
			if(sumCursor.getCount() > 0){
				sumCursor.moveToFirst();
				TextView tv = (TextView) findViewById(R.id.r_sum_payableValue);
				tv.setText(this.formatAmount(sumCursor.getDouble(sumCursor.getColumnIndex("fAmount"))));
				tv = (TextView) findViewById(R.id.r_sum_paidValue);
				tv.setText(this.formatAmount(sumCursor.getDouble(sumCursor.getColumnIndex("fReceived"))));
				
				toastString = getString(R.string.r_lv_result);
			}
			sumCursor.close();
		}
        
		// These header labels are relabelled by the same sell-out test used to pick the layout
		// below.
		TextView receivableTxt = (TextView)findViewById(R.id.r_receivableTxt1);
		TextView receivedTxt = (TextView)findViewById(R.id.r_receivedTxt1);
		TextView itemDetails = (TextView)findViewById(R.id.r_itemdetails);
		int resLayout = R.layout.reconciliate_data_receivable;
		if(!orderType.equals(getString(R.string.order_type_sell_out))){
			resLayout = R.layout.reconciliate_data_payable;
			
			receivableTxt.setText(getString(R.string.r_payableTxt1));
			receivedTxt.setText(getString(R.string.r_paidTxt1));
		}
		else{
			receivableTxt.setText(getString(R.string.r_receivableTxt1));
			receivedTxt.setText(getString(R.string.r_receivedTxt1));
		}
		
		// The two arrays pair up by position: sProductName with r_productTxt, nProductQty with
		// r_amountTxt, and so on. Both arrays must keep the same length and order.
		CursorListAdapter myAdapter = new CursorListAdapter(this, resLayout, itemCursor,
			new String[] {"sProductName", "nProductQty", "fAmount", "fReceived"},
	    	new int[] {R.id.r_productTxt, R.id.r_amountTxt, R.id.r_totalPriceTxt, R.id.r_receivedValue});
		
		//after query, show filter icon, and hide search condition
		this.filterButton.setVisibility(View.VISIBLE);
		// The filter button, hidden in onCreate, becomes visible only after the first query.
		this.searchConditionLayout.setVisibility(View.GONE);
		this.summaryLayout.setVisibility(View.VISIBLE);
		PageListView reconciliateLv = (PageListView)findViewById(R.id.reconciliateLv);
		reconciliateLv.setAdapter(myAdapter);
		
		//after query, show export button
		TextView exportBtn = (TextView) findViewById(R.id.ra_exportBtn);
		exportBtn.setVisibility(View.VISIBLE);
		
        Toast.makeText(ReconciliateActivity.this, toastString, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Marks that the start date is being picked, then opens the shared date dialog.
	 */
	class FromDateClickListener implements View.OnClickListener{
		// -- When clicked, show a dialog
		public void onClick(View v) {
			pickingFromDate = true;
			// With managed dialogs, onCreateDialog runs once per id, and the same picker is reused
			// on later opens.
			showDialog(DATE_DIALOG_ID);
		}
	}
	
	/**
	 * Marks that the end date is being picked, then opens the same dialog as the start-date
	 * button.
	 */
	class ToDateClickListener implements View.OnClickListener{
		// -- When clicked, show a dialog 
		public void onClick(View v) {
			pickingFromDate = false;
			showDialog(DATE_DIALOG_ID);
		}
	}
	
	/**
	 * Request code 1 matches the business-partner branch of onActivityResult.
	 */
	class BusinessPartnerClickListener implements View.OnClickListener{
		// -- When clicked, pick a business partner
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ReconciliateActivity.this, BusinessPartner.class);
			startActivityForResult(intent, 1);
		}
	}
	
	/**
	 * Empty button text means that end of the range was never picked.
	 */
	class ReceivableClickListener implements View.OnClickListener{
		/** time validation */
		public void onClick(View v) {
    	   //test data time range
    	   if( 
    			  fromDateButton.getText().toString().equals("") ||
    			  toDateButton.getText().toString().equals("") 
    	    ){
    	    	Toast toast = Toast.makeText(ReconciliateActivity.this, R.string.r_dataToast, Toast.LENGTH_SHORT);
  				toast.setGravity(Gravity.CENTER, 0, 0);
  				toast.show();
    	   }
    	   
    	   else{
    		   // Compares year, then month, then day. With the same year and month, a from-day of
    		   // 10 and a to-day of 3 give 10 > 3, so the error dialog shows and no query runs.
    		   if(
    		    		(fromYear > toYear) ||
    		    		(fromYear == toYear && fromMonth > toMonth) ||
    		    		(fromYear == toYear && fromMonth == toMonth && fromDay > toDay)
    		    	){
    		    		//alert
    		    		showDialog(BEGIN_END_ERROR_ID);
    		    	}
    		    	else{
   			  	//clear top title
    	    		orderType = getString(R.string.order_type_sell_out);
    	    		// Clears the previous totals so that a query with no sum row shows blanks
    	    		// instead of stale figures.
    	    		TextView tv = (TextView) findViewById(R.id.r_sum_receivableValue);
    	    		tv.setText("");
    	    		tv = (TextView) findViewById(R.id.r_sum_receivedValue);
    	    		tv.setText("");
    			  	refreshList();
    		    	}
    	   }
		}
	}
	
	/**
	 * Same checks as the receivable listener, but it selects sell-in orders and the payable
	 * labels.
	 */
	class PayableClickListener implements View.OnClickListener{
		/** Called when the button is clicked */
		public void onClick(View v) {
    	   //test data time range
    	   if( 
    			  fromDateButton.getText().toString().equals("") ||
    			  toDateButton.getText().toString().equals("") 
    	    ){
    	    	Toast toast = Toast.makeText(ReconciliateActivity.this, R.string.r_dataToast, Toast.LENGTH_SHORT);
  				toast.setGravity(Gravity.CENTER, 0, 0);
  				toast.show();
    	   }
    	   
    	   else{
    		   if(
    		    		(fromYear > toYear) ||
    		    		(fromYear == toYear && fromMonth > toMonth) ||
    		    		(fromYear == toYear && fromMonth == toMonth && fromDay > toDay)
    		    	){
    		    		//alert
    		    		showDialog(BEGIN_END_ERROR_ID);
    		    	}
    		    	else{
   			  		//clear top title
    		    		orderType = getString(R.string.order_type_sell_in);
    		    		// Clears the payable and paid totals for the same reason as on the
    		    		// receivable side.
    		    		TextView tv = (TextView) findViewById(R.id.r_sum_payableValue);
    		    		tv.setText("");
    		    		tv = (TextView) findViewById(R.id.r_sum_paidValue);
    		    		tv.setText("");
    			  	refreshList();
    		    	}
    	   }
		}
	}
	
	/**
	 * Asks for confirmation, showing the current date-button texts as the range. Both dialog
	 * buttons get this listener object, not the activity.
	 */
	class HistoryClickListener implements View.OnClickListener{
		final ReconciliateActivity activity = ReconciliateActivity.this;
		/** Called when the button is clicked */
		public void onClick(View v) {
 		   AlertDialog.Builder builder = new AlertDialog.Builder(ReconciliateActivity.this)
         	.setTitle(R.string.r_history_title)
         	.setMessage(ReconciliateActivity.this.getString(R.string.r_history_msg)+ReconciliateActivity.this.getString(R.string.r_dateBegin)+fromDateButton.getText()+"\n"+ReconciliateActivity.this.getString(R.string.r_dateEnd)+toDateButton.getText()+"\n")
         	.setPositiveButton(R.string.r_history_down, new ReconciliateSyncThreadListener(this));
 		   builder.setNegativeButton(R.string.r_history_back, new ReconciliateCancelListener(this));
 		   	builder.show();
		}
	}

	/**
	 * Compares the proposed range with the current static range at day resolution ("yy-MM-dd").
	 * The sync choice is offered only when the new range covers the old one or both ends fall on
	 * the same days. Example: the old begin is noon, the new begin is 3 pm the same day, and the
	 * end days match. The first test fails, but the formatted strings are equal, so sync is
	 * offered.
	 */
	public void showDateRangeDialog(long newBeginTime, long newEndTime){
		String beginDate = (String) DateFormat.format("yy-MM-dd", beginTime);
		String endDate = (String) DateFormat.format("yy-MM-dd", endTime);
		
		String newBeginDate = (String) DateFormat.format("yy-MM-dd", newBeginTime);
		String newEndDate = (String) DateFormat.format("yy-MM-dd", newEndTime);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ReconciliateActivity.this)
			.setTitle(R.string.r_CheckDocDate_Title)
	    	.setMessage(this.getString(R.string.r_CheckDocDate_Content)+newBeginDate+this.getString(R.string.r_CheckDocDate_Content_Connector)+newEndDate+this.getString(R.string.r_CheckDocDate_Content_Notice))
	    	.setPositiveButton(R.string.r_CheckDocDate_Positive, new ReconciliateDismissListener(this));
					
		if( 
				(newBeginTime <= beginTime && newEndTime >= endTime)
				||
				(beginDate.equals(newBeginDate) && endDate.equals(newEndDate))
		){
			// Stored only in this case; otherwise the selected times keep their earlier values,
			// starting at -1.
			selectedBeginTime = newBeginTime; 
			selectedEndTime = newEndTime; 
			builder.setNegativeButton(R.string.r_CheckDocDate_Negative, new ReconciliateSyncListener(this));
		}
		
		builder.show();
	}
	
	//back button
	View.OnClickListener backClickListener = new ReconciliateBackListener(this);

   //export button
   View.OnClickListener exportClickListener = new ReconciliateExportListener(this);
   //expand text
   public View.OnClickListener expandClickListener = new ReconciliateExpandListener(this);

   /**
    * Request 0 with RESULT_OK reruns refreshList with the current orderType and range. Request 1
    * reads the partner id and shows its name. Cancelled results and other codes change nothing.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	switch (requestCode) {
		case 0:
			switch (resultCode) {
				case RESULT_CANCELED: 
					break;
				case RESULT_OK: // Normal
					//find from local database
					refreshList();
					break;
			}
			break;
		case 1:	// Business partner
			switch (resultCode) {
				case RESULT_CANCELED: 
					break;
				case RESULT_OK: // Normal
					// The id is stored even if the lookup below finds no row, in which case the
					// button keeps its old text.
					bpartnerId = data.getExtras().getLong("bpartnerID");

					//display bpartner name
					LocalDatabase db = new LocalDatabase(ReconciliateActivity.this);
					Cursor c = db.queryBusinessPartner(bpartnerId);
					if(c.getCount() > 0){
						c.moveToFirst();
						String bpartnerName = c.getString(c.getColumnIndex("sName"));
						
						bpartnerButton.setText(bpartnerName);
					}
					c.close();
					db.closeDatabase();
					break;
			} 
			break;
			
  }
	}
	
	/**
	 * Analytics are logged, then the custom title bar is set up before any view is looked up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "reconciliation");
		// Android requires window features to be requested before setContentView; setFeatureInt
		// can then install the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.reconciliate);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		TextView lblLeft = (TextView) findViewById(R.id.ui_titlebar_txt);
		lblLeft.setText(R.string.mainmenu_reconciliate);

		this.pickingFromDate = false;
        
		this.calendar = Calendar.getInstance();

		this.searchConditionLayout = (LinearLayout) this.findViewById(R.id.i_searchCondition_Ll);
		this.summaryLayout = (LinearLayout) this.findViewById(R.id.i_summary_Ll);
		this.filterButton = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
		// The title bar's help button is reused as the filter toggle and stays hidden until a
		// query has run.
		this.filterButton.setVisibility(View.GONE);
		this.filterButton.setBackgroundResource(R.drawable.filter_btn);
		this.filterButton.setText("   ");
		// helpClickListener and itemClickListener are field initializers, so they are already set
		// when the activity is constructed, before onCreate, even though they appear later in the
		// class.
		this.filterButton.setOnClickListener(this.helpClickListener);

		fromDateButton = (Button) findViewById(R.id.fromDataButton);
		fromDateButton.setOnClickListener(new FromDateClickListener());
		
		toDateButton = (Button) findViewById(R.id.toDataButton);
		toDateButton.setOnClickListener(new ToDateClickListener());
		
		bpartnerButton = (Button) findViewById(R.id.r_bpartnerBtn);
		bpartnerButton.setOnClickListener(new BusinessPartnerClickListener());
		
		//back button
		Button backBtn = (Button) findViewById(R.id.ui_titlebar_back_btn);		 
		backBtn.setOnClickListener(this.backClickListener);
		
		Button receivableButton = (Button) findViewById(R.id.r_receivableButton);
		receivableButton.setOnClickListener(new ReceivableClickListener());
						
		Button payableButton = (Button) findViewById(R.id.r_payableButton);
		payableButton.setOnClickListener(new PayableClickListener());
		
		ImageView historyBtn = (ImageView) findViewById(R.id.r_history);
		historyBtn.setOnClickListener(new HistoryClickListener());
		
		//list view's item click listener
		PageListView cpListView = (PageListView)this.findViewById(R.id.reconciliateLv);
		cpListView.setClickable(true);
		cpListView.setOnItemClickListener(this.itemClickListener);
		
		TextView exportBtn = (TextView) findViewById(R.id.ra_exportBtn);
		// Export stays hidden until refreshList has produced a list.
		exportBtn.setVisibility(View.GONE);
		exportBtn.setOnClickListener(exportClickListener);
		
		TextView expandedBtn = (TextView) findViewById(R.id.r_expandedTxt);
		expandedBtn.setOnClickListener(expandClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new ReconciliateItemClickListener(this);
	
   //define dateSetListener
    DatePickerDialog.OnDateSetListener dateSetListener = new ReconciliateDateSetListener(this);
    //for search condition
    View.OnClickListener helpClickListener = new ReconciliateSearchToggleListener(this);
    
    /**
     * The date picker starts from the calendar captured in onCreate. The error dialog is built and
     * shown in one step. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
	   	 switch (id) {
    		case DATE_DIALOG_ID: 
    			DatePickerDialog datePicker =  new DatePickerDialog(this,
	   	   	        dateSetListener,
				    calendar.get(Calendar.YEAR),
				    calendar.get(Calendar.MONTH),
				    calendar.get(Calendar.DAY_OF_MONTH) );
    			datePicker.setTitle(this.getString(R.string.r_pls_time));
    			return datePicker;
	    	case BEGIN_END_ERROR_ID:
	    		//show message and return
	    		return new AlertDialog.Builder(ReconciliateActivity.this)
					.setTitle(R.string.l_loginAlertTitle)
					.setMessage(R.string.r_dataInfo)
					.setPositiveButton(R.string.l_loginAlertButton, null)
					.show();
	    	  }

    		return null;
    	}
  	
	/**
	 * Cancels pending network work and the progress dialog so neither outlives the paused screen.
	 * Nulling them means later checks see nothing pending.
	 */
	@Override
	public void onPause() {
		if ( networkTask != null){
			networkTask.cancel();
			networkTask = null;
		}
		
		if ( progressDialog != null ){
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Pairs with the analytics pause call in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();		
		MobclickAgent.onResume(this);
	}

}
