/*
 * Builds one assembly-type stock order on a screen that switches between a header mode and an item
 * mode. Header mode shows the date, order number, warehouse, finished good, comment and component
 * list; item mode is where one component row is entered or edited. Component rows are kept as
 * string maps in itemList and drawn through a SimpleAdapter. At save time the finished good is
 * appended as the last row, and the whole list is handed to SalesDocumentDao. Products,
 * warehouses, order numbers and templates are chosen in other activities, and their results come
 * back through onActivityResult under request codes 1 to 5. Templates are written by
 * saveAssembleTemplateToDB from a name dialog and read back by loadTemplate, whose view-keyed map
 * fillFormFromMap copies onto the screen.
 */
package com.ixsalia.production;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.auth.WindowAccessManager;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.sales.SalesDocumentDao;
import com.analytics.agent.ActivityTracker;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Most methods read the current text of the views rather than cached copies, so whatever is on
 * screen at the moment of a click is what gets validated, priced and stored.
 */
public class Assemble_create extends Activity
{
    /**
     * Static, so the value loadPreferences sets is shared by every instance of this activity in
     * the process; it falls back to 1 when the "shop_id" preference is missing.
     */
    private static long shopId;
    /**
     * Static user id from preferences, defaulting to 1; checkPermission looks up its role and
     * every template write stores it.
     */
    private static long userId;
    /**
     * Static window id from preferences; loadPreferences chooses businessType and businessSubType
     * from it, and template writes store it as text.
     */
    protected static String windowId;
    /**
     * Static phone from preferences, defaulting to empty; loadOrderNo places it in the middle of a
     * generated order number.
     */
    protected static String userPhone;
    protected EditText finishedGoodsQtyEdit;
    protected EditText finishedGoodsPriceEdit;
    
    protected TextView itemText;
    
