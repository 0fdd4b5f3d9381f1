/*
 * Lets a user set a product's stock quantity in a warehouse, and enter a price when the warehouse
 * holds none, then records the change through LocalDatabase. onCreate finds the views, binds the
 * listeners, reads the shop and user IDs from preferences and runs initData. initData takes the
 * product from the intent extras and loads the first listed warehouse's stock and price.
 * onActivityResult reloads these values when another warehouse is returned, and shows the price
 * row only while stock is below 0.001. saveQtyChange compares the entered quantity with oldQty to
 * choose an operation code and stores the difference. The IDs, names and the operation code are
 * static and shared by all instances.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.sales.SalesDocumentDao;
import com.umeng.analytics.MobclickAgent;

public class ProductChangeQty extends Activity {
    
	//获取当前店铺ID号
	private static long  shopID = 0 ;
	//获取当前用户ID号
	private static long  userID = 0 ;
	/**
	 * Set by saveQtyChange: 100004 when the quantity rises, 100005 otherwise.
	 */
	private static long  operationType = 0 ;
	private static long  productUnit = 0 ;
	//产品ID号
	public static  long  productID = 0 ;
	/**
	 * Because this is static, an earlier warehouse choice survives into a new screen whenever
	 * getWarehouses returns no rows.
	 */
	private static long  warehouseID = 0 ; 
	private static long  changeType = 0 ;
    //产品名称
	private static String productName = "" ;
	private static String lastHint = "";
	private static String lastNote = "";

	public TextView warehouseTextView ;
	
	private TextView productNameTextView ;
	private EditText qtyEditText ;
	private EditText priceEditText ;
	private LinearLayout warehouseLayout ;
	private LinearLayout qtyLayout;
	private LinearLayout priceLayout ;
	private Button stockListButton ;
	
	private Button backButton ;
	private Button helpButton ;
	
	private TextView qtyLabelTextView ;
	private TextView priceLabelTextView ;
    private TextView titleTextView ;
	
	//显示原来的产品库存和价格
	private double oldQty = 0;
	/**
	 * When stock is below 0.001, saveQtyChange overwrites oldPrice with the entered price, and
	 * that value persists for later saves on this screen.
	 */
	private double oldPrice = 0;
	private double newQty = 0;
	private double newPrice = 0;
	
	private ProgressDialog progressDialog = null ;
	private NetworkConnector networkTask = null ;
	
	/**
	 * Each listener receives this activity during field initialization, before onCreate runs. The
	 * help button, relabelled with the save text in initData, gets QtyHelpClickListener.
	 */
	View.OnClickListener backClickListener = new ProductChangeQtyClickListener(this); 
	View.OnClickListener helpClickListener = new QtyHelpClickListener(this);
	View.OnClickListener warehouseClickListener = new QtyWarehouseClickListener(this) ;
	View.OnClickListener stockListClickListener = new QtyStockListClickListener(this) ;
	
	
    private void initViews(){
        backButton = (Button)findViewById(R.id.ui_titlebar_back_btn) ;
        helpButton = (Button)findViewById(R.id.ui_titlebar_help_btn) ;

        titleTextView = (TextView)findViewById(R.id.ui_titlebar_txt) ;
        productNameTextView = (TextView)findViewById(R.id.pc_sProductNameTxw);
        warehouseLayout = (LinearLayout)findViewById(R.id.pc_warehouseLl);
        warehouseTextView=(TextView)findViewById(R.id.pc_warehouseTv);

        qtyLabelTextView=(TextView)findViewById(R.id.pc_productQtyTxw);
        priceLabelTextView=(TextView)findViewById(R.id.pc_productPriceTxw);

        qtyEditText = (EditText)findViewById(R.id.pc_productQtyEdt);
        priceEditText=(EditText)findViewById(R.id.pc_productPriceEdt);

        // 获得选择框布局
        qtyLayout = (LinearLayout)findViewById(R.id.pc_productQtyLl);
        priceLayout=(LinearLayout)findViewById(R.id.pc_productPriceLl);
        stockListButton=(Button)findViewById(R.id.pc_stockListBtn);
    }

    /**
     * Must run after initViews, since the buttons and layout bound here are null until then.
     */
    private void bindListeners(){
        backButton.setOnClickListener(backClickListener);
        helpButton.setOnClickListener(helpClickListener);
        warehouseLayout.setOnClickListener(warehouseClickListener);
        stockListButton.setOnClickListener(stockListClickListener);
    }

    /**
     * Both IDs fall back to 1 when missing. A non-numeric stored value makes Long.parseLong throw,
     * which stops onCreate.
     */
    private void loadSettings(){
        SharedPreferences settings  = getSharedPreferences("settings", MODE_PRIVATE);
        shopID = Long.parseLong(settings.getString("shop_id", "1"));
        userID = Long.parseLong(settings.getString("user_id", "1"));
    }

    /**
     * Unlike ProductChangePrice, no change type is read and no dialog is shown here. The price row
     * is made visible when the first warehouse's stock is below 0.001.
     */
    private void initData(){
        helpButton.setText(getString(R.string.ordersave));
        titleTextView.setText(R.string.product_change_qty_title);

        Bundle bundle = this.getIntent().getExtras();
        productID = bundle.getLong("nProductID");
        productName = bundle.getString("sProductName");
        productUnit = bundle.getLong("nProductUnit");
        productNameTextView.setText(productName);

        loadWarehouseStock();

        if(oldQty - 0.0 <0.001){
            priceLayout.setVisibility(View.VISIBLE);
        }

        productNameTextView.setFocusable(true);
        productNameTextView.setFocusableInTouchMode(true);
        productNameTextView.requestFocus();
    }

    /**
     * Takes the first row of getWarehouses(0L) as the warehouse. With no rows, warehouseID and the
     * label keep their earlier values.
     */
    private void loadWarehouseStock(){
        SalesDocumentDao dao = new SalesDocumentDao(this);

        Cursor cursor = dao.getWarehouses(0L) ;
        if (cursor.moveToFirst()) {
            String warehouseName = cursor.getString(cursor.getColumnIndex("sName"));
            warehouseID =cursor.getLong(cursor.getColumnIndex("_id"));
            warehouseTextView.setText(warehouseName);
        }

        // Both IDs must be positive before querying; otherwise oldPrice and oldQty stay as they
        // were, which is 0 on a fresh screen.
        if(warehouseID> 0 && productID > 0){
            oldPrice = dao.getWarehouseStockPrice(productID, warehouseID);
            oldQty = dao.getStockQuantity(productID, warehouseID);
        }

        qtyEditText.setText(oldQty+"");
        priceEditText.setText(oldPrice+"");



        cursor.close();
        dao.close();
    }

	/**
	 * 保存产品变动
	 */
	public final void saveQtyChange(){
  		// There is no lower-bound check, so any two parsable numbers, including negatives, are
  		// recorded. A parse failure closes the screen without saving.
  		LocalDatabase  aLocalDatabase = new LocalDatabase(this);
  		String sProductQty =qtyEditText.getText().toString().trim();
  		String sProductPrice =priceEditText.getText().toString().trim();

  		long  now = System.currentTimeMillis();
  		double  changeQty = 0  ;
  		boolean result = true ;
            
  		try{
  			newQty = Double.parseDouble(sProductQty);
  			newPrice = Double.parseDouble(sProductPrice);
  		}
  		catch(Exception e){
  			finish();
  			return;
  		}
  			
  		// Worked example: with oldQty 10, an entry of 15 gives 100004 and changeQty 5, while 4
  		// gives 100005 and changeQty 6. Equal values give 100005 with 0.
  		if(newQty > oldQty){
  			operationType = 100004 ; 
  			//新的库存数量大于原来的值。入库
  			changeQty =newQty - oldQty ;
  		}
  		else{
  			operationType = 100005 ; 
  			//新的库存数量小于原来的值。出库
  			changeQty =oldQty - newQty ;
  		}
            
  		// Example: with no stock and an entered price of 3.5, oldPrice becomes 3.5, so adding 12
  		// units stores an amount of 42.
  		if(oldQty - 0.0 <0.001){
  			//原来没有库存时，采用新输入的价格
  			oldPrice = newPrice ;
  		}
            
    	// The inventory ID is fixed at -1 here, and the amount is changeQty times oldPrice, for
    	// example 6 times 2.0 gives 12.0 when stock drops from 10 to 4.
    	String	sProductProperty = getString(R.string.pc_product_change_message);
           
  		//更新库存
  		result = aLocalDatabase.saveProductChange(
  				shopID, 
  				operationType, 
  				productID, 
  				productName, 
  				changeQty, 
  				oldQty,
  				productUnit, 
  				oldPrice,
  				changeQty*oldPrice,
  				-1 ,
  				userID , 
  				0, 
  				"", 
  				"", 
  				warehouseID,
  				now,
  				sProductProperty);    
  		aLocalDatabase.close() ;

  		// Only a failed write closes the screen; a successful save leaves it open.
  		if(!result){
  			Toast.makeText(getApplicationContext()
  					, R.string.auth_update_fail
  					, 1000).show();
  			finish();
  		}
	}
     

     
     
     //选择仓库
     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  		LocalDatabase aLocalDatabase ;
  		SalesDocumentDao aDao ;
  		//返回值
  		String warehouseName ;
  		Cursor cursor ;
  		
  		// Only resultCode is checked, so any request that returns RESULT_OK is treated as a
  		// warehouse choice.
  		switch(resultCode){
  			case Activity.RESULT_OK:
  				Bundle bundle = data.getExtras();
  				warehouseID = bundle.getLong("warehouseID");

  				aLocalDatabase = new LocalDatabase(this) ;
  				cursor = aLocalDatabase.getWarehouseById( warehouseID);
  				// A warehouse ID with no row leaves the old name shown but still drives the stock
  				// lookup below.
  				if(cursor.getCount() > 0){
  					cursor.moveToFirst();
  					warehouseName = cursor.getString( cursor.getColumnIndex("sName") );
  					warehouseTextView.setText(warehouseName);
  				}
  				cursor.close();
  				aLocalDatabase.close();
  				
  				//根据仓库ID获得产品的价格和数量
  				aDao =   new SalesDocumentDao(this) ;
  				
  				if(warehouseID> 0 && productID > 0){
  					oldPrice = aDao.getWarehouseStockPrice(productID, warehouseID);
  					//获得该产品的库存
  					oldQty = aDao.getStockQuantity(productID, warehouseID);
  				}

  				// The price field is offered only for a warehouse without stock, matching the
  				// branch in saveQtyChange that adopts the entered price.
  				if(oldQty - 0.0 <0.001){
  					//显示输入价格的框
  					priceLayout.setVisibility(priceLayout.VISIBLE);
  				}
  				else{
  					//不显示输入价格的框
  					priceLayout.setVisibility(priceLayout.GONE);
  				}

  				qtyEditText.setText(oldQty+"");
  				priceLabelTextView.setText(String.valueOf(oldPrice));
  				priceEditText.setText(String.valueOf(oldPrice));
  				
  				aDao.close();
  			// The case has no break and falls into default, which only breaks.
  			default:
  				break;

  		}
  	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must precede setContentView, and the title layout is set after it.
		// The init steps run in order so that views exist before listeners bind.
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "product");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.product_change_quantity);
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

        initViews();
        bindListeners();
        loadSettings();
        initData();

	}
    
    @Override
    /**
     * 暂停
     */
    public void onPause() {
		// Unlike ProductChangePrice, pausing does not reload warehouse stock, so a warehouse
		// picked in onActivityResult stays in effect.
		if(networkTask != null){
			networkTask.stopConnection() ;
			networkTask = null ;
		}
		
		if(progressDialog != null){
			progressDialog.dismiss() ;
			progressDialog = null ;
		}

        super.onPause();
		
		MobclickAgent.onPause(this);
		ActivityTracker.onPause(this);
    }

    
    @Override
    public void onResume() {
	    // Analytics resume calls pair with the pause calls made in onPause.
	    super.onResume();
	    MobclickAgent.onResume(this);
	    ActivityTracker.onResume(this);
    }
	
    
    
}
