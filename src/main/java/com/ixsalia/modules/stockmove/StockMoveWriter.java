/*
 * Writes a stock move as paired stock lines inside one transaction. For each selected product it
 * writes an outgoing line for the source warehouse and an incoming line for the target warehouse,
 * all under one order number. saveStockMove wraps saveItems in the transaction and turns any
 * exception, including a cancel, into false. The constructor reads the decimal point setting and
 * the shop and user ids from the "settings" preferences.
 */
package com.ixsalia.modules.stockmove;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.data.DocumentNumberSequence;
import com.ixsalia.data.ProductDocManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StockMoveWriter extends ProductDocManager
{
  private Context context;
  protected long userId;
  protected long shopId;
  private boolean cancelled;
  /**
   * Static, so each construction overwrites it for all instances; it is "2" when the preference is
   * missing.
   */
  protected static String decimalPointSetting = "";
  
  public StockMoveWriter(Context context)
  {
    super(context);
    this.context = context;
    SharedPreferences settings = this.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    decimalPointSetting = settings.getString("cf_DecimalPointSetting", "2");
    // Missing shop or user ids fall back to fixed defaults; a non-numeric stored value makes
    // Long.parseLong throw NumberFormatException.
    this.shopId = Long.parseLong(settings.getString("shop_id", "1338293749842"));
    this.userId = Long.parseLong(settings.getString("user_id", "1338293749883"));
    this.cancelled = false;
  }
  
  /**
   * Expects the values in the order name, unit id, price, as onItemSelected passes them; the unit
   * id and price must parse as numbers.
   */
  public JSONObject buildProductJson(String[] values)
    throws JSONException
  {
    JSONObject product = new JSONObject();
    product.put("sProductName", values[0]);
    product.put("nProductUnit", Long.parseLong(values[1]));
    product.put("fStockPrice", Double.parseDouble(values[2]));
    return product;
  }
  
  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }
  
  public boolean saveStockMove(JSONObject items, long outTransactionType, long inTransactionType, double amount, long partnerId, long partnerType, String contact, String mobile, long sourceWarehouseId, long targetWarehouseId, long timestamp, String operatorName)
  {
    super.beginTransaction();
    // The flag is reset at the start, so a back press made before saving began does not cancel
    // this run.
    setCancelled(false);
    try
    {
      saveItems(items, outTransactionType, inTransactionType, amount, partnerId, partnerType, contact, mobile, sourceWarehouseId, targetWarehouseId, timestamp, operatorName);
      // Reached only when saveItems returns normally; on any exception the transaction ends
      // without being marked successful, and false is returned.
      super.setTransactionSuccessful();
    }
    catch (Exception e)
    {
      super.endTransaction();
      e.printStackTrace();
      return false;
    }
    super.endTransaction();
    return true;
  }
  
  private void saveItems(JSONObject items, long outTransactionType, long inTransactionType, double amount, long partnerId, long partnerType, String contact, String mobile, long sourceWarehouseId, long targetWarehouseId, long timestamp, String operatorName)
    throws Exception
  {
    Iterator<String> iterator = items.keys();
    int i = 0;
    DocumentNumberSequence sequence = new DocumentNumberSequence(this.context);
    // One order number serves the whole move. The sequence value is read before the loop and
    // written back, plus one, only after every item is saved, so a cancelled or failed move leaves
    // it unchanged.
    String orderNo = sequence.getOrderNo("100013");
    long currentNumber = sequence.getSequence("100013");
    
    while (iterator.hasNext())
    {
      i++;
      String productId = iterator.next();
      // set from the progress dialog's back key
      if (this.cancelled) {
        // Checked before each product, so lines already written stay inside the transaction, which
        // saveStockMove then ends without marking it successful.
        throw new Exception("");
      }
      JSONObject item = items.getJSONObject(productId);
      // Same literal key as the activity's amountKey.
      double qty = item.getDouble("2131495560");
      String productName = item.getString("sProductName");
      long productUnit = item.getLong("nProductUnit");
      double price = item.getDouble("fStockPrice");
      // The line value is price times quantity, for example 2.5 × 4 = 10.0, and it is written to
      // fAmount and fReceived on both lines.
      double total = price * qty;
      
      // outgoing record for the source warehouse
      putField("_id", null);
      putField("sOrderNo", orderNo);
      putField("nProductTransacType", new StringBuilder(String.valueOf(outTransactionType)).toString());
      
      putField("nStcokDirection", "300002");
      putField("nBPartnerID", "0");
      putField("sBPartnerContact", "");
      putField("sBPartnerMobile", "");
      putField("fDiscount", "100");
      putField("nDateTime", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
      putField("sText", "");
      // Both lines share item number i, so three products give six lines numbered 1, 1, 2, 2, 3,
      // 3.
      putField("sItemNo", new StringBuilder(String.valueOf(i)).toString());
      putField("nProductID", new StringBuilder(String.valueOf(Long.parseLong(productId))).toString());
      putField("nWarehouseID", new StringBuilder(String.valueOf(sourceWarehouseId)).toString());
      putField("sProductName", productName);
      putField("nProductQty", new StringBuilder(String.valueOf(qty)).toString());
      putField("nProductUnit", new StringBuilder(String.valueOf(productUnit)).toString());
      putField("fPrice", new StringBuilder(String.valueOf(price)).toString());
      putField("fAmount", new StringBuilder(String.valueOf(price * qty)).toString());
      putField("fReceived", new StringBuilder(String.valueOf(price * qty)).toString());
      putField("sItemText", "");
      saveStockLine();
      
      // incoming record for the target warehouse
      putField("_id", null);
      putField("sOrderNo", orderNo);
      putField("nProductTransacType", new StringBuilder(String.valueOf(inTransactionType)).toString());
      
      putField("nStcokDirection", "300001");
      putField("nBPartnerID", "0");
      putField("sBPartnerContact", "");
      putField("sBPartnerMobile", "");
      putField("fDiscount", "100");
      putField("nDateTime", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
      putField("sText", "");
      putField("sItemNo", new StringBuilder(String.valueOf(i)).toString());
      putField("nProductID", new StringBuilder(String.valueOf(Long.parseLong(productId))).toString());
      putField("nWarehouseID", new StringBuilder(String.valueOf(targetWarehouseId)).toString());
      putField("sProductName", productName);
      putField("nProductQty", new StringBuilder(String.valueOf(qty)).toString());
      putField("nProductUnit", new StringBuilder(String.valueOf(productUnit)).toString());
      putField("fPrice", new StringBuilder(String.valueOf(price)).toString());
      putField("fAmount", new StringBuilder(String.valueOf(total)).toString());
      putField("fReceived", new StringBuilder(String.valueOf(total)).toString());
      putField("sItemText", "");
      saveStockLine();
    }
    long nextNumber = currentNumber + 1L;
    sequence.setSequence("100013", nextNumber);
    sequence.close();
  }
}