    protected ListView itemListView;
    protected TextView componentLabel;
    /**
     * Receives the numeric unit id written by loadUnit; finished-good and component picks both
     * write here, so the latest pick decides what addComponentItem stores as Unit.
     */
    protected TextView unitIdText;
    protected TextView unitText;
    /**
     * Unit id of the finished good, copied from unitIdText right after a finished-good pick or
     * taken from a loaded template; a later component pick overwrites unitIdText but not this
     * field, and addComponentToList reads this one.
     */
    private String finishedGoodsUnitId = "";
    protected Button templateSaveButton;
    protected LinearLayout templateChooseLayout;
    protected Button templateDeleteButton;
    /**
     * Set only by loadTemplate from the template's header row and passed unchanged to every
     * template write, so it is null until a template has been loaded.
     */
    String transacType;
    /**
     * Display name stored as bizTypeName on rows; loadPreferences derives it from businessType,
     * loadTemplate replaces it, and each addComponentToList call reruns loadPreferences and so
     * restores the preference-based name.
     */
    private String transacTypeName;
    /**
     * Id of the last finished good picked under request code 1; template writes store it.
     */
    private long selectedProductId;
    /**
     * Id of the last component picked under request code 3; only the most recent pick is kept,
     * whatever rows are in itemList.
     */
    private long selectedComponentId;
    //定义列表及其适配器，用于显示商品列表
    SimpleAdapter itemAdapter;
    /**
     * Set to the current time in initData and read only by onCreateDialog, so it gives the date
     * the picker first opens on.
     */
    Calendar calendar; //日期菜单
    /**
     * After initData, exactly one of headerLayout and itemLayout is visible; showOrderMode and
     * showTemplateMode swap them, and the back and save handlers test headerLayout to know which
     * mode is active.
     */
    LinearLayout headerLayout;
    LinearLayout itemLayout;
    private EditText commentEdit;//备注
    private LinearLayout addItemLayout;
    private ImageView itemImage;
    private LinearLayout itemListLayout;
    EditText itemNoEdit;
    TextView componentIdText;
    private LinearLayout componentLayout;
    TextView componentText;
    EditText componentQtyEdit;
    EditText componentPriceEdit;
    EditText componentAmountEdit;
    private Button tempDeleteButton;
    /**
     * Template name read from a loaded template's header row; it is passed to the template list
     * activity and shown in the edit box of showTemplateSaveDialog.
     */
    private String templateName;
    /**
     * Use count of the loaded template, kept as text; while null, template writes store 0,
     * otherwise it is parsed with Long.parseLong.
     */
    String usedTimes;
    /**
     * Header type code from loadPreferences; "100021" and "100023" select different validation
     * branches in the add and save methods.
     */
    protected String businessType;
    /**
     * Code stored as bizType on component rows built in addComponentItem, while the finished-good
     * row takes businessType.
     */
    protected String businessSubType;
    /**
     * Set by loadOrderNo and by the order-number result; the save methods and rows read
     * orderNoText instead, which is kept equal to it.
     */
    protected String orderNo;
    /**
     * Stored sequence for businessType; each save writes orderSeq + 1, and it stays 0 when
     * loadOrderNo generates a fresh number.
     */
    protected long orderSeq;
    /**
     * Rows are keyed by the names refreshItemList binds; while a save or a template dialog runs,
     * one more finished-good row with itemNo "0" sits at the end.
     */
    protected List<HashMap<String, Object>> itemList;
    /**
     * Milliseconds of the order date; initData sets the current time, onDateSet replaces it, and
     * each row stores it as text under nDateTime.
     */
    protected long createTime;
    protected Button backButton;
    protected Button helpButton;
    protected Button helpButton2;
    protected TextView historyText;
    protected LinearLayout dateLayout;
    protected TextView dateText;
    protected LinearLayout orderNoLayout;
    protected TextView orderNoText;
    protected TextView orderNoLabel;
    protected LinearLayout warehouseLayout;
    protected TextView warehouseText;
    protected LinearLayout finishedGoodsLayout;
    protected TextView finishedGoodsText;
    protected TextView finishedGoodsLabel;
    protected TextView finishedGoodsIdText;
    /**
     * Stays 0 until a default warehouse, a warehouse pick or a loaded template sets it; stock
     * checks and rows use this id, while the validation checks only the warehouse text.
     */
    long warehouseId = 0;
    /**
     * -1 means the item form holds a new row; any other value is the itemList index that the next
     * addComponentItem replaces or a delete removes.
     */
    int editIndex = -1;
    /**
     * Last line number handed out; increaseItemNo adds 10 before each new row, so rows get 10, 20,
     * 30 and so on.
     */
    private long itemNoCounter = 0;
    /**
     * In header mode, an empty list closes at once and a non-empty one asks first; in item mode,
     * back only returns to header mode and drops the unsaved row input.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		if(headerLayout.getVisibility()==View.VISIBLE){
            if(itemList.isEmpty()){
                Assemble_create.this.finish();
            } else {
                Assemble_create.this.showExitDialog();
            }
        }else{
        	showOrderMode();
        }
		
		}
	};
	/**
	 * One title-bar button serves both modes: in header mode it saves and opens the order list, in
	 * item mode it finishes the current component row.
	 */
	View.OnClickListener helpClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			if(headerLayout.getVisibility()==View.VISIBLE){
                //作为保存按钮出现
                saveOrderAndOpenList();
            } else if(itemLayout.getVisibility()==View.VISIBLE){
                //作为完成按钮点击
                addComponentItem();
            }
			
		}
	};
	/**
	 * Runs saveNewOrder, which writes the order first and then offers to keep the same content as
	 * a template.
	 */
	View.OnClickListener help2ClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			Assemble_create.this.saveNewOrder();
			
		}
	};
	/**
	 * Opens the order list for the current businessType and closes this screen without saving
	 * anything entered here.
	 */
	View.OnClickListener historyClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("BusinessType", businessType);
            intent.putExtras(bundle);
            intent.setClass(Assemble_create.this, Assemble_list.class);
            startActivity(intent);
            finish();
			
		}
	};
	/**
	 * Request code 4; on return, the chosen number is read back from a settings store, not from
	 * the result intent.
	 */
	View.OnClickListener orderNoClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
            intent.setClass(Assemble_create.this, com.ixsalia.setting.OrderNoInput.class);
            startActivityForResult(intent,4);
			
		}
	};
	/**
	 * Request code 2; onActivityResult reads the chosen warehouse id from the "warehouseID" extra.
	 */
	View.OnClickListener warehouseClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent();
            intent.setClass(Assemble_create.this, com.ixsalia.warehouse.Warehouse.class);
            startActivityForResult(intent,2);
			
		}
	};
	/**
	 * Request code 1 marks the pick as the finished good, so onActivityResult fills the header
	 * fields, not the component form.
	 */
	View.OnClickListener finishedGoodsClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// 开启商品列表，选择商品
	        Intent intent = new Intent();
	        Bundle bundle = new Bundle();
	        bundle.putString("BusinessType", businessType);
	        intent.putExtras(bundle);
	        intent.setClass(Assemble_create.this, com.ixsalia.milestone.productList.class);
	        startActivityForResult(intent,1);
			
		}
	};
	/**
	 * The same product list as for the finished good, but request code 3 routes the result into
	 * the component form.
	 */
	View.OnClickListener componentClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// 进入商品列表
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("BusinessType", businessType);
            intent.putExtras(bundle);
            intent.setClass(Assemble_create.this, com.ixsalia.milestone.productList.class);
            startActivityForResult(intent,3);
			
		}
	};
	/**
	 * increaseItemNo runs before the mode switch so the new row already shows its number;
	 * editIndex must be -1 before showTemplateMode, which reads it to hide the delete button.
	 */
	View.OnClickListener addItemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// 增加商品项目
           increaseItemNo();//显示商品项
            editIndex=-1;
            showTemplateMode();
			
		}
	};
	// The finished good is added to itemList for a template only, so it is taken off when the template
	// dialog closes; cancel() posts this, so the OK button's template write still sees the row.
	DialogInterface.OnCancelListener templateDialogCancelListener = new DialogInterface.OnCancelListener() {
		public void onCancel(DialogInterface d) {
			itemList.remove(itemList.size() - 1);
		}
	};
	/**
	 * Removes the row being edited but stays in item mode; with editIndex -1 nothing is removed,
	 * and the list area is hidden once no rows remain.
	 */
	View.OnClickListener tempDeleteClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			if(editIndex>=0){
                itemList.remove(editIndex);
                refreshItemList();
                measureListView(itemListView);
            }
            editIndex=-1;
            if(itemList.isEmpty()){
                itemListLayout.setVisibility(View.GONE);
            }
			
		}
	};
	/**
	 * Appends the finished-good row and opens the template list with request code 5; loadTemplate
	 * clears itemList on return, so a loaded template replaces the appended row and all others.
	 */
	View.OnClickListener addComponentClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
           addComponentToList();
          
            
       		// 进入组装模板界面
   			Intent intent = new Intent();
   			Bundle bundle = new Bundle();
   			bundle.putString("BusinessType",businessType);
   			bundle.putString("templateName", templateName);
   			intent.putExtras(bundle);
   			intent.setClass(Assemble_create.this, com.ixsalia.template.AllTemplateList.class);
   			startActivityForResult(intent,5);
			
		}
	};
	
	/**
	 * Same removal as the temporary delete, followed by a return to header mode, which redraws and
	 * resizes the list.
	 */
	View.OnClickListener deleteItemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			if(editIndex>=0){
                itemList.remove(editIndex);
                refreshItemList();
                measureListView(itemListView);
            }
            editIndex=-1;
            if(itemList.isEmpty()){
                itemListLayout.setVisibility(View.GONE);
            }
            showOrderMode();
			
		}
	};
	/**
	 * Bound to helpButton2, the button visible in item mode, so its press finishes the current
	 * component row.
	 */
	View.OnClickListener itemSaveClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			addComponentItem();
			
		}
	};
	/**
	 * The adapter is built straight over itemList, so the clicked position is also the itemList
	 * index. Setting quantity and price fires the watchers, which recompute the amount, and the
	 * stored Amount is written last so it wins. Recording editIndex makes the next
	 * addComponentItem replace this row instead of adding one. This handler does not change modes.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1,
                int index, long arg3) {
            //Show Item in edit page
            HashMap<String, Object> item = itemList.get(index);
            EditText editText = (EditText)itemLayout.findViewById(R.id.assemble_create_itemNoEdt);
            editText.setText((String)item.get("itemNo"));
            //show item header
            TextView textView = (TextView)itemLayout.findViewById(R.id.assemble_create_componentIDTxw);
            textView.setText((String)item.get("ProductID"));
            textView = (TextView)itemLayout.findViewById(R.id.assemble_create_componentTxw);
            textView.setText((String)item.get("ProductName"));
            editText = (EditText)itemLayout.findViewById(R.id.assemble_create_componentQtyEdt);
            editText.setText((String)item.get("ProductQty"));
            textView = (TextView)itemLayout.findViewById(R.id.assemble_create_unitTxw);
            textView.setText((String)item.get("Unit"));
            editText = (EditText)itemLayout.findViewById(R.id.assemble_create_component_netPriceEdt);
            editText.setText((String)item.get("Price"));
            editText = (EditText)itemLayout.findViewById(R.id.assemble_create_component_AmountEdt);
            editText.setText((String)item.get("Amount"));
            editIndex = index;
        }};
      //点击日期按钮，显示日期选择菜单
    View.OnClickListener dateClickListener = new View.OnClickListener(){
    	public void onClick(View v){
    		showDialog(1);
    	}
    };

    //响应日期菜单
    DatePickerDialog.OnDateSetListener dateSetListener =
			new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year,
                        int monthOfYear, int dayOfMonth) {
                	// Both calendars keep the current time of day, and chooseTime is made a moment
                	// later. Choosing today gives a diff at or below 0 and is accepted; choosing
                	// yesterday gives about 86,400,000 ms, which is above 0 and is refused with a
                	// toast. Only today or later dates pass.
                	Calendar mCurrentTime = Calendar.getInstance();
                	Calendar chooseTime = Calendar.getInstance();
                	chooseTime.set(Calendar.YEAR, year);
                	chooseTime.set(Calendar.MONTH, monthOfYear); 
                	chooseTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                	long diff = mCurrentTime.getTimeInMillis() - chooseTime.getTimeInMillis();//这样得到的差值是毫秒级别 
                	if(diff>0){
                		Toast.makeText(Assemble_create.this,  getString(com.ixsalia.autoprint.R.string.sales_new_wrongTime), Toast.LENGTH_LONG).show();
                	}else{
                		createTime = chooseTime.getTimeInMillis();
						// monthOfYear is zero-based, so a picker value of 2 is shown as month 3;
						// createTime keeps the full millisecond value.
						dateText.setText(new StringBuilder()
						    .append(year).append("-")
						    .append(monthOfYear + 1).append("-")
						    .append(dayOfMonth));
                	}
                }
			};
 /**
  * Writes the first unit row of the product into the shared unit views; a product with no unit row
  * shows id "0" and an empty name.
  */
 private void loadUnit(long productId) {
    	
    	LocalDatabase dbRF = new LocalDatabase(this);
    	Cursor cursor = dbRF.getProductUnit(productId);
        
        String unitName="";
        long unitIdValue=0;
        if(cursor.moveToFirst()){
            unitIdValue = cursor.getLong(cursor.getColumnIndex("_id"));
            unitName = cursor.getString(cursor.getColumnIndex("sFieldName"));
        }
        unitIdText.setText(Long.toString(unitIdValue));
        unitText.setText(unitName);
        cursor.close();
        
		dbRF.close();
    }
    //规范化输入的数量
   TextWatcher qtyTextWatcher = new TextWatcher(){

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String priceText = componentPriceEdit.getText().toString().trim();
	        String qtyText = componentQtyEdit.getText().toString().trim();
	        double price=0;
	        double qty =0;
	        try{
	            price = Double.parseDouble(priceText);
	            qty = Double.parseDouble(qtyText);
	        }catch(Exception ex){
	            ex.printStackTrace();
	            Toast.makeText(getApplicationContext(),
	                    getString(com.ixsalia.autoprint.R.string.sales_new_numberFormatError), 2000).show();
	            return;
	        }
	        double amount = price*qty;
	        
	        //显示金额
	        componentAmountEdit.setText(String.valueOf(amount));
		}

		public void afterTextChanged(Editable s) {	}

		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}

	};
	//规范化输入的价格
	TextWatcher priceTextWatcher = new TextWatcher(){

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String priceText = componentPriceEdit.getText().toString().trim();
	        String qtyText = componentQtyEdit.getText().toString().trim();
	        double price=0;
	        double qty =0;
	        try{
	            price = Double.parseDouble(priceText);
	            qty = Double.parseDouble(qtyText);
	        }catch(Exception ex){
	            ex.printStackTrace();
	            Toast.makeText(getApplicationContext(),
	                    getString(com.ixsalia.autoprint.R.string.sales_new_numberFormatError), 2000).show();
	            return;
	        }
	        double amount = price*qty;
	        
	        //显示金额
	        componentAmountEdit.setText(String.valueOf(amount));
		}

		public void afterTextChanged(Editable s) {	}

		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}

	};
	
	/**
	 * Must run before bindListeners and initData, which dereference these fields; the fields cast
	 * to the app's own EditText need views of that class in the layout.
	 */
	private void bindViews(){
		backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
        helpButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
        helpButton2 = (Button)findViewById(R.id.ui_titlebar_help_btn2);
        headerLayout = (LinearLayout)findViewById(R.id.assemble_create_HeaderLayout);
        itemLayout = (LinearLayout)findViewById(R.id.assemble_create_itemLayout);
        historyText = (TextView)findViewById(R.id.assemble_create_historyTxw);
        
        // 日期菜单
        dateLayout = (LinearLayout)findViewById(R.id.assemble_create_dateLayout);
        dateText = (TextView)findViewById(R.id.assemble_create_dateTxw);
        orderNoLayout = (LinearLayout)findViewById(R.id.assemble_create_orderNoLayout);
        orderNoLabel = (TextView)findViewById(R.id.assemble_create_OrderNoLabelID);
        orderNoText = (TextView)findViewById(R.id.assemble_create_orderNoTxw);
        
        warehouseLayout = (LinearLayout)findViewById(R.id.assemble_create_warehouseLayout);
        warehouseText = (TextView)findViewById(R.id.assemble_create_warehouseTxw);
        //待组装商品
        finishedGoodsLayout = (LinearLayout)findViewById(R.id.assemble_create_finishedgoodsLayout);
        finishedGoodsLabel = (TextView)findViewById(R.id.assemble_create_finishedGoodsLabel);
        finishedGoodsText = (TextView)findViewById(R.id.assemble_create_finishedGoodsTxw);
        finishedGoodsIdText = (TextView)findViewById(R.id.assemble_create_finishgoodsIDTxw);
        finishedGoodsQtyEdit = (com.ixsalia.ui.edittext.EditText)findViewById(R.id.assemble_create_finishedgoodsQtyEdt);
        finishedGoodsPriceEdit = (com.ixsalia.ui.edittext.EditText)findViewById(R.id.assemble_create_FG_netPriceEdt);
        
        commentEdit = (EditText)findViewById(R.id.assemble_create_commentEdt);//备注
        addItemLayout = (LinearLayout) findViewById(R.id.assemble_create_AddItemLayout);
        itemImage = (ImageView)findViewById(R.id.assemble_create_ItemImage);
        itemText = (TextView)findViewById(R.id.assemble_create_ItemTxw);
        itemListLayout = (LinearLayout) findViewById(R.id.assemble_create_lv_layout);
        itemListView = (ListView) findViewById(R.id.assemble_create_lv);
        itemListView.setClickable(true);
        itemNoEdit = (EditText)findViewById(R.id.assemble_create_itemNoEdt);
        componentIdText = (TextView)findViewById(R.id.assemble_create_componentIDTxw);
        componentLayout = (LinearLayout)findViewById(R.id.assemble_create_componentLayout);
        componentLabel = (TextView)findViewById(R.id.assemble_create_componentLabel);
        componentText = (TextView)findViewById(R.id.assemble_create_componentTxw);
        componentQtyEdit = (com.ixsalia.ui.edittext.EditText)findViewById(R.id.assemble_create_componentQtyEdt);
        unitIdText = (TextView)findViewById(R.id.assemble_create_unitID);
        unitText = (TextView)findViewById(R.id.assemble_create_unitTxw);
        componentPriceEdit = (com.ixsalia.ui.edittext.EditText)findViewById(R.id.assemble_create_component_netPriceEdt);
        componentAmountEdit = (com.ixsalia.ui.edittext.EditText)findViewById(R.id.assemble_create_component_AmountEdt);
        tempDeleteButton = (Button)findViewById(R.id.assemble_create_tempDeleteBtn);
        templateSaveButton = (Button) findViewById(R.id.assemble_template_save_Btn);
        templateChooseLayout=(LinearLayout)findViewById(R.id.ll_assemble_template_choose);
        templateDeleteButton = (Button) findViewById(R.id.assemble_template_del);
		
	}
	
	/**
	 * Both text watchers are added here, so every later setText on quantity or price, including
	 * those in initData and in item clicks, recomputes the amount.
	 */
	private void bindListeners(){
		// UI listeners
        backButton.setOnClickListener(backClickListener);
        helpButton.setOnClickListener(helpClickListener);
        // helpButton2 is the save button shown in item mode, so it finishes the row instead of
        // saving the order.
        helpButton2.setOnClickListener(itemSaveClickListener);
        historyText.setOnClickListener(historyClickListener);
        dateLayout.setOnClickListener(dateClickListener);
        orderNoLayout.setOnClickListener(orderNoClickListener);
        warehouseLayout.setOnClickListener(warehouseClickListener);
        finishedGoodsLayout.setOnClickListener(finishedGoodsClickListener);
        itemImage.setOnClickListener(addItemClickListener);
        addItemLayout.setOnClickListener(addItemClickListener);
        componentLayout.setOnClickListener(componentClickListener);
        itemListView.setOnItemClickListener(itemClickListener);
        tempDeleteButton.setOnClickListener(tempDeleteClickListener);

        componentQtyEdit.addTextChangedListener(qtyTextWatcher);   //加入数量变化的监听器
        componentPriceEdit.addTextChangedListener(priceTextWatcher);

        templateSaveButton.setOnClickListener(templateSaveClickListener);
        templateChooseLayout.setOnClickListener(templateChooseClickListener);
    
	}
	
	/**
	 * Runs after loadPreferences, because loadOrderNo below needs businessType and userPhone.
	 */
	void initData() {
        TextView textview = (TextView)findViewById(R.id.ui_titlebar_txt);
        textview.setText(R.string.order_type_assemble);

        this.loadDefaultWarehouse();
        //默认单据日期是当天
        
        this.createTime = System.currentTimeMillis();
        calendar = Calendar.getInstance();
        this.dateText.setText(new StringBuilder()
	        .append(calendar.get(Calendar.YEAR)).append("-")
	        .append(calendar.get(Calendar.MONTH) + 1).append("-")
	        .append(calendar.get(Calendar.DAY_OF_MONTH)));

        // Reset before any row exists, so the first press of the add-item button moves the counter
        // to 10.
        itemNoCounter = 0;
        itemList = new ArrayList<HashMap<String, Object>>();//存储商品列表信息
        
        //初始化数量及价格控件
        itemNoEdit.setText("10");
        componentQtyEdit.setText("1");
        // itemList must exist before this call, since showOrderMode builds the adapter from it.
        showOrderMode();
        // 自动生成单据编号
        loadOrderNo();
        // 检查单据编号是否已存在
        if(this.isOrderNoExisting(orderNo)){
            Toast.makeText(getApplicationContext(), getString(com.ixsalia.autoprint.R.string.sales_new_orderExisting), 1000).show();
            
        }
        // Moves focus to the title-bar button so no edit field starts focused.
        helpButton.setFocusable(true);
        helpButton.setFocusableInTouchMode(true);
        helpButton.requestFocus();
	}

	/**
	 * With no default row, warehouseId stays 0 and the warehouse text is unchanged; an empty
	 * warehouse text later fails isOrderInfoValid.
	 */
	private void loadDefaultWarehouse() {

        SalesDocumentDao dbRF = new SalesDocumentDao(this);
        Cursor warehouseCursor = dbRF.getDefaultWarehouse(1l);
        if (warehouseCursor.moveToFirst()) {
            String name = warehouseCursor.getString(warehouseCursor.getColumnIndex("sName"));
            this.warehouseId = warehouseCursor.getLong(warehouseCursor.getColumnIndex("_id"));
            this.warehouseText.setText(name);
        }

        warehouseCursor.close();
		dbRF.close();
    }

    /**
     * Opens the new-template name dialog, which first checks the same header and list rules as a
     * save.
     */
    View.OnClickListener templateSaveClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // 保存为模板
            showTemplateNameDialog();
        }
    };

    /**
     * Request code 5; the result's "templateNo" is loaded into the form by loadTemplate and
     * fillFormFromMap.
     */
    View.OnClickListener templateChooseClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View arg0) {
            // 显示模板列表，进行模板调用
            Intent intent = new Intent();
            intent.putExtra("BusinessType", businessType);
            intent.setClass(Assemble_create.this, com.ixsalia.template.AllTemplateList.class);
            startActivityForResult(intent, 5);
        }
    };

	/**
	 * Confirming closes the screen without saving; the negative button only dismisses the dialog.
	 */
	final void showExitDialog() {
        new AlertDialog.Builder(Assemble_create.this)
                .setTitle(getString(com.ixsalia.autoprint.R.string.sales_new_exit_all))
                .setMessage(getString(com.ixsalia.autoprint.R.string.sales_new_exit_confirm))
                .setPositiveButton(getString(com.ixsalia.autoprint.R.string.sales_new_ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Assemble_create.this.finish();
                            }
                        }
                )
                .setNegativeButton(getString(com.ixsalia.autoprint.R.string.sales_new_cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }
                )
                .create()
                .show();
    }

    /**
     * Switches to item mode: helpButton2 becomes the finish button, and the temporary delete
     * button shows only when an existing row is being edited.
     */
    final void showTemplateMode() {
        helpButton.setText(getString(com.ixsalia.autoprint.R.string.ordertempsave));
        helpButton2.setVisibility(View.VISIBLE);
        helpButton.setVisibility(View.GONE);
        if (this.editIndex == -1) {
            this.tempDeleteButton.setVisibility(View.GONE);
        } else {
            this.tempDeleteButton.setVisibility(View.VISIBLE);
        }
        this.headerLayout.setVisibility(View.GONE);
        this.itemLayout.setVisibility(View.VISIBLE);
        this.helpButton.setFocusable(true);
        this.helpButton.setFocusableInTouchMode(true);
        this.helpButton.requestFocus();
    }

    /**
     * Opens a DAO only for this query and closes it before returning.
     */
    final boolean hasSavedTemplates() {
        SalesDocumentDao dbRF = new SalesDocumentDao(this);
        boolean res = dbRF.hasTemplates();
        dbRF.close();
        return res;
    }

    /**
     * A new adapter is built on each call; only the five bound keys are shown, and the other keys
     * of each row map are ignored by the adapter.
     */
    private void refreshItemList() {
        //显示到itemlist中
        itemAdapter = new SimpleAdapter(this,
                itemList,
                R.layout.simpletextview_9,
                new String[]{"ProductName", "Amount", "Price", "ProductQty", "itemNo"},
                new int[]{R.id.productTextValue, R.id.amountTextValue, R.id.priceTextValue, R.id.qtyTextValue, R.id.itemIDTextValue});
        itemListView.setAdapter(itemAdapter);
    }
