/*
 * Lists orders with open amounts for one business partner, using receivables for business type
 * 100017 and payables otherwise; both values come from the launching Intent's extras. loadList
 * binds the order rows through a CursorListAdapter and fills the search box's suggestions from the
 * same cursor. Row selection and search text changes are handled by listener classes that receive
 * this activity. onResume reloads, so on first start the list loads twice.
 */
package com.ixsalia.incomingofpayment;

import android.app.Activity;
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

public class IncomingOfPayment_order extends Activity {
protected static String businessType;
/**
 * bpartnerID is kept as the string extra "BPartner" and passed unchanged to the receivable or
 * payable query.
 */
private String searchText="", bpartnerID="", pendingText="";
private Button backButton;
private Button helpButton;
public LocalDatabase dataSource =null;

private void initViews(){
backButton=(Button) findViewById(R.id.ui_titlebar_back_btn);
helpButton=(Button) findViewById(R.id.ui_titlebar_help_btn);
searchEdit =(AutoCompleteTextView) findViewById(R.id.receivable_bpartner_SearchValue);	
listView = (PageListView) findViewById(R.id.receivable_bpartner_lv);
listView.setClickable(true);
}

PageListView listView;

AutoCompleteTextView searchEdit ;

View.OnClickListener backListener = new OrderBackListener(this);

AdapterView.OnItemClickListener itemClickListener  = new OrderItemSelectListener(this);

TextWatcher searchWatcher = new ClearTextClickListener(this);

View.OnClickListener helpListener = new OrderSearchListener(this);

private void bindListeners(){
backButton.setOnClickListener(backListener);//return to previous screen

listView.setOnItemClickListener(itemClickListener);

searchEdit.addTextChangedListener(searchWatcher);
}

private void initData(){
// The title-bar help button is hidden on this screen.
helpButton.setVisibility(View.GONE);	
Bundle bd = getIntent().getExtras();
businessType = bd.getString("BusinessType");
bpartnerID = bd.getString("BPartner");

// Only 100017 and 100018 set the title and hint; any other type keeps the layout defaults.
if(businessType.equals("100017")){
((TextView)findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.receivable_order_Static));
searchEdit.setHint(R.string.sales_new_OrderNoLabel);
}else if(businessType.equals("100018")){
((TextView)findViewById(R.id.ui_titlebar_txt)).setText(getString(R.string.payable_order_Static));
searchEdit.setHint(R.string.purchases_new_OrderNoLabel);
}
}

protected void loadList(String searchKeyword){
searchKeyword = searchKeyword.trim();
try{
dataSource = new LocalDatabase(this);
CursorListAdapter orderAdapter;
Cursor orderCursor;

// from and to are parallel: the column at each index fills the view at the same index, so both
// arrays must keep the same length and order.
String[] from={"sOrderLabel","sOrderNo","sOrderAmountLabel","fOrderAmount","sOrderReceivedLabel","fOrderReceived","sOrderDueAmountLabel","fOrderDueAmount","_id"};
int[] to={R.id.receivable_bpartner_sNameLabel,R.id.receivable_bpartner_sName,R.id.receivable_bpartner_amountLabel,R.id.receivable_bpartner_amount,R.id.receivable_bpartner_ReceivedLabel, R.id.receivable_bpartner_received, R.id.receivable_bpartner_DueAmountLabel, R.id.receivable_bpartner_dueAmount,R.id.receivable_bpartner_IDTextValue};

if(businessType.equals("100017")){
orderCursor = dataSource.queryReceivable(searchKeyword, bpartnerID);
orderAdapter = new CursorListAdapter(this, R.layout.simpletextview_16,
orderCursor,from,to);
listView.setAdapter(orderAdapter);
}else{
orderCursor = dataSource.queryPayable(searchKeyword, bpartnerID);
orderAdapter = new CursorListAdapter(this, R.layout.simpletextview_16,
orderCursor,from,to);
listView.setAdapter(orderAdapter);
}

// Builds one suggestion per row from the sName column, which is not shown in the rows themselves;
// moveToFirst resets the cursor before the loop walks it.
String[] allNames = new String[orderCursor.getCount()];
orderCursor.moveToFirst();
for(int i=0;i<orderCursor.getCount();i++){
allNames[i]=orderCursor.getString(orderCursor.getColumnIndex("sName"));
orderCursor.moveToNext();
}
ArrayAdapter<String> adapter= new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,allNames);
searchEdit.setAdapter(adapter);

}catch(Exception e){
e.printStackTrace();
}
}

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
setContentView(R.layout.incoming_of_payment_bpartner);
getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

initViews();

bindListeners();

initData();

loadList("");	
}

@Override
public void onPause() {
super.onPause();
MobclickAgent.onPause(this);		
}
@Override
public void onResume(){
super.onResume();
loadList("");
}
}
