/*
 * Shows an existing assembly or dismantle document and lets its comment be updated. onCreate binds
 * views and listeners, reads shop and user IDs, then reads the intent. sProductTransacType picks
 * the component transaction type and the title; when source is "0", the document for orderNo is
 * loaded into the header and component list, and update mode starts. The screen switches between a
 * header layout and an item-detail layout: tapping a row copies it into the detail fields, and
 * confirm or back returns to the header. Saving passes the document ID and comment to
 * SalesDocumentDao.updateDocument and then closes the screen.
 */
package com.ixsalia.production;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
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

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.sales.SalesDocumentDao;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拆/装单更新
 */
public class Assemble_change extends Activity
{

    private TextView bizTypeText;
    TextView componentQtyText;
    TextView componentNetPriceText;
    TextView componentAmountText;
    private TextView dateText;
    public TextView orderNoLabel;
    private TextView finishedGoodsLabel;
    private TextView finishedGoodsText;
    private TextView finishedGoodsQtyText;
    private TextView unit1Text;
    private TextView finishedGoodsPrice;
    private TextView unit2Text;
    private TextView productLabel;
    TextView componentText;
    private TextView warehouseText;
    private Button backButton;
    private Button helpButton;
    EditText commentEdit;
    LinearLayout headerLayout;
    LinearLayout itemLayout;
    ListView itemListView;
    /**
     * Transaction type of the finished-goods record, taken from the intent; "100021" and "100023"
     * choose the title text in updateTitle.
     */
    String transacType;
    TextView docIdText;
    TextView orderNoText;
    /**
     * Rows for the component list, one map per component record. initFromIntent recreates it
     * before loadOrder fills it, and it backs itemAdapter.
     */
    private List<HashMap<String, Object>> itemList;
    SimpleAdapter itemAdapter;
    TextView itemNoText;
    TextView componentIdText;

    /**
     * Type used to query component rows: "100022" when transacType is "100021", otherwise
     * "100024".
     */
    String componentTransacType;
    /**
     * Set by loadSettings from the "settings" preferences; being static, the values are shared by
     * every instance of this screen.
     */
    private static long shopId;
    private static long userId;
    private long lastId;

    /**
     * The listener objects are created here so they already exist when bindListeners attaches them
     * during onCreate.
     */
    public Assemble_change()
    {
        lastId = 0L;
        backClickListener = new BackClickListener(this);
        helpClickListener = new HelpClickListener(this);
        confirmClickListener = new ConfirmClickListener(this);
    	addClickListener  = new AddClickListener(this);
    	removeClickListener  = new RemoveClickListener(this);
    	itemClickListener  = new ItemClickListener(this);
    }


    /**
     * Must run after setContentView, because every lookup searches the assemble_change layout and
     * the custom title bar.
     */
    private void bindViews()
    {
        backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
        helpButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
        headerLayout = (LinearLayout)findViewById(R.id.assemble_change_HeaderLayout);
        itemLayout = (LinearLayout)findViewById(R.id.assemble_change_itemLayout);
        docIdText = (TextView)findViewById(R.id.assemble_change_DocIDValue);
        orderNoText = (TextView)findViewById(R.id.assemble_change_OrderNoTxw);
        bizTypeText = (TextView)findViewById(R.id.assemble_change_bizTypeValue);
        warehouseText = (TextView)findViewById(R.id.assemble_change_warehouseTxw);
        dateText = (TextView)findViewById(R.id.assemble_change_dateTxw);
        finishedGoodsLabel = (TextView)findViewById(R.id.assemble_change_finishedGoodsLabel);
        finishedGoodsText = (TextView)findViewById(R.id.assemble_create_finishedGoodsTxw);
        finishedGoodsQtyText = (TextView)findViewById(R.id.assemble_change_finishedgoodsQtyTxw);
        unit1Text = (TextView)findViewById(R.id.assemble_change_unit1Txw);
        finishedGoodsPrice = (TextView)findViewById(R.id.assemble_change_finishedgoodsPriceTxw);
        commentEdit = (EditText)findViewById(R.id.assemble_change_commentEdt);
        itemListView = (ListView)findViewById(R.id.assemble_change_lv);
        itemListView.setClickable(true);
        itemNoText = (TextView)findViewById(R.id.assemble_change_itemNoTxw);
        componentIdText = (TextView)findViewById(R.id.assemble_change_componentIDTxw);
        productLabel = (TextView)findViewById(R.id.assemble_change_productLabel);
        componentText = (TextView)findViewById(R.id.assemble_change_componentTxw);
        componentQtyText = (TextView)findViewById(R.id.assemble_change_componentQtyTxw);
        unit2Text = (TextView)findViewById(R.id.assemble_change_unit2Txw);
        componentNetPriceText = (TextView)findViewById(R.id.assemble_change_component_netPriceTxw);
        componentAmountText = (TextView)findViewById(R.id.assemble_change_component_AmountTxw);
        orderNoLabel = (TextView)findViewById(R.id.assemble_change_OrderNoLabelID);
    }