/**
 * 检查业务权限
 */
	final boolean checkPermission() {
	        // The role comes from the static userId set in loadPreferences, and the permission
	        // check runs against that role.
	        WindowAccessManager wamDB = new WindowAccessManager(this);
	        long roleId = wamDB.getUserRole(userId);
	        LocalDatabase dbRF = new LocalDatabase(this);
	        boolean permitted = dbRF.hasPermission(roleId);
	        dbRF.close();
	        return permitted;
	    }
    /**
     * Clears only the component name and id; quantity, price, unit and amount keep their values.
     */
    final void clearComponentInput() {
        this.componentText.setText("");
        this.componentIdText.setText("");

    }

    final void addComponentItem() {

        // Header values are read from the views here so every row carries the order number and
        // warehouse name shown at this moment.
        String warehouse = this.warehouseText.getText().toString().trim();
        String orderNo = this.orderNoText.getText().toString().trim();
        
        // The line number comes from the edit field, so a number typed there is kept; nothing
        // checks it for duplicates.
        String itemNo = this.itemNoEdit.getText().toString().trim();//行号
        String id = this.componentIdText.getText().toString().trim();// 编号
        String name = this.componentText.getText().toString().trim();
        String strQty = this.componentQtyEdit.getText().toString().trim();
        String unit = this.unitIdText.getText().toString().trim();
        String strPrice = this.componentPriceEdit.getText().toString().trim();
        double price=0;
        double qty =0;
        // A blank or non-numeric price or quantity stops here with a toast, before any row is
        // built.
        try{
            price = Double.parseDouble(strPrice);
            qty = Double.parseDouble(strQty);
        }catch(Exception ex){
            ex.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    getString(com.ixsalia.autoprint.R.string.sales_new_numberFormatError), 2000).show();
            return;
        }
        // Amount is price times quantity as a double, e.g. 3 × 1.5 gives "4.5"; no rounding is
        // applied.
        double amount = price*qty;
        
        String amountText = String.valueOf(amount);
        //将金额取出
        String StrAmount = new StringBuilder(amountText).toString();
        
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("orderNo", orderNo);
        // Component rows take businessSubType, while the finished-good row from addComponentToList
        // takes businessType.
        item.put("bizType", businessSubType);
        item.put("bizTypeName", transacTypeName);
        item.put("nDateTime", new StringBuilder(String.valueOf(this.createTime)).toString());
        item.put("sText","");
        item.put("itemNo", itemNo);
        item.put("ProductID", id);
        item.put("warehouseID",new StringBuilder(String.valueOf(this.warehouseId)).toString() );
        item.put("warehouseName", warehouse);
        item.put("ProductName", name);
        item.put("Barcode", "");// barcode
        item.put("ProductQty", strQty);
        item.put("Unit", unit);
        item.put("Price",strPrice );//price
        item.put("Amount", StrAmount);
        item.put("received","0");
         // 数据有效性
        if (isProductInfoValid(id, strQty, name)) {
        	// 进行库存检查
        	boolean avaliable=isComponentValid(id, strQty);
        	// isComponentValid runs for both types, so a zero quantity raises its toast either
        	// way, but its result only gates the "100021" branch; other business types add nothing
        	// after validation.
        	if (this.businessType.equals("100021")) {
        
        		if (avaliable) {
        			
        			 // A non-negative editIndex replaces that row in place; otherwise the row is
        			 // appended and the form is prepared for the next one.
        			 if (editIndex >= 0) {
                         this.itemList.set(editIndex, item);
                         editIndex = -1;
                       
                     } else {
                         this.itemList.add(item);
                         editIndex=-1;
                       // 保存后新增1条
		                 itemNoEdit .setText(new StringBuilder(String.valueOf(itemNoCounter)).toString());
		                 componentIdText .setText("");
		                 componentText .setText("");
		                 componentQtyEdit.setText("1");
		               
                     }
        			showOrderMode();    	          
        			
    			}else{
    	         //库存不足
    	            Toast.makeText(getApplicationContext(),  warehouse+ " "+getString(com.ixsalia.autoprint.R.string.sales_new_notEnoughStock), 1000).show();
    			}
	                
        	} else if (businessType.equals("100023")) {
                // In this branch the row is stored without a stock check on the component, and the
                // quantity field keeps its value.
                if (editIndex >= 0) {
                    this.itemList.set(editIndex, item);
                    editIndex = -1;
                } else {
                    this.itemList.add(item);
                    editIndex=-1;
                   // 保存后新增1条
	                 itemNoEdit .setText(new StringBuilder(String.valueOf(itemNoCounter)).toString());
	                 componentIdText .setText("");
	                 componentText .setText("");
                   
                }
               
                showOrderMode();
            }
        	
         }
    }

    
    /**
     * Writes the order, then shows a dialog that can save the same content as a template. The
     * do/while(false) lets an empty list break out before the other checks run.
     */
    final void saveNewOrder() {
        // 保存组装单据主单
        String warehouse = this.warehouseText.getText().toString().trim();
        String orderNo = this.orderNoText.getText().toString().trim();
        
        String id = this.finishedGoodsIdText.getText().toString().trim();// progoodsID
        String name = this.finishedGoodsText.getText().toString().trim();
        String qtyText = this.finishedGoodsQtyEdit.getText().toString().trim();
        String priceText = this.finishedGoodsPriceEdit.getText().toString().trim();
        // 数据有效性
       
       
        	do {
                // With no component rows, nothing is written and no dialog is shown.
                if (itemList.isEmpty()) {
                    Toast.makeText(getApplicationContext(), getString(com.ixsalia.autoprint.R.string.assemble_create_noComponent), 1000).show();
                    break;
                }
            	// Checks that warehouse, order number, finished good, quantity and price are
            	// filled and numeric, with quantity at least 0.
            	if (!isOrderInfoValid(warehouse, orderNo,name, qtyText, priceText)) {
                    Toast.makeText(getApplicationContext(), getString(com.ixsalia.autoprint.R.string.assemble_create_noNecessaryinfo), 1000).show();
                } else if (businessType.equals("100023")&&!isComponentValid(id, qtyText)) {
                    Toast.makeText(getApplicationContext(), name + " " + warehouse + " " + getString(com.ixsalia.autoprint.R.string.sales_new_notEnoughStock), 1000).show();
                } else {
    		    //显示当前模板，并允许用户修改
                	final View dialogView = View.inflate(Assemble_create.this, R.layout.template_name, null);
                    final Dialog dialog = new Dialog(Assemble_create.this, R.style.dialog);
                    final Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.alpha = 1.0f; // 透明度
                    lp.dimAmount=0.6f;
                    dialogWindow.setAttributes(lp);
                    dialogWindow.setContentView(dialogView);
                    dialog.show();
                    final EditText templateNoEdit=(EditText)dialogView.findViewById(R.id.et_template_name);
                    // The template number is fixed now, in milliseconds, and is reused by the OK
                    // handler whenever it runs.
                    final long templateNo = System.currentTimeMillis();
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    String date = sDateFormat.format(new Date());
                    // The name box starts as a yyyyMMddHHmmss timestamp of the current time.
                    templateNoEdit.setText(date);
                    // The finished good must be in itemList before the writes, so the stored order
                    // holds the components plus the finished-good row at the end.
                    addComponentToList();
                    SalesDocumentDao dbRF = new SalesDocumentDao(this);
                    // The order is written before either dialog button is pressed, so both buttons
                    // act on an order that is already saved.
                    dbRF.saveOrder(this, this.itemList);
                    dbRF.saveOrderDetails(this, this.itemList);
                    //update local storage
                    com.ixsalia.setting.SettingStore.saveOrderSeq(Assemble_create.this, businessType,this.orderSeq+1l);
                    Toast.makeText(getApplicationContext(), 
                            new StringBuilder(getString(com.ixsalia.autoprint.R.string.sales_new_orderCreatedSuccess1))
                            .append(orderNo)
                            .append(getString(com.ixsalia.autoprint.R.string.sales_new_orderCreatedSuccess2))
                            .toString(), 1000).show();
                            
                    Button  okButton =(Button)dialogView.findViewById(R.id.bt_ok);        				
    				okButton.setOnClickListener(new View.OnClickListener() {
    						public void onClick(View v) {
    							
    							// No cancel listener is set on this dialog, so the finished-good
    							// row stays in itemList and is also written into the template.
    							dialog.cancel();
    							//保存模板
    	                        String templateName=templateNoEdit.getText().toString().trim();
    							
    	                        LocalDatabase dbRF = new LocalDatabase(Assemble_create.this);
    	                        // Price and quantity were parsed successfully in isOrderInfoValid,
    	                        // so these parseDouble calls read the same text; usedTimes is null
    	                        // unless a template was loaded.
    	                        dbRF.saveAssembleTemplateToDB(templateNo,templateName,userId,transacType,
    	                                selectedProductId,finishedGoodsText.getText().toString().trim(),
    	                                Double.parseDouble(finishedGoodsPriceEdit.getText().toString().trim()),
    	                                selectedComponentId,componentText.getText().toString().trim(),
    	                                Double.parseDouble(finishedGoodsQtyEdit.getText().toString().trim()),
    	                                windowId,userPhone,usedTimes == null ? 0L : Long.parseLong(usedTimes),warehouseId,
    	                                warehouseText.getText().toString().trim(),commentEdit.getText().toString().trim(),
    	                                itemList);
    	                        dbRF.close();
    	                        
    	                        // Looks up the title-bar help button again and shows the template
    	                        // number on it.
    	                        TextView textview = (TextView)findViewById(R.id.ui_titlebar_help_btn); 
    	                        textview.setText(String.valueOf(templateNo));
    	                        templateDeleteButton.setEnabled(true);
    						}
    					});

                		// Cancel skips the template, opens the order list and closes this screen;
                		// the order itself was already written above.
                		Button  cancleButton =(Button)dialogView.findViewById(R.id.bt_cancle);
    				
    				cancleButton.setOnClickListener(new View.OnClickListener() {
    					
    					
    						public void onClick(View v) {
    							dialog.cancel();
    							
    							//关闭当前画面，打开单据列表
    		                    Intent intent = new Intent();
    		                    Bundle bundle = new Bundle();
    		                    bundle.putString("BusinessType", businessType);
    		                    intent.putExtras(bundle);
    		                    intent.setClass(Assemble_create.this, Assemble_list.class);
    		                    startActivity(intent);
    		                    Assemble_create.this.finish();
    						}
    					
    				});                   
                   
                }
            } while (false);
        
    }

    /**
     * Runs the same checks as saveNewOrder, then writes the order and goes straight to the order
     * list. The first failing check shows its toast and nothing is written.
     */
    final void saveOrderAndOpenList() {
        String warehouse = this.warehouseText.getText().toString().trim();
        String orderNo = this.orderNoText.getText().toString().trim();
        
        String id = this.finishedGoodsIdText.getText().toString().trim();// progoodsID
        String name = this.finishedGoodsText.getText().toString().trim();
        String qtyText = this.finishedGoodsQtyEdit.getText().toString().trim();
        String priceText = this.finishedGoodsPriceEdit.getText().toString().trim();
        
        do {
            if (itemList.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(com.ixsalia.autoprint.R.string.assemble_create_noComponent), 1000).show();               
            } else if (!isOrderInfoValid(warehouse, orderNo,name, qtyText, priceText)) {
                Toast.makeText(getApplicationContext(), getString(com.ixsalia.autoprint.R.string.assemble_create_noNecessaryinfo), 1000).show();
            } else if (businessType.equals("100023")&&!isComponentValid(id, qtyText)) {
                Toast.makeText(getApplicationContext(), name + " " + warehouse + " " + getString(com.ixsalia.autoprint.R.string.sales_new_notEnoughStock), 1000).show();
            } else {
            		// Appends the finished-good row so the list passed to saveOrder holds the
            		// components followed by the finished good.
            		addComponentToList();
            	  
                    SalesDocumentDao dbRF = new SalesDocumentDao(this);
                    dbRF.saveOrder(this, this.itemList);
                    //update local storage
                    com.ixsalia.setting.SettingStore.saveOrderSeq(Assemble_create.this, businessType,this.orderSeq+1l);
                    Toast.makeText(getApplicationContext(), 
                            new StringBuilder(getString(com.ixsalia.autoprint.R.string.sales_new_orderCreatedSuccess1))
                            .append(orderNo)
                            .append(getString(com.ixsalia.autoprint.R.string.sales_new_orderCreatedSuccess2))
                            .toString(), 1000).show();
                    // After the write, this screen is replaced by the list for the same business
                    // type.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("BusinessType", businessType);
                    intent.putExtras(bundle);
                    intent.setClass(Assemble_create.this, Assemble_list.class);
                    startActivity(intent);
                    Assemble_create.this.finish();
            	
               
            }
        } while (false);
    }

    /**
     * Reads each sFieldName from an unfiltered field query; the loop steps exactly getCount()
     * times from the first row, so an empty cursor gives an empty list.
     */
    final void loadTemplateSpinner() {
        List<String> list = new ArrayList<String>();
        LocalDatabase dbRF = new LocalDatabase(this);
        Cursor c=dbRF.queryFields("");
        c.moveToFirst();
        for(int i=0;i<c.getCount();i++){
            list.add(c.getString(c.getColumnIndex("sFieldName")));
            c.moveToNext();
        }
        c.close();
        dbRF.close();
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner,
                list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Rebuilds itemList from a stored template and returns the header values keyed by the views
     * that should show them.
     */
    protected HashMap<Object, Object> loadTemplate(String id) {
        // 在界面中显示
        LocalDatabase db =new LocalDatabase(this.getApplicationContext());
        Cursor data = db.getTemplate(id);
        // 分发到表头和列表
        HashMap<Object, Object> map = new HashMap<Object, Object>();

        // Clearing first means a loaded template replaces every current row, including a
        // finished-good row appended before the template list opened.
        this.itemList.clear();
        while (data.moveToNext()) {
            HashMap<String, Object> item = null;
            // 数据分发
            String type = data.getString(data.getColumnIndex("nProductTransacType"));
            // Rows of type "100021" or "100023" are the header and fill map and fields; "100022"
            // or "100024" become component rows; any other type is skipped.
            if (!type.equals("100021") && !type.equals("100023")) {
                if (!type.equals("100022") && !type.equals("100024")) {
                    continue;
                }
                // 分录数据
                item = new HashMap<String, Object>();
                // Component rows take the current order number and date from this screen, not from
                // the template.
                item.put("orderNo", this.orderNoText.getText().toString().trim());
                item.put("bizType", data.getString(data.getColumnIndex("nProductTransacType")));//业务类型
                item.put("bizTypeName", data.getString(data.getColumnIndex("sProductTransacType")));//业务类型名称
                item.put("nDateTime", new StringBuilder(String.valueOf(this.createTime)).toString());
                //商品信息
                item.put("sText", "");
                item.put("ProductID", data.getString(data.getColumnIndex("nProductID")));//商品分录信息
                item.put("warehouseID", data.getString(data.getColumnIndex("nWarehouseID")));
                item.put("warehouseName", data.getString(data.getColumnIndex("sWarehouseName")));
                item.put("ProductName", data.getString(data.getColumnIndex("sProductName")));// 商品
                item.put("sText", (data.getString(data.getColumnIndex("sText")) == null) ? "" : data.getString(data.getColumnIndex("sText")));
                item.put("ProductQty", data.getString(data.getColumnIndex("nProductQty")));
                item.put("Unit", data.getString(data.getColumnIndex("nProductUnit")));
                item.put("Price", data.getString(data.getColumnIndex("fPrice")));
                item.put("Amount", data.getString(data.getColumnIndex("fAmount")));
                
                // Stored under a String key, so fillFormFromMap ignores it, and each component row
                // overwrites the previous value.
                map.put("received",data.getString(data.getColumnIndex("fReceived")));
                this.itemList.add(item);
            } else{
            	// 把表头装入map
                String name = data.getString(data.getColumnIndex("sProductName"));
                // Header values are keyed by their target views so fillFormFromMap can set them
                // without knowing which field each one is.
                map.put(this.finishedGoodsText, name);//待组装商品名称
                this.transacType = data.getString(data.getColumnIndex("nProductTransacType"));//获得业务类型
                this.transacTypeName = data.getString(data.getColumnIndex("sProductTransacType"));//获得业务类型名称
                String finishedGoodsId = data.getString(data.getColumnIndex("nProductID"));
                this.templateName = data.getString(data.getColumnIndex("sTemplateName"));
                map.put(this.finishedGoodsIdText, finishedGoodsId);
                map.put(this.finishedGoodsPriceEdit, data.getString(data.getColumnIndex("fPrice")));//待组装商品单价
                this.finishedGoodsUnitId = data.getString(data.getColumnIndex("nProductUnit"));
                map.put(this.unitIdText, this.finishedGoodsUnitId);
                map.put(this.unitText, data.getString(data.getColumnIndex("sProductUint")));
                map.put(this.finishedGoodsQtyEdit, data.getString(data.getColumnIndex("nProductQty")));//待组装商品数量
                
                map.put(this.warehouseText, data.getString(data.getColumnIndex("sWarehouseName")));//仓库名称。
                map.put(this.commentEdit, (data.getString(data.getColumnIndex("sText")) == null) ? "" : data.getString(data.getColumnIndex("sText")));//备注
                
                // Long.valueOf throws a NumberFormatException when the stored warehouse id is null
                // or non-numeric.
                this.warehouseId =  Long.valueOf(data.getString(data.getColumnIndex("nWarehouseID")));//仓库编号
                this.usedTimes =  data.getString(data.getColumnIndex("nUsedTimes"));//模板使用次数
                
            }
        }
        data.close();
        // The ListView key does not receive text; fillFormFromMap treats it as a signal to redraw
        // the list.
        map.put(this.itemListView, this.itemList);
        return map;
    }

    /**
     * Reloads the user and window settings and derives the business type from the window id;
     * addComponentToList calls it again on each save.
     */
    protected void loadPreferences() {
        SharedPreferences shopInfo = this.getSharedPreferences("settings", MODE_PRIVATE);
        this.shopId = Long.parseLong(shopInfo.getString("shop_id", "1"));
        this.userId = Long.parseLong(shopInfo.getString("user_id", "1"));
        this.userPhone = shopInfo.getString("user_phone", "");
        this.windowId = shopInfo.getString("sWindowID", "1");

        // Window ids "1235" and "12" give "100021" with sub type "100022"; "13" and every other id
        // give "100023" with "100024".
        if (this.windowId.equals("1235")) {
            this.businessType = "100021";
            this.businessSubType = "100022";
        } else if (this.windowId.equals("12")) {
            this.businessType = "100021";
            this.businessSubType = "100022";
        } else if (this.windowId.equals("13")) {
            this.businessType = "100023";
            this.businessSubType = "100024";
        } else{
        
            this.businessType = "100023";
            this.businessSubType = "100024";
        } 
        // "100021" takes the assemble label and every other type takes the dismantle label.
        this.transacTypeName = getString(businessType.equals("100021") ? R.string.order_type_assemble : R.string.order_type_dismantle);
    }

    /**
     * 
     * @describe 动态重设ListView的高度，保证明细空间足够显示相关内容
     */
    public void measureListView(ListView listView) {
        // Without an adapter the height is left unchanged.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // listAdapter.getCount()返回行数
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
            // height for the sum.
            listItem.measure(0, 0);
            // 计算子项View的宽、高
            totalHeight += listItem.getMeasuredHeight();
            // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Three rows 40 px high with a 2 px divider give 120 + 2 × 2 = 124 px, so the list shows
        // every row without scrolling inside its parent.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        // The cast only succeeds when the list's layout params are margin params, as those given
        // by a LinearLayout parent are.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        mlp.setMargins(10, 10, 10, 10);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
    * 加载数据到界面
    * @param map 控件与数据的集合
    */
	protected void fillFormFromMap(HashMap<Object, Object> map) {
        // HashMap order is unspecified, so the ListView key may be handled before or after the
        // texts; showOrderMode reads only itemList, so the order does not matter.
        for (Object key : map.keySet()) {
            if (key instanceof EditText || key instanceof TextView) {
                // A null value becomes an empty string, so a missing template column clears the
                // field.
                String text = ((map.get(key) == null) ? "" :map.get(key).toString());
                ((TextView) key).setText(text);
            }else if(key instanceof ListView){
            	showOrderMode();
            }
        }
            
        
    }

	/**
	 * Returns true only for a real product id with enough stock, or with a negative quantity,
	 * where no stock check runs.
	 */
	protected boolean isComponentValid(String id, String qtyText) {
        boolean valid = false;
        // Parsing happens before any check, so a non-numeric quantity throws here; each caller
        // validates the quantity text before calling.
        double qty = Double.parseDouble(qtyText);
        
        String str = getString(com.ixsalia.autoprint.R.string.s_iidValue);
        do{
            // An empty id, or one equal to the s_iidValue placeholder resource, counts as no
            // product picked.
            if (id.equals(str)||id==str||id.equals("")) {
                break;
            }
            long productId = Long.parseLong(id);
            // A zero quantity shows its own toast and fails; only a positive quantity reaches the
            // stock query.
            if(qty==0) {
                Toast.makeText(getApplicationContext(),  getString(com.ixsalia.autoprint.R.string.sj_input_0), 1000).show();
                break;
            } else if (qty>0) {
                // 库存计算
                SalesDocumentDao dbRF = new SalesDocumentDao(this);
                boolean productAvailable = dbRF.isStockAvailable(this.warehouseId, productId, qty);
                dbRF.close();
                if (!productAvailable) {
                    break;
                }
            }
            valid = true;
        }while(false);

        return valid;
    }
	/**
	* 检查商品信息是否正确
	* @param id 商品编码
	* @param qtyText 数量
	* @param name 商品名称
	* @return 正确返回true 否则false
	*/
    protected boolean isProductInfoValid(String id, String qtyText, String name) {
        // Refuses blank id, quantity or name with one toast, a negative quantity with another, and
        // a non-numeric quantity silently.
        boolean valid = false;
        do {
            if (id=="" || id.equals(null) || id.length()<=0 || qtyText =="" || qtyText.equals(null) || qtyText.length()<=0 || name=="" || name.equals("")|| name.length()<=0) {
                Toast.makeText(getApplicationContext(), getString(com.ixsalia.autoprint.R.string.bp_bparterInputError), 1000).show();
                break;
            }
            try{
                // For example, "-1" is refused with the quantity toast, while "0" passes here and
                // is left to isComponentValid.
                if(Double.parseDouble(qtyText)<0){
                    Toast.makeText(getApplicationContext(), getString(com.ixsalia.autoprint.R.string.sc_qtyinfo), 1000).show();
                    break;
                }
            }catch(Exception ex){
                ex.printStackTrace();
                break;
            }
            valid = true;
        }while(false);

        return valid;
    }
    /**
    * 检查单据信息是否正确
    * @param warehouseName 仓库名称
    * @param orderNoText 单据编号
    * @param finishedGoodsText 商品名称
    * @param qtyText 数量
    * @param priceText 单价
    * @return 正确返回true 否则false
    */
    protected boolean isOrderInfoValid(String warehouseName, String orderNoText,String finishedGoodsText, String qtyText, String priceText) {
        // Needs all five texts non-empty, a quantity of at least 0 and a numeric price; only the
        // negative quantity case shows a toast here, and callers show the general one.
        boolean valid = false;
        do {
            if (warehouseName =="" || warehouseName.equals(null) || warehouseName.length()<=0||
            		orderNoText =="" || orderNoText.equals(null) || orderNoText.length()<=0 ||
            		finishedGoodsText=="" || finishedGoodsText.equals(null) || finishedGoodsText.length()<=0||
            		qtyText =="" || qtyText.equals(null) || qtyText.length()<=0|| 
                    priceText =="" || priceText.equals(null) || priceText.length()<=0) {
                break;
            } 
            try{
                if(Double.parseDouble(qtyText)<0){
                    Toast.makeText(getApplicationContext(), getString(com.ixsalia.autoprint.R.string.sc_qtyinfo), 1000).show();
                    break;
                }
                Double.parseDouble(priceText); // a price that is no number is refused too
            }catch(Exception ex){
                ex.printStackTrace();
                break;
            }
            valid = true;
        } while (false);
        return valid;
    }
    /**@describe 装入缺省的单据编号
     **/
    protected void loadOrderNo() {
        // A stored number is reused together with its sequence; otherwise a number is built from
        // the type's prefix, the user's phone and the current yyyyMMddHHmmss time, and orderSeq
        // stays 0.
        if (com.ixsalia.setting.SettingStore.hasOrderNo(this, businessType)) {
            this.orderNo = com.ixsalia.setting.SettingStore.getOrderNo(this, businessType);
            this.orderNoText.setText(orderNo);
            this.orderSeq = com.ixsalia.setting.SettingStore.getOrderSeq(this, businessType);
        } else {
            String prefix =  com.ixsalia.setting.SettingStore.getOrderPrefix(this, businessType);
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String date = sDateFormat.format(new Date());
            this.orderNo = prefix + "-" + userPhone + "-" + date;
            this.orderNoText.setText(this.orderNo);
        }
    }

    /**
    * 检查单据号是否已经存在
    * @param orderNo 单据号
     */
    public boolean isOrderNoExisting(String orderNo) {
        // Opens the DAO only for this lookup and closes it before returning.
        SalesDocumentDao dbRF = new SalesDocumentDao(this);
        boolean exists = dbRF.orderNoExists(orderNo);
        dbRF.close();
        return exists;
    }

    /**
     * True only when both strings have at least one character.
     */
    protected boolean areNonEmpty(String name, String id) {
        return !(name == "" || name.equals(null) || name.length() <= 0
                || id == "" || id.equals(null) || id.length() <= 0);
    }
	/**
	* 切换到单据状态
	* 显示listview布局，隐藏输入区，并加载数据，设置焦点
	*/
    protected void showOrderMode() {
        // Switches to header mode: helpButton becomes the order save button and the list is
        // rebuilt and resized before it is shown or hidden.
        helpButton.setText(getString(com.ixsalia.autoprint.R.string.ordersave));
        helpButton2.setVisibility(View.GONE);
        helpButton.setVisibility(View.VISIBLE);
        this.refreshItemList();
        this.measureListView(this.itemListView);

        // The list area is shown only when rows exist.
        if(itemList.isEmpty()){
            itemListLayout.setVisibility(View.GONE);
        } else {
            itemListLayout.setVisibility(View.VISIBLE);
        }
        this.headerLayout.setVisibility(View.VISIBLE);
        this.itemLayout.setVisibility(View.GONE);
        this.helpButton.setFocusable(true);
        this.helpButton.setFocusableInTouchMode(true);
        this.helpButton.requestFocus();
    }
    //显示保存模板窗体
    protected void showTemplateSaveDialog(String templateName) {
    
    	// Re-saves a loaded template under the number passed in, after the same checks as an order
    	// save; the header values are captured before the dialog opens.
    	final String warehouse = this.warehouseText.getText().toString().trim();
        final String orderNo = this.orderNoText.getText().toString().trim();
        
        final String progoodsId = this.finishedGoodsIdText.getText().toString().trim();// progoodsID
        final String name = this.finishedGoodsText.getText().toString().trim();
        final String qtyText = this.finishedGoodsQtyEdit.getText().toString().trim();
        final String priceText = this.finishedGoodsPriceEdit.getText().toString().trim();
        do {
            if (itemList.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(com.ixsalia.autoprint.R.string.assemble_create_noComponent), 1000).show();
                break;
            } 
            if (!isOrderInfoValid(warehouse, orderNo,name, qtyText, priceText)) {
                Toast.makeText(getApplicationContext(), getString(com.ixsalia.autoprint.R.string.assemble_create_noNecessaryinfo), 1000).show();
            } else if (businessType.equals("100023")&&!isComponentValid(progoodsId, qtyText)) {
                Toast.makeText(getApplicationContext(), name + " " + warehouse + " " + getString(com.ixsalia.autoprint.R.string.sales_new_notEnoughStock), 1000).show();
            } else{
            	//显示当前模板，并允许用户修改
            	final View dialogView = View.inflate(Assemble_create.this, R.layout.template_name, null);
                final Dialog dialog = new Dialog(Assemble_create.this, R.style.dialog);
                final Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.alpha = 0.8f; // 透明度
                lp.dimAmount=0.5f;
                dialogWindow.setAttributes(lp);
                dialogWindow.setContentView(dialogView);
                dialog.show();
                final EditText templateNoEdit=(EditText)dialogView.findViewById(R.id.et_template_name);
                // The box shows the templateName field from loadTemplate, while the parameter of
                // the same name is the number the OK handler writes under.
                templateNoEdit.setText(this.templateName);
                // The finished good is appended for the template write; the cancel listener below
                // removes it when the dialog closes.
                addComponentToList();
                dialog.setOnCancelListener(templateDialogCancelListener);
                // The OK handler parses this with Long.parseLong, so the argument must be digits
                // only.
                final String templateNo=templateName;
                Button  okButton =(Button)dialogView.findViewById(R.id.bt_ok);        				
				okButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							
							dialog.cancel();
	                        String templateName=templateNoEdit.getText().toString().trim();
	                        //修改模板
	                        LocalDatabase dbRF = new LocalDatabase(Assemble_create.this);
	                        // Writes under the existing template number with the name from the
	                        // box, so editing the name renames the template.
	                        dbRF.saveAssembleTemplateToDB(Long.parseLong(templateNo),templateName,userId,transacType,
	                                selectedProductId,finishedGoodsText.getText().toString().trim(),
	                                Double.parseDouble(finishedGoodsPriceEdit.getText().toString().trim()),
	                                selectedComponentId,componentText.getText().toString().trim(),
	                                Double.parseDouble(finishedGoodsQtyEdit.getText().toString().trim()),
	                                windowId,userPhone,usedTimes == null ? 0L : Long.parseLong(usedTimes),warehouseId,
	                                warehouseText.getText().toString().trim(),commentEdit.getText().toString().trim(),
	                                itemList);
	                        dbRF.close();
						}
					});

            		Button  cancleButton =(Button)dialogView.findViewById(R.id.bt_cancle);
				
			      cancleButton.setOnClickListener(new View.OnClickListener() {
					
					
						public void onClick(View v) {
							// Cancel only closes the dialog; the cancel listener still removes the
							// appended finished-good row.
							dialog.cancel();
			                    
						}
					
			      });	
    	
    	    }
		        
		} while (false);
    }

    /**@describe 项目号增加10
     * @return 新的项目号
     */

    protected long increaseItemNo() {
        // From 0 the calls return 10, 20, 30; the edit field shows the new value at once.
        itemNoCounter += 10;
        itemNoEdit.setText(new StringBuilder(String.valueOf(itemNoCounter)).toString());
        return itemNoCounter;
    }
