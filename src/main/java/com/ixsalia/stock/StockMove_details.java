/*
 * Holds the stock move form: source and target warehouse, product, quantity, date and memo.
 * Listeners it creates read and write its package-private fields, and onActivityResult fills in
 * the warehouse and product choices that the pickers return. Saving goes through
 * StockMoveSaveListener, which calls validateInput and, after a successful insert, resetForm.
 * onCreate must bind views before listeners and settings, since those steps use the view fields.
 */
package com.ixsalia.stock;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class StockMove_details extends Activity {
	private TextView listLabel; 
	
	private Button backButton;
	private Button saveButton;
	private LinearLayout sourceLayout; 
	private LinearLayout targetLayout;
	private LinearLayout productLayout;
	private LinearLayout dateLayout;
	
	private LinearLayout qtyLayout;
	
	private TextView sourceText;
	private TextView targetText;
	private TextView productText;
	TextView dateText;
	private EditText qtyEdit;
	EditText memoEdit;
	
	//外部参数
	long sourceWarehouseId = 0;
	/**
	 * 0 means no warehouse picked yet; onActivityResult sets these from SettingsStore, and
	 * ProductSelectListener requires both above 0 and different.
	 */
	long targetWarehouseId = 0;
	/**
	 * Set from the product picker result and reset to 0 by resetForm; the save listener looks the
	 * product up by it.
	 */
	long productId = 0;
	/**
	 * Parsed from the quantity field by validateInput, so it is current only after a validation
	 * run.
	 */
	double quantity;
	/**
	 * Both flags are written by StockMoveSaveListener: valid from validateInput and moveSuccess
	 * from the insert.
	 */
	boolean valid = false;
	boolean moveSuccess = false;
	
	// 时间选择对话框
	Calendar calendar;
	/**
	 * Epoch milliseconds stored with the move; set when the form opens and again by resetForm.
	 */
	long orderTime;
	
	SharedPreferences settings;
	// dashboard params
	String shopId = "";
	/**
	 * Both fall back to "1" when the preference is missing, and the save listener parses them with
	 * Long.parseLong.
	 */
	String userId = "";
	// declare orderType/status
	private String orderType = "";
	private char statusFlag = 'Y';
 
	//declare order_detail params.
	long moveOutType; //商品调出,类型值为100013
    long moveInType; //商品调入,类型值为100014
    /**
     * Price and total are filled by the save listener from the source warehouse's stock row; the
     * total is price times quantity.
     */
    double productPrice = 0;
    double totalAmount = 0;
    double extraAmount = 0;
    /**
     * Like extraAmount, extraId and both notes, never changed in this class and passed as is to
     * saveStockMove.
     */
    long batchId = -1;
    long productUnit;
    String productName;
    long extraId = 0;
    String extraNoteA = "";
    String extraNoteB = "";
    String memo = "";
	
	/**
	 * Each listener keeps a reference to this activity; most are attached in bindListeners, while
	 * dateSetListener goes to the date dialog in onCreateDialog.
	 */
	View.OnClickListener returnListener = new StockMoveDetailsReturnListener(this);
	View.OnClickListener saveListener = new StockMoveSaveListener(this);
	View.OnClickListener sourceListener = new SourceWarehouseListener(this);
	View.OnClickListener targetListener = new TargetWarehouseListener(this);
	View.OnClickListener productListener = new ProductSelectListener(this);
	View.OnClickListener dateListener = new StockMoveDateClickListener(this);
	DatePickerDialog.OnDateSetListener dateSetListener = new StockMoveDateSetListener(this);
	View.OnClickListener labelListener = new StockMoveOpenListener2(this);
	

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        MobclickAgent.onEvent(this, "stock_move");
        
        // The custom title feature must be requested before setContentView, or Android rejects it;
        // the title layout is then set on the window.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);       
        setContentView(R.layout.stockmove_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        ((TextView)findViewById(R.id.ui_titlebar_txt)).setText(R.string.smd_moveTitle);
        
        // bindViews must run first: bindListeners attaches to the view fields and initSettings
        // writes dateText.
        bindViews();
        bindListeners();
        initSettings();
        initDefaults();
    }
    
    /**
     * 绑定窗体控件,赋初始值
     */
    private void bindViews(){
    	backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
        saveButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
        saveButton.setVisibility(View.GONE);
    	sourceLayout = (LinearLayout)findViewById(R.id.smd_sourceLl);
    	targetLayout = (LinearLayout)findViewById(R.id.smd_targetLl);
    	productLayout = (LinearLayout)findViewById(R.id.smd_productLl);
    	dateLayout = (LinearLayout)findViewById(R.id.smd_dateLl);
    	
    	sourceText = (TextView)findViewById(R.id.smd_sourceTv);
    	targetText = (TextView)findViewById(R.id.smd_targetTv);
    	productText = (TextView)findViewById(R.id.smd_productTv);
    	dateText = (TextView)findViewById(R.id.smd_dateTv);
    	
    	// The view is cast to com.ixsalia.ui.edittext.EditText, which must therefore extend
    	// android.widget.EditText to fit this field.
    	qtyEdit =  (com.ixsalia.ui.edittext.EditText)findViewById(R.id.smd_qtyEdt); 
    	memoEdit = (EditText)findViewById(R.id.smd_memoEdt);
    	
    	listLabel = (TextView)findViewById(R.id.smd_listLabel);
    	
    	qtyLayout = (LinearLayout)findViewById(R.id.smd_qtyLL);
    	qtyLayout.setVisibility(View.GONE);
    }
    
    /**
     * 绑定监听器
     */
    private void bindListeners(){
    	backButton.setOnClickListener(returnListener);
    	sourceLayout.setOnClickListener(sourceListener);
    	targetLayout.setOnClickListener(targetListener);
    	productLayout.setOnClickListener(productListener);
    	dateLayout.setOnClickListener(dateListener);
    	listLabel.setOnClickListener(labelListener);
    }
    
    /**
     * 初始化设置
     */
    private void initSettings(){
    	//获取商店信息
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        shopId = settings.getString("shop_id", "1");
        userId = settings.getString("user_id", "1");
        //获取订单类型
    	orderType = settings.getString("order_type", getString(R.string.order_type_stockMove));
    	
    	orderTime = System.currentTimeMillis();
    	calendar = Calendar.getInstance();  
    	// Calendar.MONTH counts from 0, hence the +1; parts are not zero-padded, so month index 0
    	// and day 5 show as YEAR-1-5.
    	dateText.setText(new StringBuilder().append(calendar.get(Calendar.YEAR))
    			.append("-").append((calendar.get(Calendar.MONTH) + 1))
    			.append("-").append(calendar.get(Calendar.DAY_OF_MONTH)).toString());
    	
    }
    
    /**
     * 初始化控件默认值
     */
    private void initDefaults(){
    	((TextView)findViewById(R.id.ui_titlebar_txt)).setText(R.string.operation_type_warehouse_stockMove);
        // The title set just above replaces the one onCreate set, and the time and date below
        // overwrite what initSettings just wrote, differing only by elapsed time.
        saveButton.setText(R.string.ordersave);
        
        orderTime = System.currentTimeMillis();
    	calendar = Calendar.getInstance();  
    	dateText.setText(new StringBuilder().append(calendar.get(Calendar.YEAR))
    			.append("-").append((calendar.get(Calendar.MONTH) + 1))
    			.append("-").append(calendar.get(Calendar.DAY_OF_MONTH)).toString());
    }
    
    /**
     * 重置表单，用于提交成功后的刷新
     */
    final void resetForm(){
    	// Clears only product, quantity and memo and restarts the order time; the warehouses,
    	// their labels and the shown date stay, so the next move can reuse them.
    	productText.setText("");
    	productId = 0;
    	qtyEdit.setText("");
    	quantity = 0;
    	memoEdit.setText("");
    	orderTime = System.currentTimeMillis();
    }
    
    /**
     * 校取控件内容是否合法有效 
     */
    final boolean validateInput(){
    	// Returns true only when all four fields hold text, the two warehouse names differ and the
    	// source has enough stock; each failure shows its own message.
    	boolean result;
    	
    	String sourceStr = sourceText.getText().toString().trim();
    	String targetStr = targetText.getText().toString().trim();
    	String productStr = productText.getText().toString().trim();
    	String qtyStr = qtyEdit.getText().toString().trim();
    	
    	// A field holding only spaces counts as empty because of the trim above.
    	result = sourceStr != "" && !sourceStr.equals(null) && sourceStr.length() > 0
    			&& targetStr != "" && !targetStr.equals(null) && targetStr.length() > 0
    			&& productStr != "" && !productStr.equals(null) && productStr.length() > 0
    			&& qtyStr != "" && !qtyStr.equals("") && qtyStr.length() > 0;
    	
    	if(result){
    		// Warehouses are compared here by the names shown, not by their ids.
    		if(targetStr == sourceStr || targetStr.equals(sourceStr)){
    			Toast.makeText(getApplicationContext(), getString(R.string.stock_noTheSameWarehouse), 1000).show();
    			result = false;
    		}else{
    			// The parsed quantity stays in the field even if the stock check then fails; the
    			// save listener reuses it for the total.
    			quantity = Double.parseDouble(qtyStr);
        		LocalDatabase dbQtyCheck = new LocalDatabase(this);
        		// Both stock queries run before the branch so the message can show the available
        		// amount, e.g. the text followed by 3.0 when three units are in the source
        		// warehouse.
        		boolean hasStock = dbQtyCheck.hasEnoughStock(sourceWarehouseId, productId, quantity);
        		double enoughQty = dbQtyCheck.getStockQuantity(productId, sourceWarehouseId);
        		if(!hasStock){
        			Toast.makeText(getApplicationContext(), getString(R.string.smd_noEnoughStock)+" "+enoughQty+" ", 1000).show();
        			dbQtyCheck.close();
        			result = false;
        		}else{
        			dbQtyCheck.close();
        		}
    		}
    	}else{
    		Toast.makeText(getApplicationContext(), getString(R.string.smd_inputError), 1000).show();
    	}
    	return result;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	SettingsStore sti;
    	
    	// Request codes match the pickers: 1 from SourceWarehouseListener, 2 from
    	// TargetWarehouseListener, 3 for a product; a cancelled or unknown result changes nothing.
    	switch (requestCode)
        {        
            case 1:
            	switch (resultCode)
                {
                    case RESULT_OK:
                    	sti = new SettingsStore(StockMove_details.this);
                    	// The warehouse picker hands back its choice through SettingsStore, not
                    	// through the result Intent.
                    	sourceWarehouseId = sti.getSelectedWarehouseId();
                    	sti.close();
                    	
                    	LocalDatabase wh = new LocalDatabase(StockMove_details.this);
                    	Cursor cwh = wh.getWarehouse(sourceWarehouseId);
                    	
                    	// The id is kept even if no warehouse row matches; only the label stays
                    	// unchanged then.
                    	if(cwh.getCount() > 0){
                    		cwh.moveToFirst();
                    		String sName = cwh.getString(cwh.getColumnIndex("sName"));
                    		sourceText.setText(sName);
                    	}
                    	
                    	cwh.close();
                    	
                    	wh.close();
                        break;
                    default:
                        break;
                }
                break;
            
            case 2:
            	switch (resultCode)
                {
                    case RESULT_OK:
                    	sti = new SettingsStore(StockMove_details.this);
                    	targetWarehouseId = sti.getSelectedWarehouseId();
                    	sti.close();
                    	
                    	LocalDatabase wh = new LocalDatabase(StockMove_details.this);
                    	Cursor cwh = wh.getWarehouse(targetWarehouseId);
                    	
                    	if(cwh.getCount() > 0){
                    		cwh.moveToFirst();
                    		String sName = cwh.getString(cwh.getColumnIndex("sName"));
                    		targetText.setText(sName);
                    	}
                    	
                    	cwh.close();
                    	
                    	wh.close();
                        break;
                    default:
                        break;
                }
                break;
            
            case 3:
            	switch (resultCode)
                {
                    case RESULT_OK:
                    	LocalDatabase pr = new LocalDatabase(StockMove_details.this);
                    	// The product result carries the id under "_id"; the label is set only if
                    	// the product row is found.
                    	productId = data.getExtras().getLong("_id");
                    	
                    	Cursor cpr = pr.getProduct(String.valueOf(productId));
                    	
                    	if(cpr.moveToFirst()){
                    		String sName = cpr.getString(cpr.getColumnIndex("sProductName"));
                    		productText.setText(sName);
                    	}
                    	
                    	cpr.close();
                    	
                    	pr.close();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return;
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	
    	Dialog dlg = null;
    	
        // Only id 1 builds a dialog, a date picker opened on the calendar's fields; Calendar.MONTH
        // is passed unchanged because DatePickerDialog also counts months from 0, and any other id
        // returns null.
        switch (id) {
        case 1:
        	dlg = new DatePickerDialog(StockMove_details.this, 
                    dateSetListener, 
                    calendar.get(Calendar.YEAR), 
                    calendar.get(Calendar.MONTH), 
                    calendar.get(Calendar.DAY_OF_MONTH));
        	dlg.setTitle(getString(R.string.r_pls_time));
            break;
        }
        if(dlg != null){
        	return dlg;
        }else{
        	return null;
        }
    }
    
	@Override
	public void onPause() {
		super.onPause();
		// Both analytics agents are paused here and resumed in onResume, keeping each session
		// paired with the visible screen.
		MobclickAgent.onPause(this);
		ActivityTracker.onPause(this);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityTracker.onResume(this);
	}
	
}