    /**
     * Looks up the unit name of the given product and shows it in unit2Text. A cursor with no rows
     * leaves the text empty.
     */
    final void loadUnit2(long productId){
    	LocalDatabase db = new LocalDatabase(this);
    	Cursor cursor= db.getProductUnit(productId);
    	String unitName="";
    	// Only the first row's sFieldName is used, even if the product has several unit rows.
    	if (cursor.moveToFirst())unitName=cursor.getString(cursor.getColumnIndex("sFieldName"));
    	unit2Text.setText(unitName);
    	cursor.close();
    	db.closeDatabase();
    }

    /**
     * Same lookup as loadUnit2 but writes to unit1Text; loadOrder calls it with the finished
     * product's ID.
     */
    private void loadUnit1(long productId){
    	LocalDatabase db = new LocalDatabase(this);
    	Cursor cursor= db.getProductUnit(productId);
    	String unitName="";
    	if (cursor.moveToFirst())unitName=cursor.getString(cursor.getColumnIndex("sFieldName"));
    	unit1Text.setText(unitName);
    	cursor.close();
    	db.closeDatabase();
    }

    /**
     * Attaches the back, help, list-row and delete handlers, so the views must already be bound.
     */
    private void bindListeners()
    {
        backButton.setOnClickListener(backClickListener);
        helpButton.setOnClickListener(helpClickListener);
        itemListView.setOnItemClickListener(itemClickListener);
        findViewById(R.id.assemble_change_deleteBtn).setOnClickListener(new AssembleChangeDeleteListener(this));
    }


