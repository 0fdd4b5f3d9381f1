/*
 * Lets a user edit one product's stock quantity and unit price in a warehouse, and records the
 * change in the local database. onCreate finds the views, binds the click listeners and reads the
 * shop and user IDs from preferences. It then runs initData, which takes the product from the
 * intent extras, loads the first listed warehouse's stock and price into oldQty, oldPrice and the
 * edit fields, and shows a two-button dialog. A warehouse returned through onActivityResult
 * reloads those values. saveQtyChange and savePriceChange compare the edited values with oldQty or
 * oldPrice to pick an operation code and pass the difference to LocalDatabase. The IDs, names and
 * operation code are static, so every instance shares them and they keep their values after the
 * screen closes.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.app.AlertDialog;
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

public class ProductChangePrice extends Activity {
    
	//获取当前店铺ID号
	private static long  shopID = 0 ;
	//获取当前用户ID号
	private static long  userID = 0 ;
	/**
	 * Holds the code picked by the last save: 100004 or 100005 from saveQtyChange, 100019 or
	 * 100020 from savePriceChange.
	 */
	private static long  operationType = 0 ;
	private static long  productUnit = 0 ;
	//产品ID号
	static  long  productID = 0 ;
	/**
	 * Because this is static, an ID from an earlier screen or an earlier warehouse choice stays in
	 * place when loadWarehouseStock finds no warehouse row.
	 */
	private static long  warehouseID = 0 ; 
	private static long  changeType = 0 ;
    //产品名称
	private static String productName = "" ;
	private static String lastHint = "";
	private static String lastNote = "";

	TextView warehouseTextView ;
	
	private TextView productNameTextView ;
	private TextView stockPriceHintTextView ;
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
	double oldQty = 0;
	/**
	 * These values come from the chosen warehouse, and each save measures the edited values
	 * against them, so they must be reloaded whenever the warehouse changes.
	 */
	private double oldPrice = 0;
	private double newQty = 0;
	private double newPrice = 0;
	
	ProgressDialog progressDialog = null ;
	NetworkConnector networkTask = null ;
	
	/**
	 * Each listener receives this activity during field initialization, before onCreate runs. The
	 * help button gets the save listener, and initData relabels that button with the save text.
	 */
	View.OnClickListener backClickListener = new ProductChangePriceReturnListener(this); 
	View.OnClickListener helpClickListener = new ProductChangePriceSaveListener(this);
	View.OnClickListener warehouseClickListener = new ProductChangePriceWarehouseListener(this) ;
	View.OnClickListener stockListClickListener = new ProductChangePriceStockListener(this) ;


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
        stockPriceHintTextView = (TextView)findViewById(R.id.pc_stockPriceHint) ;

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
     * Both IDs fall back to 1 when missing. A stored value that is not a whole number makes
     * Long.parseLong throw, which stops onCreate.
     */
    private void loadSettings(){
        SharedPreferences settings  = getSharedPreferences("settings", MODE_PRIVATE);
        shopID = Long.parseLong(settings.getString("shop_id", "1"));
        userID = Long.parseLong(settings.getString("user_id", "1"));
    }

    /**
     * Bundle.getLong yields 0 for a missing key, and a product ID of 0 makes loadWarehouseStock
     * skip the lookup, so a fresh screen shows 0.0 in both fields.
     */
    private void initData(){
        helpButton.setText(getString(R.string.ordersave));
        titleTextView.setText(R.string.product_change_price_title);

        Bundle bundle = this.getIntent().getExtras();
        changeType = bundle.getLong("nChangeType");
        productID = bundle.getLong("nProductID");
        productName = bundle.getString("sProductName");
        productUnit = bundle.getLong("nProductUnit");
        productNameTextView.setText(productName);

        loadWarehouseStock();

        // Any stock below 0.001, including zero and negative amounts, shows the quantity row;
        // nothing here hides it when stock is positive.
        if(oldQty - 0.0 <0.001){
            qtyLayout.setVisibility(View.VISIBLE);
        }

        // The two buttons hand the choice to separate listeners, and this method carries on
        // without waiting for either.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.product_change_update_title))
                .setMessage(getString(R.string.product_change_update_message))
                .setPositiveButton(getString(R.string.product_change_download_button),new ProductChangePriceProgressListener(this))
                .setNegativeButton(getString(R.string.product_change_not_download_button),new ProductChangePriceClickListener(this))
                .create().show();

        productNameTextView.setFocusable(true);
        productNameTextView.setFocusableInTouchMode(true);
        productNameTextView.requestFocus();
    }

    /**
     * Takes the first row of getWarehouses(0L) as the warehouse. With no rows, warehouseID and the
     * name label keep what they already had.
     */
    private void loadWarehouseStock(){
        SalesDocumentDao dao = new SalesDocumentDao(this);

        Cursor cursor = dao.getWarehouses(0L) ;
        if (cursor.moveToFirst()) {
            String warehouseName = cursor.getString(cursor.getColumnIndex("sName"));
            warehouseID =cursor.getLong(cursor.getColumnIndex("_id"));
            warehouseTextView.setText(warehouseName);
        }

        // Both IDs must be positive before querying; otherwise oldPrice and oldQty keep their
        // current values.
        if(warehouseID> 0 && productID > 0){
            oldPrice = dao.getWarehouseStockPrice(productID, warehouseID);
            oldQty = dao.getStockQuantity(productID, warehouseID);
        }

        // Concatenating a double writes a decimal point, so a stock of 5 appears as 5.0.
        qtyEditText.setText(oldQty+"");
        priceEditText.setText(oldPrice+"");



        cursor.close();
        dao.close();
    }
	
	/**
     * 保存产品变动
     */
     final   void saveQtyChange(){
  		// This method is package-private and final, so other classes in this package can start the
  		// save. A parse failure closes the screen without recording anything.
  		LocalDatabase  aLocalDatabase = new LocalDatabase(this);
  		String sProductQty =qtyEditText.getText().toString().trim();
  		String sProductPrice =priceEditText.getText().toString().trim();

  		long  now = System.currentTimeMillis();
  		double changeQty = 0  ;
  		boolean result = true ;

  		try{
  			// If parsing fails, the screen closes without recording anything.
  			newQty = Double.parseDouble(sProductQty);
  			newPrice = Double.parseDouble(sProductPrice);
  		}
  		catch(Exception e){
  			finish();
  			return;
  		}

  		// If either value is under 0.001, a warning is shown, nothing is recorded and the screen
  		// stays open for correction.
  		if ( newQty <0.001 || newPrice<0.001){
  			Toast.makeText(getApplicationContext()
  					, getString(R.string.pc__change_price_check_price_qty), 2000).show();
  		}
  		else{
  			// Worked example: with oldQty 10, a newQty of 15 gives code 100004 and changeQty 5,
  			// while a newQty of 4 gives 100005 and changeQty 6. Equal values fall to 100005 with
  			// changeQty 0.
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
            // The stored amount is changeQty times the new price, for example 5 times 3.5 gives
            // 17.5. The inventory ID comes from a string resource, and Long.parseLong throws if
            // that string is not numeric.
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
  					newPrice,
  					changeQty*newPrice,
  					Long.parseLong(getString( R.string.default_nPhysicalInventoryID)) ,
  					userID,
  					0,
  					"",
  					"",
  					warehouseID,
  					now,
  					sProductProperty);
  			aLocalDatabase.close() ;

  			// Only a failed write closes the screen; after a successful save the screen stays
  			// open.
  			if(!result){
  				Toast.makeText(getApplicationContext()
  						, R.string.auth_update_fail
  						, 1000).show();
  				finish();
  			}
  		}
	}
	
     
     /**
      * Unlike saveQtyChange, there is no lower-bound check, so any parsable price and quantity are
      * saved. The quantity field must still parse, because it scales the amount.
      */
     final   void savePriceChange(){
 		LocalDatabase  aLocalDatabase = new LocalDatabase(this);
 		String sProductPrice =priceEditText.getText().toString().trim();

 		long  now = System.currentTimeMillis();
 		double  changePrice = 0  ;
 		String sProductProperty ;

 		try{
 			newPrice = Double.parseDouble(sProductPrice);
 			newQty = Double.parseDouble(qtyEditText.getText().toString().trim());
 		}
 		catch(Exception e){
 			finish();
 			return;
 		}

 			// Worked example: oldPrice 8, newPrice 10 and newQty 5 give code 100019, changePrice 2
 			// and an amount of 10, which is passed twice. A lower or equal price gives 100020 with
 			// oldPrice minus newPrice.
 			if(newPrice >oldPrice){
 				operationType = 100019 ;
 				changePrice =newPrice - oldPrice ;
 			}
 			else{
 				operationType = 100020 ;
 				changePrice =oldPrice - newPrice ;
 			}

 			sProductProperty = getString(R.string.pc_product_price_change_message);

 			//更新库存
 			boolean result = aLocalDatabase.saveProductPriceChange(
 					shopID,
 					operationType,
 					productID,
 					productName,
 					0,
 					oldQty,
 					productUnit,
 					changePrice,
 					changePrice*newQty,
 					changePrice*newQty,
 					Long.parseLong(getString( R.string.default_nPhysicalInventoryID)) ,
 					userID,
 					0,
 					"",
 					"",
 					warehouseID,
 					now,
 					sProductProperty);
 			aLocalDatabase.close() ;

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
 		// warehouse choice; other result codes change nothing.
 		switch(resultCode){
 			case Activity.RESULT_OK:
 				Bundle bundle = data.getExtras();
 				warehouseID = bundle.getLong("warehouseID");

 				aLocalDatabase = new LocalDatabase(this) ;
 				cursor = aLocalDatabase.getWarehouseById( warehouseID);
 				// A warehouse ID with no matching row leaves the old name on screen but still
 				// drives the stock lookup below.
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

 				// Unlike initData, this branch also hides the quantity row when the newly chosen
 				// warehouse holds 0.001 or more.
 				if(oldQty - 0.0 <0.001){
 					qtyLayout.setVisibility(qtyLayout.VISIBLE);
 				}
 				else{
 					qtyLayout.setVisibility(qtyLayout.GONE);
 				}

 				qtyEditText.setText(oldQty+"");
 				// String.valueOf on a double shows a price of 3 as 3.0 in both the label and the
 				// field.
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
		// requestWindowFeature has to come before setContentView, and the custom title layout can
		// only be set after it. The init steps then run in order, because binding needs the views
		// found first.
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "product");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.product_change_price);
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
		// Each of these is stopped and then nulled, so a later pause skips it.
		if(networkTask != null){
			networkTask.stopConnection() ;
			networkTask = null ;
		}
		
		if(progressDialog != null){
			progressDialog.dismiss() ;
			progressDialog = null ;
		}

        // When getWarehouses returns rows, this reloads the first listed warehouse, so after a
        // pause oldQty, oldPrice and both fields reflect that warehouse rather than one picked
        // through onActivityResult.
        loadWarehouseStock();

        if(oldQty - 0.0 <0.001){
            qtyLayout.setVisibility(qtyLayout.VISIBLE);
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
