/*
 * Lets the user pick products and quantities to move from the source warehouse to the target
 * warehouse, then writes the move in the background. onCreate reads both warehouse ids and the
 * operator from settings and loads the source warehouse's stock into the list. Tapping a row opens
 * a quantity dialog whose result onSingleAdd folds into selectedItems and totalAmount, while
 * onBatchAdd applies one quantity to every listed row. Confirming starts StockMoveThread, which
 * saves selectedItems through stockMoveWriter and reports back through resultHandler.
 */
package com.ixsalia.modules.stockmove;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.StockManager;
import com.ixsalia.modules.StockMultiselectionActivity;
import com.ixsalia.ui.dialog.OptionDialogBuilder;
import com.ixsalia.ui.listview.CursorListAdapter3;
import com.ixsalia.util.SettingsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class StockMoveProductSelection extends StockMultiselectionActivity
{
  /**
   * Created in bindListeners before the first search, because refreshAdapter reads its decimal
   * point setting; this class, the thread and the back key listener all share this one instance.
   */
  StockMoveWriter stockMoveWriter;
  
  /**
   * 目标仓库的id
   */
  long targetWarehouseId = 0L;
  /**
   * Wait dialog shown while StockMoveThread runs; MoveResultHandler hides it and sets it back to
   * null.
   */
  AlertDialog progressDialog;
  /**
   * Created along with the activity, so its messages are handled on the activity's thread rather
   * than on StockMoveThread.
   */
  Handler resultHandler = new MoveResultHandler(this);
  /**
   * Row picked in onItemSelected: name, unit and price, plus the temporary keys sId and fStockQty
   * that onSingleAdd reads and removes before storing the object.
   */
  private JSONObject selectedProduct;
  String operatorName;
  
  DialogInterface.OnKeyListener backKeyListener = new BackKeyListener(this);
  
  @Override
  protected void saveSelection()
  {
  }
  
  private double min(double d1, double d2)
  {
    return d1 > d2 ? d2 : d1;
  }
  
  /**
   * Closes the old adapter's cursor, then builds a new adapter over this.cursor with the given
   * query string, the current row count, selectedItems and viewIds; the caller must still set the
   * new adapter on the list.
   */
  private void refreshAdapter(String query)
  {
    if ((this.adapter != null) && (this.adapter.getCursor() != null)) {
      this.adapter.getCursor().close();
    }
    this.adapter = new CursorListAdapter3(this, R.layout.simpletextview_8_selectpro, this.cursor, new String[] { "sWarehouseName", "nProductID", "sProductName", "nQuantity", "sProductUnit", "nUnit", "fStockPrice" }, new int[] { R.id.stock_warehouseValue, R.id.stock_productIDValue, R.id.stock_productNameValue, R.id.stock_qtyValue, R.id.productUnitValue, R.id.productUnitIDValue, R.id.stockPriceValue }, this.stockMoveWriter.getDecimalPointSetting(), query, this.cursor.getCount(), this.selectedItems, this.itemCheckListener, this.viewIds);
  }
  
  /**
   * Must run before bindListeners, whose first search uses lastClickedId as the source warehouse;
   * it also clears any stored stock move data.
   */
  private void bindViews()
  {
    SettingsStore settingsStore = new SettingsStore(this);
    this.shopId = settingsStore.getShopId();
    // the source warehouse chosen on the stock move screen (SettingsStore.setSourceWarehouseId)
    this.lastClickedId = getSharedPreferences("settings", MODE_PRIVATE).getLong("SourceWarehouseId", 0);
    this.targetWarehouseId = settingsStore.getTargetWarehouseId();
    this.operatorName = settingsStore.getOperatorName();
    settingsStore.setStockMoveData(null);
    settingsStore.close();
  }
  
  private void bindListeners()
  {
    this.promptText = getString(R.string.stock_check_stockmovenumber);
    ((TextView)findViewById(R.id.ui_titlebar_txt)).setText(R.string.mainmenu_stockmove);
    this.helpButton.setText(R.string.product_type_edit_save);
    // saveItems reads each quantity under this same literal key, so the two strings must stay
    // equal.
    this.amountKey = "2131495560";
    this.stockMoveWriter = new StockMoveWriter(this);
    this.selectedItems = new JSONObject();
    this.helpButton.setFocusable(true);
    this.helpButton.setFocusableInTouchMode(true);
    this.helpButton.requestFocus();
    this.idColumn = "nProductID";
    this.reservedIndex = R.id.stock_productIDValue;
    this.reservedCount = R.id.stock_qtyValue;
    // Layout and view ids the adapter uses to find each row's key, check box and quantity fields;
    // if a put throws, the exception is only logged and the later keys stay unset.
    this.viewIds = new JSONObject();
    try
    {
      this.viewIds.put("layoutId", R.layout.simpletextview_8_selectpro);
      this.viewIds.put("tvPrimaryKeyId", R.id.stock_productIDValue);
      this.viewIds.put("checkedTextViewId", R.id.stock_move_checktextview);
      this.viewIds.put("rlCheckedViewParentId", R.id.checktextview_parent);
      this.viewIds.put("arrDefaultValues", new int[] { -1 });
      this.viewIds.put("arrInputNumberTvIds", new int[] { R.id.stock_move_qty });
      this.viewIds.put("arrCalculatingFieldIDs", new int[] { R.id.stock_qtyValue, R.id.stock_move_qty });
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    this.searchKeyword = "";
    // Loads the source warehouse's full stock list with an empty keyword; totalCount is taken from
    // the cursor that the search leaves in this.cursor.
    searchGoods(this.searchKeyword);
    this.totalCount = this.cursor.getCount();
  }
  
  @Override
  protected void onSingleAdd()
  {
    String input = ((com.ixsalia.ui.edittext.EditText)this.dialog.getWindow().findViewById(R.id.qtyEdt)).getText().toString().trim();
    // Empty or "null" input only closes the dialog and keeps the current selection.
    if (("null".equals(input.toLowerCase())) || ("".equals(input)) || (input == null))
    {
      this.dialog.dismiss();
      return;
    }
    double qty;
    try
    {
      qty = Double.parseDouble(input);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Toast.makeText(this, R.string.stock_check_input_number, Toast.LENGTH_SHORT).show();
      return;
    }
    try
    {
      String productId = this.selectedProduct.getString("sId");
      double stockQty = this.selectedProduct.getDouble("fStockQty");
      // The temporary keys are removed before selectedProduct is stored, so only the product
      // fields and the amount reach the writer.
      this.selectedProduct.remove("sId");
      this.selectedProduct.remove("fStockQty");
      if (qty < 0.0D) {
        Toast.makeText(this, R.string.stock_check_fz_toast1, Toast.LENGTH_SHORT).show();
        return;
      }
      // the moved quantity can't exceed the stock
      double moveQty = min(qty, stockQty);
      // If the product is already selected, its old amount is first taken out of totalAmount: with
      // an old amount of 3, stock of 8 and input of 10, moveQty is 8 and the net change is +5.
      if (this.selectedItems.has(productId))
      {
        double previousQty = this.selectedItems.getJSONObject(productId).getDouble(amountKey);
        this.totalAmount -= previousQty;
      }
      // A zero amount drops the product and clears the select-all box; the old amount stays
      // subtracted.
      if (moveQty == 0.0D)
      {
        this.selectedItems.remove(productId);
        this.selectAllCheck.setChecked(false);
      }
      else
      {
        this.selectedProduct.put(amountKey, moveQty);
        this.selectedItems.put(productId, this.selectedProduct);
        this.totalAmount += moveQty;
        updateSelectAllState();
      }
      refreshList();
      this.dialog.dismiss();
      this.dialog.hide();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  protected void onBeforeQuickInput()
  {
    // Sets quickInputCount from the number of selected products: under 300 gives 0, 300–999 gives
    // 1, 1000–1999 gives 3, 2000–3999 gives 10, and 4000 or more gives 20, so 1500 selections give
    // 3.
    int i = this.selectedItems.length();
    if (i < 300) {
      this.quickInputCount = 0;
    } else if ((i >= 300) && (i < 1000)) {
      this.quickInputCount = 1;
    } else if ((i >= 1000) && (i < 2000)) {
      this.quickInputCount = 3;
    } else if ((i >= 2000) && (i < 4000)) {
      this.quickInputCount = 10;
    } else {
      this.quickInputCount = 20;
    }
  }
  
  @Override
  protected void onQuickInputConfirmed()
  {
    // The thread starts before the wait dialog is shown; the dialog gets backKeyListener, so a
    // back press while saving sets the writer's cancel flag.
    new StockMoveThread(this).start();
    this.progressDialog = new OptionDialogBuilder(this).showWaitDialog(this.backKeyListener);
  }
  
  @Override
  protected void searchGoods(final String searchKeyword)
  {
    if ((this.cursor != null) && (!this.cursor.isClosed())) {
      this.cursor.close();
    }
    JSONObject selection = null;
    if (this.selectAllActive) {
      selection = this.selectedItems;
    }
    StockManager stockManager = new StockManager(this);
    String debug = stockManager.buildQuery(searchKeyword, this.lastClickedId, selection, "T_STOCK.nProductID");
    this.cursor = stockManager.queryStockList(searchKeyword, this.lastClickedId, selection, "T_STOCK.nProductID");
    this.searchInput.setHint(this.cursor.getCount() + getString(R.string.pl_inventorySearchHint));
    
    refreshAdapter(debug);
    
    this.listView.setAdapter(this.adapter);
    this.adapter.notifyDataSetChanged();
    
    // The adapter keeps the cursor from the first query, while this.cursor is replaced by a second
    // query with the same arguments; onBatchAdd and onDestroy then work with that second cursor.
    this.cursor = stockManager.queryStockList(searchKeyword, this.lastClickedId, selection, "T_STOCK.nProductID");
    stockManager.close();
  }
  
  @Override
  protected void onBatchAdd() {
    String input =
      ((EditText)this.dialog.getWindow().findViewById(R.id.qtyEdt)).getText().toString()
        .trim();
    // Unlike onSingleAdd, empty input shows the number prompt instead of closing the dialog, and
    // zero closes the dialog without changing anything.
    if ((("null".equals(input.toLowerCase())) || ("".equals(input)) || (input == null))) {
      Toast.makeText(this, R.string.stock_check_input_number, Toast.LENGTH_SHORT).show();
      return;
    }
    double qty;
    try {
      qty = Double.parseDouble(input);
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(this, R.string.stock_check_input_number, Toast.LENGTH_SHORT)
        .show();
      return;
    }
    if (qty < 0.0D) {
      Toast.makeText(this, R.string.stock_check_fz_toast1, Toast.LENGTH_SHORT)
      .show();
      return;
    }
    if (qty == 0.0D) {
      dismissDialog();
      return;
    }
    // Gives every row of this.cursor the requested amount, capped by that row's stock: an input of
    // 5 over stocks of 3 and 10 stores 3 and 5, replacing any earlier amounts in totalAmount. A
    // row with stock 0 is stored with amount 0.
    this.cursor.moveToFirst();
    for (int i = 0; i < this.cursor.getCount(); i++) {
      String productId = this.cursor.getString(this.cursor.getColumnIndex("nProductID"));
      String stockQty = this.cursor.getString(this.cursor.getColumnIndex("nQuantity"));
      
      try {
        double moveQty = min(qty, Double.parseDouble(stockQty));
        if (this.selectedItems.has(productId)) {
          double previousQty = this.selectedItems.getJSONObject(productId).getDouble(this.amountKey);
          this.totalAmount -= previousQty;
        }
        
        JSONObject item = new JSONObject();
        item.put("sProductName", this.cursor.getString(this.cursor.getColumnIndex("sProductName")));
        item.put("nProductUnit", this.cursor.getLong(this.cursor.getColumnIndex("nUnit")));
        item.put("fStockPrice", this.cursor.getDouble(this.cursor.getColumnIndex("fStockPrice")));
        item.put(this.amountKey, moveQty);
        
        this.selectedItems.put(productId, item);
        this.totalAmount += moveQty;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      this.cursor.moveToNext();
    }
    
    refreshList();
    this.selectAllCheck.setChecked(true);
    dismissDialog();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    bindViews();
    bindListeners();
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // After searchGoods the adapter's cursor and this.cursor are separate objects, so both are
    // closed.
    if ((this.adapter != null) && (this.adapter.getCursor() != null)) {
      this.adapter.getCursor().close();
    }
    if ((this.cursor != null) && (!this.cursor.isClosed())) {
      this.cursor.close();
    }
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
  }
  
  @Override
  public void onItemSelected(View view)
  {
    String productId = ((TextView)view.findViewById(R.id.stock_productIDValue)).getText().toString().trim();
    String stockQty = ((TextView)view.findViewById(R.id.stock_qtyValue)).getText().toString().trim();
    String productName = ((TextView)view.findViewById(R.id.stock_productNameValue)).getText().toString().trim();
    String unitId = ((TextView)view.findViewById(R.id.productUnitIDValue)).getText().toString().trim();
    String stockPrice = ((TextView)view.findViewById(R.id.stockPriceValue)).getText().toString().trim();
    String unitName = ((TextView)view.findViewById(R.id.productUnitValue)).getText().toString().trim();
    String moveQty = ((TextView)view.findViewById(R.id.stock_move_qty)).getText().toString().trim();
    try
    {
      // Values come from the row's text views; buildProductJson parses the unit id and the price
      // as numbers.
      this.selectedProduct = this.stockMoveWriter.buildProductJson(new String[] { productName, unitId, stockPrice });
      this.selectedProduct.put("sId", productId);
      this.selectedProduct.put("fStockQty", Double.parseDouble(stockQty));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // Opens the quantity dialog with an offset of minus a third of the row height (a 150 px row
    // gives -50), passing this.handler and the name, prompt, unit and the row's current move
    // quantity.
    this.dialog = new OptionDialogBuilder(this).showQtyDialog(-view.getHeight() / 3, this.handler, new String[] { productName, getString(R.string.stock_check_stockmovenumber), unitName, moveQty });
  }
}