    /**
     * Fills the screen for orderNo with two queries: one under transacType for the finished-goods
     * record and one under componentTransacType for component rows. The first row of the first
     * query fills the header. With no rows, a toast is shown and finish() is called, but the
     * method still goes on to the component query.
     */
    private void loadOrder(String orderNo)
    {
        SalesDocumentDao salesdoc = new SalesDocumentDao(this);
        Cursor product = salesdoc.queryDocsByOrderNo(orderNo,transacType);
        if(product.getCount() > 0)
        {
            product.moveToFirst();
            docIdText.setText(product.getString(product.getColumnIndex("nDocID")));
            orderNoText.setText(product.getString(product.getColumnIndex("sOrderNo")));
            bizTypeText.setText(product.getString(product.getColumnIndex("sTransacType")));
            warehouseText.setText(product.getString(product.getColumnIndex("sWarehouseName")));
            dateText.setText(product.getString(product.getColumnIndex("sDateTime")));
            finishedGoodsText.setText(product.getString(product.getColumnIndex("sProductName")));
            finishedGoodsQtyText.setText(product.getString(product.getColumnIndex("nProductQty")));
            // The unit is looked up by the finished product's nProductID rather than read from
            // this cursor.
            loadUnit1(product.getLong(product.getColumnIndex("nProductID")));
            finishedGoodsPrice.setText(product.getString(product.getColumnIndex("fPrice")));
            commentEdit.setText(product.getString(product.getColumnIndex("sDocText")));
        } else
        {
            Toast.makeText(getApplicationContext(), getString(R.string.assemble_change_nodocumentMsg), 1000).show();
            finish();
        }

        Cursor prod = salesdoc.queryDocsByOrderNo(orderNo, componentTransacType);
        // The first component row also fills the detail fields, before the loop copies every row
        // into itemList.
        if(prod.moveToFirst())
        {
            itemNoText.setText(prod.getString(prod.getColumnIndex("sItemNo")));
            componentIdText.setText(prod.getString(prod.getColumnIndex("nProductID")));
            componentText.setText(prod.getString(prod.getColumnIndex("sProductName")));
            componentQtyText.setText(prod.getString(prod.getColumnIndex("nProductQty")));
            componentNetPriceText.setText(prod.getString(prod.getColumnIndex("fPrice")));
            componentAmountText.setText(prod.getString(prod.getColumnIndex("fAmount")));
            // Starts from the row moveToFirst selected and advances once per pass. For example, 3
            // component rows give 3 maps in itemList, in cursor order.
            for(int i = 0; i < prod.getCount(); i++)
            {
                // Every value is stored as a String from the cursor. The keys must match those
                // read in setupItemAdapter, ItemClickListener and ConfirmClickListener.
                HashMap item = new HashMap();
                item.put("itemNo", prod.getString(prod.getColumnIndex("sItemNo")));
                item.put("ProductID", prod.getString(prod.getColumnIndex("nProductID")));
                item.put("ProductName", prod.getString(prod.getColumnIndex("sProductName")));
                item.put("ProductQty", prod.getString(prod.getColumnIndex("nProductQty")));
                item.put("Price", prod.getString(prod.getColumnIndex("fPrice")));
                item.put("Amount", prod.getString(prod.getColumnIndex("fAmount")));
                itemList.add(item);
                prod.moveToNext();
            }

        }
        // Both cursors are closed before the DAO's database is closed.
        product.close();
        prod.close();
        salesdoc.closeDatabase();
    }


    /**
     * Reads shop_id and user_id as strings, with "1" as the default for each. A stored value that
     * is not a whole number makes Long.parseLong throw NumberFormatException, and onCreate fails.
     */
    private void loadSettings()
    {
        SharedPreferences sharedpreferences = getSharedPreferences("settings", MODE_PRIVATE);
        shopId = Long.parseLong(sharedpreferences.getString("shop_id", "1"));
        userId = Long.parseLong(sharedpreferences.getString("user_id", "1"));
    }

    /**
     * Requires the extras to hold "source" and "sProductTransacType"; a missing bundle or a null
     * string throws here. itemList is recreated before loadOrder adds rows to it.
     */
    private void initFromIntent()
    {
        itemList = new ArrayList<HashMap<String,Object>>();
        Bundle bundle = getIntent().getExtras();
        String source = bundle.getString("source");
        transacType   = bundle.getString("sProductTransacType");
        
        // Example: "100021" gives component type "100022"; any other value, such as "100023",
        // gives "100024".
        if(transacType.equals("100021"))
        	componentTransacType = "100022";
        else
        	componentTransacType = "100024";
        
        // Must follow the transacType assignment, since the title is chosen from it.
        updateTitle();

        // For any other source the list stays empty, no adapter is set, and the help button keeps
        // its layout text.
        if(source.equals("0"))   //调用更新功能
        {
            String orderNo = bundle.getString("orderNo");
            loadOrder(orderNo);
            enterUpdateMode();
        }

        // Puts the initial focus on the help button rather than on the first focusable view, such
        // as the comment field.
        helpButton.setFocusable(true);
        helpButton.setFocusableInTouchMode(true);
        helpButton.requestFocus();
    }
    