/**
 *@describe 将当前的待组装商品写入到itemList中 
 */
    protected void addComponentToList(){
    	  // Builds the finished-good row from the header fields and appends it to itemList; each
    	  // save and template path calls it exactly once before writing.
    	  String warehouse = this.warehouseText.getText().toString().trim();
          String orderNo = this.orderNoText.getText().toString().trim();
          
          String progoodsId = this.finishedGoodsIdText.getText().toString().trim();// progoodsID
          String progoodsName = this.finishedGoodsText.getText().toString().trim();
          String qtyText = this.finishedGoodsQtyEdit.getText().toString().trim();
          String unit=this.finishedGoodsUnitId;
          String priceText = this.finishedGoodsPriceEdit.getText().toString().trim();
          double price=0;
          double qty =0;
          // On a parse failure the toast shows and finish() is requested, but this method goes on,
          // so a row is still appended with amount 0.0.
          try{
              price = Double.parseDouble(priceText);
              qty = Double.parseDouble(qtyText);
          }catch(Exception ex){
              ex.printStackTrace();
              Toast.makeText(getApplicationContext(),
                      getString(com.ixsalia.autoprint.R.string.sales_new_numberFormatError), 2000).show();
              finish();
          }
          double amount = price*qty;
          
          String amountText = String.valueOf(amount);
          //将金额取出
          String StrAmount = new StringBuilder(amountText).toString();
          
          // trim() never returns null, so the null test below always keeps the trimmed comment.
          String commentText = this.commentEdit.getText().toString().trim();
          //ADD TO ITEMLIST
          HashMap<String, Object> item = new HashMap<String, Object>();
          item.put("orderNo", orderNo);
          // Reloading preferences here resets businessType and transacTypeName, so the row's type
          // and name come from the settings, not from a loaded template.
          loadPreferences();  
          item.put("bizType", businessType);
          item.put("bizTypeName", transacTypeName);
          item.put("nDateTime", new StringBuilder(String.valueOf(this.createTime)).toString());
          item.put("sText", (commentText == null) ? "" : commentText);
          // Line number "0" marks the finished-good row, apart from the component rows numbered
          // 10, 20 and so on.
          item.put("itemNo", "0");
          item.put("ProductID", progoodsId);
          item.put("warehouseID",new StringBuilder(String.valueOf(this.warehouseId)).toString());
          item.put("warehouseName", warehouse);
          item.put("ProductName", progoodsName);
          item.put("Barcode", "");// barcode
          item.put("ProductQty", qtyText);
          // The unit comes from finishedGoodsUnitId, not unitIdText, so a later component pick
          // does not change it.
          item.put("Unit", unit);
          item.put("Price",priceText );//price
          item.put("Amount", StrAmount);
          item.put("received","0");
          
          itemList.add(item);
    }
	/* 显示新建模板名称窗体 */
    public void showTemplateNameDialog() {
    
    	// Opens a dialog to save the current order content as a new template, after the same
    	// checks as an order save; nothing is written to the order tables.
    	String warehouse = this.warehouseText.getText().toString().trim();
        String orderNo = this.orderNoText.getText().toString().trim();
        
        String progoodsId = this.finishedGoodsIdText.getText().toString().trim();// progoodsID
        String name = this.finishedGoodsText.getText().toString().trim();
        String qtyText = this.finishedGoodsQtyEdit.getText().toString().trim();
        String priceText = this.finishedGoodsPriceEdit.getText().toString().trim();
      
       do {
           if (itemList.isEmpty()) {
               Toast.makeText(getApplicationContext(), getString(com.ixsalia.autoprint.R.string.assemble_create_noComponent), 1000).show();
               break;
           } 
           if (!isOrderInfoValid(warehouse, orderNo,name, qtyText, priceText)) {
               Toast.makeText(getApplicationContext(), getString(com.ixsalia.autoprint.R.string.assemble_create_noNecessaryinfo), 1000).show();
           } else if (businessType.equals("100023")&&!isComponentValid(progoodsId, qtyText)) {
               Toast.makeText(getApplicationContext(), name + " " + warehouse + " " + getString(com.ixsalia.autoprint.R.string.sales_new_notEnoughStock), 1000).show();
           } else {
               //显示当前模板，并允许用户修改
           	final View dialogView = View.inflate(Assemble_create.this, R.layout.template_name, null);
               final Dialog dialog = new Dialog(Assemble_create.this, R.style.dialog);
               final Window dialogWindow = dialog.getWindow();
               WindowManager.LayoutParams lp = dialogWindow.getAttributes();
               lp.alpha = 0.8f; // 透明度
               lp.dimAmount=0.5f;
               dialogWindow.setAttributes(lp);
               dialogWindow.setContentView(dialogView);
               dialog.show();
               final EditText templateNoEdit=(EditText)dialogView.findViewById(R.id.et_template_name);
               // The new template's number is its creation time in milliseconds, fixed when the
               // dialog opens.
               final long templateNo = System.currentTimeMillis();
               SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
               String date = sDateFormat.format(new Date()); 
               // The suggested name is the template_name_dialog_text label followed by a
               // yyyyMMddHHmmss timestamp.
               String strTemplateNo =getString(com.ixsalia.autoprint.R.string.template_name_dialog_text)+date;
               templateNoEdit.setText(strTemplateNo);
               addComponentToList();
               // Registered after the finished good is appended, so any cancel of the dialog
               // removes exactly that last row.
               dialog.setOnCancelListener(templateDialogCancelListener);
               Button  okButton =(Button)dialogView.findViewById(R.id.bt_ok);        				
				okButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							
							dialog.cancel();
	                        String templateName=templateNoEdit.getText().toString().trim();
	                        
	                        LocalDatabase dbRF = new LocalDatabase(Assemble_create.this);
	                        // The write uses the number fixed when the dialog opened and the name
	                        // from the box; itemList still holds the finished-good row at this
	                        // point.
	                        dbRF.saveAssembleTemplateToDB(templateNo,templateName,userId,transacType,
	                                selectedProductId,finishedGoodsText.getText().toString().trim(),
	                                Double.parseDouble(finishedGoodsPriceEdit.getText().toString().trim()),
	                                selectedComponentId,componentText.getText().toString().trim(),
	                                Double.parseDouble(finishedGoodsQtyEdit.getText().toString().trim()),
	                                windowId,userPhone,usedTimes == null ? 0L : Long.parseLong(usedTimes),warehouseId,
	                                warehouseText.getText().toString().trim(),commentEdit.getText().toString().trim(),
	                                itemList);
	                        dbRF.close();
	                        
	                        // Shows the new template's number on the title-bar help button.
	                        TextView textview = (TextView)findViewById(R.id.ui_titlebar_help_btn); 
	                        textview.setText(String.valueOf(templateNo));
						}
					});

           		Button  cancleButton =(Button)dialogView.findViewById(R.id.bt_cancle);
			
			      cancleButton.setOnClickListener(new View.OnClickListener() {
					
					
							public void onClick(View v) {
								dialog.cancel();
			                    
							}
					
			      });
			
	    	
           }
		        
		 } while (false);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Each request code owns one branch: 1 finished good, 2 warehouse, 3 component, 4 order
		// number, 5 template; cancelled and other results change nothing.
		if (requestCode == 1) {
		    switch (resultCode) {
		        case RESULT_OK:
		            // Only reached on RESULT_OK, where the product list is expected to return the
		            // chosen product's "_id".
		            long id = data.getExtras().getLong("_id");
		            this.selectedProductId = id;//选择的商品id
		            SalesDocumentDao dbRF = new SalesDocumentDao(Assemble_create.this);
		            Cursor cursor = dbRF.getProduct(Long.toString(id));
		            if (cursor.moveToFirst()) {
		                cursor.getString(cursor.getColumnIndex("sBarcode"));
		                String name = cursor.getString(cursor.getColumnIndex("sProductName"));
		                // The product's stock price is used as the default price; the user can
		                // change it in the price field.
		                String price = cursor.getString(cursor.getColumnIndex("fStockPrice"));//缺省使用进价
		                this.finishedGoodsText.setText(name);
		                this.finishedGoodsIdText.setText(Long.toString(id));
		                //给unit赋值
		                loadUnit(id);
		                // Copied right after loadUnit, because unitIdText is also written by
		                // component picks and addComponentToList reads this field.
		                this.finishedGoodsUnitId = this.unitIdText.getText().toString();
		                this.finishedGoodsPriceEdit.setText(price);
		            }
		            cursor.close();
		            dbRF.close();
		            break;
		        case RESULT_CANCELED:
		            break;
		        default:
		            break;
		    }
		} else if (requestCode == 2) {
			//选择仓库
		    switch (resultCode) {
		        case RESULT_OK:
		            // The id is stored before the lookup, so it changes even when no warehouse row
		            // is found and the name stays as it was.
		            this.warehouseId = data.getExtras().getLong("warehouseID");
		            SalesDocumentDao dbRF = new SalesDocumentDao(Assemble_create.this);
		            Cursor cursor = dbRF.getWarehouse(warehouseId);
		            if (cursor.getCount() > 0) {
		                cursor.moveToFirst();
		                String warehouseName = cursor.getString(cursor.getColumnIndex("sName"));
		                this.warehouseText.setText(warehouseName);
		            }

		            cursor.close();
		            dbRF.close();
		            break;
		        case RESULT_CANCELED:
		            break;
		        default:
		            break;
		    }
		}else if(requestCode==3){
			//组装商品
	        switch(resultCode){
	            case Activity.RESULT_OK:
	                long id=data.getExtras().getLong("_id");//商品
	                selectedComponentId = id;
	                SalesDocumentDao dbRF = new SalesDocumentDao(Assemble_create.this);
	                Cursor cursor=dbRF.getProduct(Long.toString(id));
	                if(cursor.moveToFirst()){
	                    // Fills the component form; loadUnit puts the component's unit into the
	                    // shared unit views that addComponentItem reads.
	                    String name=cursor.getString(cursor.getColumnIndex("sProductName"));
	                    String price=cursor.getString(cursor.getColumnIndex("fStockPrice"));//缺省使用进价
	                    this.componentText.setText(name);
	                    this.componentIdText.setText(Long.toString(id));
	                    //给unit赋值
	                    loadUnit(id);
	                    // Setting the price fires priceTextWatcher, which recomputes the amount
	                    // from the current quantity.
	                    this.componentPriceEdit.setText(price);
	                }
	                cursor.close();
	                dbRF.close();
	                break;
	            case RESULT_CANCELED:
	                break;
	            default:
	                break;
	        }
		}else if(requestCode==4){
			//修改单据编号
            switch(resultCode){
                case RESULT_OK:
                    // The new number is read from the settings store written by the input
                    // activity, and only a warning is shown when it already exists.
                    com.ixsalia.util.SettingsStore setting = new com.ixsalia.util.SettingsStore(this);
                    orderNo=setting.getOrderNo();
                    setting.close();
                    orderNoText.setText(orderNo);
                    if (isOrderNoExisting(orderNo)) {
                        Toast.makeText(getApplicationContext(), getString(com.ixsalia.autoprint.R.string.sales_new_orderExisting)
                                , 1000).show();
                    }
                    break;
                case RESULT_CANCELED:
                    break;
                default:
                    break;
            }
        } else if(requestCode==5){
			//装载模板
            switch(resultCode){
                case RESULT_OK:
                    String templateNo=data.getStringExtra("templateNo");
                    Log.e("the click template is",templateNo);
                    
                    // loadTemplate replaces itemList and returns view-keyed header values, which
                    // fillFormFromMap then shows and uses to redraw the list.
                    HashMap<Object, Object> map=loadTemplate(templateNo);
                    this.fillFormFromMap(map);
                    break;
                case RESULT_CANCELED:
                    break;
                default:
                    break;
            }
        }

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The analytics event is sent before the layout is built, once per creation of the screen.
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "assemble");
		// A window feature must be requested before setContentView, and the custom title layout is
		// set right after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.assemble_create);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.mainmenu_sales);
		
		// The title text set above is replaced in initData; views are bound before listeners, and
		// preferences are loaded before initData, because each step reads fields the previous one
		// set.
		bindViews();
		bindListeners();
		
		loadPreferences();
		initData();
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 1 builds a dialog, a date picker that opens on the calendar value from initData;
		// any other id returns null.
		Dialog dialog = null;
		switch(id) {
		case 1:
			 dialog =
			    new DatePickerDialog(
			        this,
			        dateSetListener,
			        calendar.get(Calendar.YEAR), 
			        calendar.get(Calendar.MONTH),
			        calendar.get(Calendar.DAY_OF_MONTH));
			((DatePickerDialog)dialog).setTitle(getString(com.ixsalia.autoprint.R.string.r_pls_time));
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back key press, not a repeat, is routed to the title-bar back button so both
		// paths share the same exit rules.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.helpButton.setFocusable(true);
	        this.helpButton.setFocusableInTouchMode(true);
	        this.helpButton.requestFocus();
	        this.backButton.performClick();

		}
		// Every key, back included, reports false; the back key's action is the performClick
		// above.
		return false;
	}

	@Override
	public void onPause() {
        // Pause and resume are passed to both analytics agents so they can track time on this
        // screen.
        super.onPause();
        MobclickAgent.onPause(this);
        ActivityTracker.onPause(this);
    }

	@Override
    public void onResume() {
            super.onResume();
            MobclickAgent.onResume(this);
            ActivityTracker.onResume(this);
    }    
}
