/*
 * Lists business partners with their amount, received and due totals, either as receivables or as
 * payables depending on the BusinessType extra. The search box suggests the names of the partners
 * currently listed. loadPartners reads businessType and the bound views, so onCreate must run
 * bindViews and setupTitle before the first load. Click, item and text-change handling is passed
 * to separate listener objects built with this activity.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;
import com.umeng.analytics.MobclickAgent;

public class IncomingOfPayment_bpartner extends Activity {
	AutoCompleteTextView searchInput;
	PageListView partnerList;
	

	private String lastSearchText = "";
	private String lastQuery = "";
	/**
	 * Static, so every instance of this activity shares the value that the latest setupTitle read;
	 * loadPartners compares it with "100017".
	 */
	protected static String businessType;
	private static long shopId;
	private static long userId;
	
	public LocalDatabase orderDb = null;    
	
	/**
	 * Queries receivables when businessType is "100017" and payables for any other value, filtered
	 * by the trimmed text. The result then replaces both the list adapter and the search
	 * suggestions. Any exception is printed and swallowed, leaving whichever adapters were already
	 * set.
	 */
	protected void loadPartners(String searchText){
		searchText = searchText.trim();
		try {
			orderDb = new LocalDatabase(this);
			Cursor dbCursor;
			if(businessType.equals("100017")){
				dbCursor = orderDb.queryReceivablesByPartner(searchText);
			}else{
				dbCursor = orderDb.queryPayablesByPartner(searchText);
			}
			
			
			int partnerCount = dbCursor.getCount();
			
			// Each column name maps to the view id at the same index, so both arrays must keep the
			// same length and order.
			CursorListAdapter adapter = new CursorListAdapter(this,R.layout.simpletextview_16,
					dbCursor,
                    new String[] { "sbPartnerNameLabel" ,"sName","sbPartnerAmountLabel","fBPartnerAmount","sbPartnerReceivedLabel","fBPartnerReceived","sbPartnerDueAmountLabel","fBPartnerDueAmount", "_id" },
                    new int[] { R.id.receivable_bpartner_sNameLabel, R.id.receivable_bpartner_sName,
                    			R.id.receivable_bpartner_amountLabel, R.id.receivable_bpartner_amount,
                    			R.id.receivable_bpartner_ReceivedLabel, R.id.receivable_bpartner_received, 
                    			R.id.receivable_bpartner_DueAmountLabel, R.id.receivable_bpartner_dueAmount,
                    			R.id.receivable_bpartner_IDTextValue
                    		});
			partnerList.setAdapter(adapter);
			
			// Partner names feed the search field's suggestions
			String partnerNamesArray[]=new String[partnerCount];
			// The array is sized from the count read earlier and filled with one name per row in
			// query order, starting from the first row.
			dbCursor.moveToFirst();
			for(int i=0;i<dbCursor.getCount();i++){
				partnerNamesArray[i]= dbCursor.getString(dbCursor.getColumnIndex("sName"));
				dbCursor.moveToNext();
			}
			
	        ArrayAdapter<String> autoCompleteSource = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, partnerNamesArray);
	        searchInput.setAdapter(autoCompleteSource);
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
		
	View.OnClickListener backClickListener = new BpartnerBackListener(this);
	private Button backButton;
	
	private void setupTitle() {
		helpButton.setVisibility(View.GONE);
		
		// Must run before loadPartners, which dereferences businessType; a value other than
		// "100017" or "100018" leaves the title text as laid out.
		businessType = getIntent().getExtras().getString("BusinessType");
		if(businessType.equals("100017")){
			((TextView)findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.receivable_Static));
		}else if(businessType.equals("100018")){
			((TextView)findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.payable_Static));
		}
	}

	private void bindViews() {
		backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
		searchInput = (AutoCompleteTextView)findViewById(R.id.receivable_bpartner_SearchValue);
		partnerList = (PageListView)findViewById(R.id.receivable_bpartner_lv);
		partnerList.setClickable(true);
	}
	

	View.OnClickListener helpClickListener = new BpartnerCreateListener(this);
	private Button helpButton;
	
	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		helpButton.setOnClickListener(helpClickListener);
		
		partnerList.setOnItemClickListener(partnerItemClickListener);

		searchInput.addTextChangedListener(searchWatcher);
	}
	View.OnClickListener extraClickListener = new BpartnerSearchListener(this);

	AdapterView.OnItemClickListener partnerItemClickListener = new BpartnerItemSelectListener(this);
	


	TextWatcher searchWatcher = new BpartnerSearchWatcher (this);
	

	private void loadUserSettings() {
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		// Missing keys fall back to "1"; a stored value that is not a decimal long makes
		// Long.parseLong throw out of onCreate.
		shopId = Long.parseLong(settings.getString("shop_id","1"));
		userId = Long.parseLong(settings.getString("user_id","1"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "receviable_bpartner");
		// The custom title must be requested before setContentView and its layout set after it, or
		// the title bar views are not found.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.incoming_of_payment_bpartner);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		
		this.bindViews();
		this.bindListeners();
		this.loadUserSettings();
		this.setupTitle();
		this.loadPartners("");
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	    // Reloads on every resume, so on first start the list is queried right after the load in
	    // onCreate.
	    loadPartners("");
	}	
}