    /**
     * Replaces the title with the assemble or dismantle type name followed by the order word. Only
     * "100023" also relabels the order-number, finished-goods and component labels. Any other type
     * keeps the title onCreate set.
     */
    private void updateTitle(){

    	String orderType=getString(R.string.order);
    	if(transacType.equals("100021")) //装单
    	{
    		((TextView)findViewById(R.id.ui_titlebar_txt)).setText((new StringBuilder(String.valueOf(getString(R.string.order_type_assemble)))).append(orderType).toString());
    	}
    	else if(transacType.equals("100023")) //拆单
    	{
    		((TextView)findViewById(R.id.ui_titlebar_txt)).setText((new StringBuilder(String.valueOf(getString(R.string.order_type_dismantle)))).append(orderType).toString());
    		orderNoLabel.setText(R.string.assemble_change_OrderNoLabel2);
    		finishedGoodsLabel.setText(R.string.dismantle_create_finishedgoodsLabel);
    		productLabel.setText(R.string.dismantle_create_componentLabel);
    		
    	}
    }
    
    /**
     * Must run after loadOrder has filled itemList, so the adapter and the computed height cover
     * every row. It relabels the help button as update and shows the header.
     */
    final void enterUpdateMode()
    {
   	 	setupItemAdapter();
   	 	// Called after setupItemAdapter, because setListHeight does nothing while the list has no
   	 	// adapter.
   	 	setListHeight(itemListView);
    	helpButton.setText(getString(R.string.sales_change_updateLabel));
    	helpButton.setVisibility(View.VISIBLE);
    	(headerLayout).setVisibility(View.VISIBLE);
  		(itemLayout).setVisibility(View.GONE);
    }
    
    /**
     * Switches to the item-detail view. Hiding the help button keeps update from being triggered
     * there, and HelpClickListener also checks that the header is visible.
     */
    final void showItemLayout()
    {
    	helpButton.setVisibility(View.GONE);
  		(headerLayout).setVisibility(View.GONE);
  		(itemLayout).setVisibility(View.VISIBLE);
    }
    /**
     * Binds five keys of each itemList map to the row layout's TextViews by position: ProductName
     * to productTextValue, Amount to amountTextValue, and so on down to itemNo and
     * itemIDTextValue.
     */
    private void setupItemAdapter()
    {
        
        itemAdapter = new SimpleAdapter(this, itemList, R.layout.simpletextview_9, new String[]{
            "ProductName", "Amount", "Price", "ProductQty", "itemNo"
        }, new int[] {
            R.id.productTextValue, R.id.amountTextValue, R.id.priceTextValue, R.id.qtyTextValue,
            R.id.itemIDTextValue
        });
        itemListView.setAdapter(itemAdapter);
    }

    

    
    /**
     * Parses the document ID from docIdText, so an empty or non-numeric value throws
     * NumberFormatException before anything is written. It then calls updateDocument with that ID,
     * two empty strings and the trimmed comment, and shows a toast naming the order number.
     */
    public void updateOrder()
    {
        SalesDocumentDao saledoc = new SalesDocumentDao(this);
        long docID = Long.parseLong(docIdText.getText().toString().trim());
        String orderNo = orderNoText.getText().toString().trim();
        String itemNo= itemNoText.getText().toString().trim();
        //更新单据
        saledoc.updateDocument(docID, "", "", commentEdit.getText().toString().trim());
        Toast.makeText(getApplicationContext(), (new StringBuilder(String.valueOf(getString(R.string.sales_change_order)))).append(orderNo).append(getString(R.string.sales_change_orderUpdatedSuccess)).toString(), 1000).show();
        saledoc.closeDatabase();
    }

    
    
    
    View.OnClickListener backClickListener;
    View.OnClickListener helpClickListener;
    View.OnClickListener confirmClickListener;
    View.OnClickListener addClickListener;
    View.OnClickListener removeClickListener;
    AdapterView.OnItemClickListener itemClickListener;
    
