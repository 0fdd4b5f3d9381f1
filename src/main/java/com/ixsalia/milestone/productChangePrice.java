/*
 * Lets the user adjust the stock quantity and price of one product in a chosen warehouse and
 * records the change in the local database. onCreate binds views and listeners, reads shop and
 * user ids from preferences, then takes the product from the intent extras and loads its stock for
 * the first warehouse found, filling both edit fields. A warehouse picked later arrives through
 * onActivityResult and reloads the stock the same way. saveQtyChange and savePriceChange each
 * parse both fields and write one change row whose operation code follows the direction of the
 * change. Most ids are static, so they outlive an instance until overwritten.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.sales.SalesDocumentDao;
import com.umeng.analytics.MobclickAgent;

public class productChangePrice extends Activity
{
  /**
   * Static fields are shared by all instances, so a value set by an earlier screen stays until
   * loadSettings, initFromIntent, refreshStock, onActivityResult or a save method overwrites it.
   */
  private static long shopId=0;
  private static long userId=0;
  static long productId = 0L;
  private static long warehouseId = 0L;
  private static long operationType=0;
  private static long changeType = 0L;
  private static long productUnit=0;
  private static String productName = "";
  private  static String pendingText = "";
  private static String pendingNote = "";
  /**
   * Stock values for the current product and warehouse; they stay 0.0 until both ids are positive
   * and a lookup runs.
   */
  double currentQty;
  private double currentPrice;
  private double newQty;
  private double newPrice;
  TextView warehouseText;
  private Button backButton;
  private Button helpButton;
  private Button stockListButton;
  private TextView titleText;
  private LinearLayout warehouseLayout;
  private LinearLayout qtyLayout;
  private LinearLayout priceLayout;
  private TextView qtyLabel;
  private TextView priceLabel;
  private TextView productNameView;
  private EditText qtyEdit;
  private EditText priceEdit;
  private TextView stockPriceHintView;
  /**
   * onPause treats a non-null progressDialog as the sign that a download ran, then clears both
   * fields.
   */
  ProgressDialog progressDialog = null;
  NetworkConnector syncTask = null;
  
  public productChangePrice()
  {
    this.currentQty = 0.0D;
    this.currentPrice = 0.0D;
    this.newQty = 0.0D;
    this.newPrice = 0.0D;
  }
  
  /**
   * Records a quantity adjustment as an absolute difference plus a direction code: current 10 and
   * new 4 gives code 100005 and qtyDelta 6, stored with a total of 6 times the new price.
   */
  final void saveQtyChange()
  {
	  LocalDatabase localDb = new LocalDatabase(this);
  
    String qtyText = this.qtyEdit.getText().toString().trim();
    String priceText = this.priceEdit.getText().toString().trim();
    long now = System.currentTimeMillis();
    // A parse failure calls finish() and returns without recording anything.
    try
    {
      this.newQty = Double.parseDouble(qtyText);
      this.newPrice = Double.parseDouble(priceText);
    }
    catch (Exception e)
    {
      finish();
      return;
    }
    double qtyDelta;
    String message;
    // Values under 0.001, including zero and negatives, only raise a toast; nothing is written and
    // the screen stays open.
    if ((this.newQty - 0.0D < 0.001) || (this.newPrice - 0.0D < 0.001)) {
      Toast.makeText(getApplicationContext(), 
        getString(R.string.pc__change_price_check_price_qty), 2000).show();
    } else {
    // Equal quantities take the else branch, giving code 100005 with a delta of 0.
    if (this.newQty > this.currentQty)
    {
      operationType = 100004;
      qtyDelta = this.newQty - this.currentQty;
    }
    else
    {
      operationType = 100005;
      qtyDelta = this.currentQty - this.newQty;
      
    }
    message = getString(R.string.pc_product_change_message);
    // The inventory id comes from a string resource parsed as a long, so a non-numeric resource
    // throws NumberFormatException here.
    boolean saved=localDb.insertProductChange(shopId, operationType, productId, 
      productName, qtyDelta, currentQty, productUnit, newPrice, qtyDelta*newPrice, 
      Long.parseLong(getString(R.string.default_nPhysicalInventoryID)), 
      userId, 0, "", "", warehouseId, 
      now, message);
    localDb.close();
    
 	// On success nothing more happens here; on failure a toast shows and the activity finishes.
 	if (!saved) {
      Toast.makeText(getApplicationContext(), R.string.auth_update_fail, 1000).show();
      finish();
    } }
  }
  
  /**
   * Same flow as saveQtyChange but driven by price: code 100019 when the new price is higher,
   * otherwise 100020 (equal included), with a quantity delta of 0; price 5 to 3 at quantity 4
   * gives a difference of 2 and a total of 8, passed twice.
   */
  final void savePriceChange()
  {
	  LocalDatabase localDb = new LocalDatabase(this);
    String priceText = this.priceEdit.getText().toString().trim();
    String qtyText = this.qtyEdit.getText().toString().trim();
    long now = System.currentTimeMillis();
    try
    {
      this.newPrice = Double.parseDouble(priceText);
      this.newQty = Double.parseDouble(qtyText);
    }
    catch (Exception e)
    {
      finish();
      return;
    }
    double priceDifference;
    if (this.newPrice > this.currentPrice)
    {
      operationType = 100019;
      priceDifference = this.newPrice - this.currentPrice;
    }
    else
    {
      operationType = 100020;
      priceDifference = this.currentPrice - this.newPrice;
    }
    String message = getString(R.string.pc_product_price_change_message);
    boolean saved=localDb
      .insertProductChange(shopId, operationType, productId, 
      productName, 0.0D, currentQty, productUnit, priceDifference, priceDifference*newQty, priceDifference*newQty, 
      Long.parseLong(getString(R.string.default_nPhysicalInventoryID)), 
      userId, 0, "", "", warehouseId, 
      now, message);
    localDb.close();
    if (!saved)
    {
      Toast.makeText(getApplicationContext(), R.string.auth_update_fail, 1000).show();
      finish();
    }
  }                        
  
  /**
   * Needs setContentView to have run first, otherwise findViewById returns null and later calls
   * fail.
   */
  private void bindViews() {
	  	this.backButton = ((Button)findViewById(R.id.ui_titlebar_back_btn));
	    this.helpButton = ((Button)findViewById(R.id.ui_titlebar_help_btn));
	    this.titleText = ((TextView)findViewById(R.id.ui_titlebar_txt));
	    this.productNameView = ((TextView)findViewById(R.id.pc_sProductNameTxw));
	    this.warehouseLayout = ((LinearLayout)findViewById(R.id.pc_warehouseLl));
	    this.warehouseText = ((TextView)findViewById(R.id.pc_warehouseTv));
	    this.qtyLabel = ((TextView)findViewById(R.id.pc_productQtyTxw));
	    this.priceLabel = ((TextView)findViewById(R.id.pc_productPriceTxw));
	    this.qtyEdit = ((EditText)findViewById(R.id.pc_productQtyEdt));
	    this.priceEdit = ((EditText)findViewById(R.id.pc_productPriceEdt));
	    this.stockPriceHintView = ((TextView)findViewById(R.id.pc_stockPriceHint));
	    this.qtyLayout = ((LinearLayout)findViewById(R.id.pc_productQtyLl));
	    this.priceLayout = ((LinearLayout)findViewById(R.id.pc_productPriceLl));
	    this.stockListButton = ((Button)findViewById(R.id.pc_stockListBtn));
  }
  
  /**
   * Depends on bindViews, since it dereferences the bound buttons and layout.
   */
  private void bindListeners() {
    this.backButton.setOnClickListener(this.backClickListener);
    this.helpButton.setOnClickListener(this.helpClickListener);
    this.warehouseLayout.setOnClickListener(this.warehouseClickListener);
    this.stockListButton.setOnClickListener(this.stockListClickListener);
  }
  
  /**
   * Ids are stored as strings; a missing key reads as 1, and a non-numeric value throws
   * NumberFormatException.
   */
  private void loadSettings() {
    SharedPreferences prefs = getSharedPreferences(
      "settings", MODE_PRIVATE);
    shopId = Long.parseLong(prefs.getString("shop_id", "1"));
    userId = Long
      .parseLong(prefs.getString("user_id", "1"));
  }
  
  /**
   * getExtras() must not be null here; missing long keys read as 0, and a productId of 0 makes
   * refreshStock skip the stock lookup.
   */
  private void initFromIntent() {
    this.helpButton.setText(getString(R.string.ordersave));
    this.titleText.setText(R.string.product_change_price_title);
    Bundle extras = getIntent().getExtras();
    changeType = extras.getLong("nChangeType");
    productId = extras.getLong("nProductID");
    productName = extras.getString("sProductName");
    productUnit = extras.getLong("nProductUnit");
    this.productNameView.setText(productName);
    refreshStock();
    // Here the quantity row is only ever made visible; onActivityResult also hides it when stock
    // is present.
    if (this.currentQty - 0.0D < 0.001D) {
      this.qtyLayout.setVisibility(View.VISIBLE);
    }
    // The two buttons are handled by ProductChangePriceConfirmListener and
    // ProductChangePriceCancelListener, each given this activity.
    AlertDialog dialog = new AlertDialog.Builder(this).setTitle(
      getString(R.string.product_change_update_title)).setMessage(
      getString(R.string.product_change_update_message)).setPositiveButton(
      getString(R.string.product_change_download_button), new ProductChangePriceConfirmListener(this))
      .setNegativeButton(
      getString(R.string.product_change_not_download_button),
      new ProductChangePriceCancelListener(this)).create();
    dialog.show();
    
    // Focus moves to the product name view, so neither edit field holds it when the screen opens.
    this.productNameView.setFocusable(true);
    this.productNameView.setFocusableInTouchMode(true);
    this.productNameView.requestFocus();
  }
  
  /**
   * Takes the first row of getWarehouses(0) as the warehouse; with an empty cursor, warehouseId
   * and the warehouse text keep their previous values.
   */
  private void refreshStock() {
	  SalesDocumentDao salesDao = new SalesDocumentDao(this);
    Cursor cursor = salesDao.getWarehouses(0);
    if (cursor.moveToFirst())
    {
      String warehouseName = cursor.getString(cursor
        .getColumnIndex("sName"));
      warehouseId = cursor.getLong(cursor
        .getColumnIndex("_id"));
      this.warehouseText.setText(warehouseName);
      
    }
    
    // Both ids must be positive, otherwise currentPrice and currentQty keep whatever they held
    // before.
    if ((warehouseId > 0L) && (productId > 0L))
    {
      this.currentPrice = salesDao.getStockPrice(productId, warehouseId);
      this.currentQty = salesDao.getStockQty(productId, warehouseId);
    }
    // String.valueOf prints the double as is, so empty stock shows as 0.0.
    this.qtyEdit.setText(new StringBuilder(String.valueOf(this.currentQty)).toString());
    this.priceEdit.setText(new StringBuilder(String.valueOf(this.currentPrice)).toString());
    cursor.close();
    salesDao.close();
  }
  
  /**
   * Field initializers run before the constructor body, so these listeners exist by the time
   * onCreate calls bindListeners.
   */
  View.OnClickListener backClickListener = new ProductChangePriceCloseListener(this);
   
  View.OnClickListener helpClickListener = new ProductChangePriceSaveListener(this);
  
  View.OnClickListener warehouseClickListener = new ProductChangePriceWarehouseListener(this);
  
  View.OnClickListener stockListClickListener = new ProductChangePriceStockListener(this);
  
  /**
   * requestCode is ignored, so any RESULT_OK result is read as a warehouse pick and must carry
   * extras with warehouseID.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only RESULT_OK is handled. A cancelled picker leaves every value unchanged.
    switch (resultCode)
    {
    default: 
      return;
    case RESULT_OK: 
      warehouseId = data.getExtras().getLong("warehouseID");
      LocalDatabase localDb = new LocalDatabase(this);
      Cursor cursor = localDb.getWarehouseById(warehouseId);
      // An id with no row leaves the old warehouse name on screen while warehouseId already holds
      // the new value.
      if (cursor.getCount() > 0)
      {
        cursor.moveToFirst();
        String warehouseName = cursor.getString(cursor
          .getColumnIndex("sName"));
        this.warehouseText.setText(warehouseName);
        }
      cursor.close();
      localDb.close();
      SalesDocumentDao salesDao = new SalesDocumentDao(this);
      // If the new id is not positive, the stock values from the previous warehouse remain.
      if ((warehouseId > 0L) && (productId > 0L))
      {
        this.currentPrice = salesDao.getStockPrice(productId, warehouseId);
        this.currentQty = salesDao.getStockQty(productId, warehouseId);
      }
      // Unlike initFromIntent, this toggles both ways: shown when stock is under 0.001, hidden
      // otherwise.
      if (this.currentQty - 0.0D < 0.001D) {
        this.qtyLayout.setVisibility(View.VISIBLE);
      } else {
        this.qtyLayout.setVisibility(View.GONE);
      }
      this.qtyEdit.setText(new StringBuilder(String.valueOf(this.currentQty)).toString());
      // Unlike refreshStock, this also writes the price into priceLabel.
      this.priceLabel.setText(new StringBuilder(String.valueOf(this.currentPrice)).toString());
      this.priceEdit.setText(new StringBuilder(String.valueOf(this.currentPrice)).toString());
      salesDao.close();
    }
    
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    MobclickAgent.onEvent(this, "product");
    // The window feature must be requested before setContentView, and setFeatureInt applies the
    // title bar layout after it.
    requestWindowFeature(7);
    setContentView(R.layout.product_change_price);
    getWindow().setFeatureInt(7, R.layout.ui_titlebar);
    // Views are bound before listeners are attached and before initFromIntent writes into them.
    bindViews();
    bindListeners();
    loadSettings();
    initFromIntent();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Only the first back press acts; auto-repeat events are ignored. It moves focus to the save
    // button, then simulates a click on the back button.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {

      this.helpButton.setFocusable(true);
      this.helpButton.setFocusableInTouchMode(true);
      this.helpButton.requestFocus();
      
      this.backButton.performClick();
    }
    // Returns false, reporting the key as not consumed.
    return false;
  }
  
  @Override
  public void onPause()
  {
    // Captured before progressDialog is cleared below, because the reload decision depends on it.
    boolean downloading = this.progressDialog != null;
    if (this.syncTask != null)
    {
      this.syncTask.stopConnection();
      // Clearing the reference means a later pause does not stop the same connection again.
      this.syncTask = null;
    }
    if (this.progressDialog != null)
    {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
    // Stock is reloaded after a download (the network receiver calls onPause when it ends); a
    // plain pause keeps the values typed in the quantity and price fields.
    if (downloading) {
      refreshStock();
      if (this.currentQty - 0.0D < 0.001D) {
        this.qtyLayout.setVisibility(View.VISIBLE);
      }
    }
    super.onPause();
    MobclickAgent.onPause(this);
    ActivityTracker.onActivityPaused(this); 
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this); 
    ActivityTracker.onActivityResumed(this); 
  }
}