    /**
     * Position of the list row last tapped; -1 means no row, and ConfirmClickListener passes it to
     * getItem.
     */
    int selectedIndex=-1;

    /**
     * Stays 0 in this class, so RemoveClickListener's check for 0 or less holds whenever it runs.
     */
    private long selectedProductId = 0;
    
    /**
     * Records the tapped position, copies that row's six values into the detail fields and
     * switches to the detail layout.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
    	Assemble_change owner;
    	ItemClickListener(Assemble_change owner)
    	{
    		this.owner = owner;
    	}
        public void onItemClick(AdapterView parent, View view, int position, long id)
        {
        	selectedIndex = position;
            // The cast relies on each row being one of the HashMaps built in loadOrder.
            HashMap<String,String> item = (HashMap)parent.getItemAtPosition(position);
            
            itemNoText.setText(item.get("itemNo"));
            componentIdText.setText(item.get("ProductID"));
            componentText.setText(item.get("ProductName"));
            componentQtyText.setText(item.get("ProductQty"));
            componentNetPriceText.setText(item.get("Price"));
            componentAmountText.setText(item.get("Amount"));
  

            showItemLayout();
        }
    }
    
    /**
     * Returns to the header, writes the edited quantity and a recomputed amount into the selected
     * row, then saves and closes the screen. The row change and the save happen only if no step
     * inside the try throws; otherwise the stack trace is printed and the screen stays open.
     */
    class ConfirmClickListener implements android.view.View.OnClickListener{
        Assemble_change owner;
        ConfirmClickListener(Assemble_change owner)
        {
        	this.owner = owner;
        }
        public void onClick(View v)
        {
        	MobclickAgent.onEvent(Assemble_change.this,"ixsalia_android_assemble_change_click_confirm");
        	
        	// The header is restored before the try, so the view switches back even when parsing
        	// fails below.
        	helpButton.setVisibility(View.VISIBLE);
        	(headerLayout).setVisibility(View.VISIBLE);
      		(itemLayout).setVisibility(View.GONE);
      		
      		try
      		{

      			String componentQty = componentQtyText.getText().toString().trim();
      			// An empty quantity counts as 1.
      			if(componentQty.equals(""))
      			{
      				componentQty="1";
      			}
      			
      			// With selectedIndex still -1, getItem throws IndexOutOfBoundsException and the
      			// catch ends the handler.
      			HashMap map=(HashMap)itemAdapter.getItem(selectedIndex);

      			// setScale(3) without a rounding mode pads "2" to "2.000" and "1.25" to "1.250",
      			// but throws ArithmeticException for "1.2345", which the catch below receives.
      			BigDecimal fQty=new BigDecimal(componentQty).setScale(3);
      			componentQtyText.setText(fQty.toString());
      			double price=com.ixsalia.pos.NumberUtil.roundDecimal(Double.parseDouble(componentNetPriceText.getText().toString()), 2);
      			map.put("ProductQty", fQty.toString());
      			// The amount is stored as a Double, while loadOrder stored Strings; the row still
      			// displays it because the adapter shows the value's text.
      			double fAmount=com.ixsalia.pos.NumberUtil.roundDecimal(fQty.doubleValue()*price, 2);
      			map.put("Amount", fAmount);
      			itemAdapter.notifyDataSetChanged();
      			// updateOrder and finish are reached only after every parse above has succeeded.
      			updateOrder();
      			finish();
      			
      		}
      		catch(Exception e)
      		{
      			e.printStackTrace();
      		}
        }
    }
    
    /**
     * Refreshes the list when a row is selected, then shows the delete message while
     * selectedProductId is 0 or less.
     */
    class RemoveClickListener implements android.view.View.OnClickListener{
        Assemble_change owner;
        RemoveClickListener(Assemble_change owner)
        {
        	this.owner = owner;
        }

        public void onClick(View v)
        {
            if(selectedIndex>-1)
            	itemAdapter.notifyDataSetChanged();
        	if(selectedProductId <= 0)
            {
                Toast.makeText(getApplicationContext(), getString(R.string.product_deleteMsg1), 1000).show();
            }
           
        }
    }
    
    class AddClickListener implements android.view.View.OnClickListener{
        Assemble_change owner;
        AddClickListener(Assemble_change owner)
        {
        	this.owner = owner;
       }

        public void onClick(View v)
        {
        	
        	
        }
    }

    /**
     * Runs both for the title-bar back button and, through performClick, for the hardware BACK key
     * in onKeyDown.
     */
    class BackClickListener implements android.view.View.OnClickListener{
		Assemble_change owner;
		BackClickListener(Assemble_change owner)
        {
        	this.owner = owner;
        }

        public void onClick(View v)
        {

			MobclickAgent.onEvent(Assemble_change.this, "ixsalia_android_assemble_change_click_back");
        	// Back from the header closes the screen; back from item detail returns to the header.
        	if((headerLayout).getVisibility() == View.VISIBLE)
        	{
        		finish();
        	}
            else
        	{
        		helpButton.setVisibility(View.VISIBLE);
        		(headerLayout).setVisibility(View.VISIBLE);
        		(itemLayout).setVisibility(View.GONE);
        	}
        }
    }
    
    
    /**
     * In update mode the help button acts as the save button: with the header visible it calls
     * updateOrder and closes; while the detail layout is shown it does nothing.
     */
    class HelpClickListener implements android.view.View.OnClickListener{
        Assemble_change owner;
        HelpClickListener(Assemble_change owner)
        {
        	this.owner = owner;
        }

        public void onClick(View v)
        {
      	    MobclickAgent.onEvent(Assemble_change.this, "ixsalia_android_assemble_change_help");
            if((headerLayout).getVisibility()==View.VISIBLE)
            {
              	updateOrder();
        		finish();
            }
       
        }
    }
    
    
    /**
     * Sets the list's height to the sum of every row's measured height plus the dividers between
     * rows, so all rows fit without the list scrolling. Example: 3 rows of 40 px with a 2 px
     * divider give 120 + 2*2 = 124 px.
     */
    public void setListHeight(ListView itemListView)
    {
        ListAdapter adapter = itemListView.getAdapter();
        //如果没有设置数据适配器，则ListView没有子项，返回。  
        if (adapter != null) {  
            int totalHeight = 0;  
            for (int i = 0; i < adapter.getCount(); i++) {  
                // Each row view is built fresh with no recycled view, only so it can be measured.
                View listItem = adapter.getView(i, null, itemListView);  
                //计算子项View 的宽高  
                listItem.measure(0, 0);    
                // 统计所有子项的总高度   
                totalHeight += listItem.getMeasuredHeight();  
            }  
            ViewGroup.LayoutParams params = itemListView.getLayoutParams();

            // With no rows, count - 1 is -1, so the height becomes minus one divider height.
            params.height = totalHeight+ (itemListView.getDividerHeight() * (adapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度   
            //参数值将用于measureChildren  
            ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10); 
            itemListView.setLayoutParams(params);
        }
    }
    
    /**
     * Views are bound and listeners attached before initFromIntent, which uses helpButton, the
     * title view and, through loadOrder, the text fields. The sales title set here stays only when
     * updateTitle matches neither type.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, and the title layout set
        // after.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.assemble_change);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        ((TextView)findViewById(R.id.ui_titlebar_txt)).setText(R.string.mainmenu_sales);
        bindViews();
        bindListeners();
        loadSettings();
        initFromIntent();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first BACK press is routed through backButton, and returning false leaves it to
        // the default handling too.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            backButton.performClick();
        return false;
    }

    /**
     * Pause and resume are each forwarded to both analytics agents, after the superclass call.
     */
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
        Analytics.onPause(this);
    }

    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        Analytics.onResume(this);
    }
}
