/*
 * Saves sales orders to the local database through the inherited record helpers: put fills the
 * current row, saveRecord inserts it, and the transaction calls wrap each save. There are three
 * save paths. One copies rows from a cursor and also sets the order status and frees the table.
 * One saves item maps plus payments and updates the static SessionTotals. One saves items only.
 * Each save follows the same order: beginTransaction, one put/saveRecord round per item, then
 * payment rows in AccountSummary, then markTransactionSuccessful before endTransaction; any
 * failure calls endTransaction alone. Payments with a partner id also go through
 * recordPartnerPayment, which adjusts a charge doc and the member's stored balance. The remaining
 * methods prepare items, resolve prices, warehouses and product details, adjust stock and send
 * cloud sync tasks, sharing state only through KitchenPrinter's static text values and
 * SessionTotals.
 */
package com.ixsalia.sales.order;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.AccountSummary;
import com.ixsalia.data.BPartnerChargeDoc;
import com.ixsalia.data.FoodTable;
import com.ixsalia.data.MemberDao;
import com.ixsalia.data.OrderReport;
import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.data.SelectedWarehouse;
import com.ixsalia.data.StockAdjuster;
import com.ixsalia.data.StockManager;
import com.ixsalia.data.UserTable;
import com.ixsalia.pos.data.KitchenPrinter;
import com.ixsalia.sales.SalesDocumentDao;
import com.ixsalia.statistics.SessionTotals;
import com.ixsalia.sms.CloudSyncTask;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;
import com.ixsalia.warehouse.dao.WarehouseDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SalesOrderSaver
  extends SalesDocBase
{
  /**
   * Filled by dispatchSyncTasks from the shop name, falling back to the user's name and then the
   * user's default name; it is passed to every sync task built in that call.
   */
  private String shopName;

  public SalesOrderSaver(Context context)
  {
    super(context);
  }

  /**
   * Applies one payment map to the partner's account and returns whether every step succeeded;
   * payments on other accounts change nothing and return true. Any parse or database exception is
   * printed and yields false, which makes both save methods end their transaction without marking
   * it successful.
   */
  private boolean recordPartnerPayment(String partnerId, HashMap<String, String> payment)
  {
    boolean success;
    try
    {
      double amount = Double.parseDouble(payment.get("fAccountAmount"));
      // payments on account 10006 are charged against the partner's balance
      boolean onPartnerAccount = "10006".equals(payment.get("nAccountID"));
      String transactionType = payment.get("nProductTransacType");
      String orderNo = payment.get("sOrderNo");
      long bpartnerId = Long.parseLong(partnerId);
      // The sign follows the transaction type: with "100001" and fAccountAmount "50", amount stays
      // 50, the charge doc gets -50 and the member's fAmount drops by 50; with any other type
      // amount becomes -50, the charge doc gets 50 and fAmount rises by 50.
      if (!"100001".equals(transactionType))
        amount = -amount;
      success = true;
      if (onPartnerAccount)
      {
        BPartnerChargeDoc chargeDoc = new BPartnerChargeDoc(this.context);
        success = chargeDoc.saveChargeDoc(bpartnerId, -amount, 370005L, 0.0D, orderNo);
        chargeDoc.close();
        // The member balance is touched only after the charge doc saved and only if the member row
        // exists; a missing member leaves success true.
        if (success)
        {
          MemberDao memberDao = new MemberDao(this.context);
          Cursor memberCursor = memberDao.queryById(bpartnerId);
          if (memberCursor.moveToFirst())
          {
            // Inside this branch onPartnerAccount is always true, so change equals amount.
            double change = !onPartnerAccount ? 0.0D : amount;
            double balance = memberCursor.getDouble(memberCursor.getColumnIndex("fAmount")) - change;
            success = memberDao.updateAmount(bpartnerId, balance);
          }
          memberCursor.close();
          memberDao.close();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      success = false;
    }
    return success;
  }

  /**
   * Only the list size and the first item's sOrderNo are checked; a failure shows a toast and
   * returns false, so callers stop before opening a transaction.
   */
  private boolean validateOrderHeader(ArrayList<HashMap<String, Object>> items)
  {
    boolean valid;
    if (items.size() == 0)
    {
      Toast.makeText(this.context, this.context.getString(R.string.sales_new_noItem), 1000).show();
      valid = false;
    }
    else
    {
      HashMap header = items.get(0);
      String orderNo = (String)header.get("sOrderNo");
      String amount = (String)header.get("fAmount");
      String received = (String)header.get("fReceived");
      String partnerId = (String)header.get("nBPartnerID");
      String transactionType = (String)header.get("nProductTransacType");
      if ((orderNo != null) && (!orderNo.equals("")) && (orderNo.length() != 0))
      {
        valid = true;
      }
      else
      {
        Toast.makeText(this.context, this.context.getString(R.string.sales_new_inputNecessaryHeaderValueMsg), 1000).show();
        valid = false;
      }
    }
    return valid;
  }

  /**
   * Opens and closes its own StockManager for each lookup; resolvePrice calls it only when the
   * stock price setting is on.
   */
  private String queryStockPrice(long productId, long warehouseId)
  {
    StockManager stockManager = new StockManager(this.context);
    String price = stockManager.queryPrice(productId, warehouseId);
    stockManager.close();
    return price;
  }

  /**
   * Looks up sFieldValue in T_STRING by _id, returning "0" for a null id or when no row matches;
   * saveItemsOnly uses it to derive nStcokDirection from the transaction type.
   */
  public String getStringFieldValue(String id)
  {
    String value = "0";
    if (id == null)
      return value;
    Cursor cursor = db().rawQuery("select * from T_STRING where [_id]=?", new String[] { id });
    if (cursor.getCount() > 0)
    {
      cursor.moveToFirst();
      value = cursor.getString(cursor.getColumnIndex("sFieldValue"));
    }
    cursor.close();
    return value;
  }

  @Override
  public double getValueIfSettingEnabled(double value)
  {
    SettingsStore settings = new SettingsStore(this.context);
    boolean enabled = settings.isAmountSettingEnabled();
    settings.release();
    if (!enabled)
      value = 0.0D;
    return value;
  }

  @Override
  public double percentOf(double amount, double percent)
  {
    return amount * percent / 100.0D;
  }

  @Override
  public double sumAmount(List<HashMap<String, Object>> items)
  {
    double sum = 0.0D;
    int j;
    for (int i = 0; ; i = j)
    {
      j = i;
      if (i < items.size())
      {
        HashMap item = items.get(i);
        sum += Double.valueOf((String)item.get("fAmount")).doubleValue();
        j = i + 1;
      }
      else
      {
        return Math.round(sum * 100.0D) / 100.0D;
      }
    }
  }

  /**
   * Copies header fields onto every item in place and returns the same list. Header slots used are
   * 0 order number, 1 contact, 2 mobile, 3 discount percent, 4 text, 5 received, 6 date time, 7
   * partner id and 8 transaction type.
   */
  public ArrayList<HashMap<String, Object>> fillOrderItems(ArrayList<HashMap<String, Object>> items, String[] header)
  {
    int i = 0;
    // A missing discount becomes "100", which leaves prices unchanged; the default is also written
    // back into the caller's header array.
    if ((header[3] == null) || (header[3].equals(""))){
      header[3] = "100";
    }
    double discount = Double.parseDouble(header[3]);
    Iterator iterator = items.iterator();
    int j = 0;
    while(true){
        if (!iterator.hasNext())
            return items;
        HashMap item = (HashMap)iterator.next();
        item.put("sOrderNo", header[0]);
        item.put("sBPartnerContact", header[1]);
        item.put("sBPartnerMobile", header[2]);
        item.put("fDiscount", header[3]);
        item.put("nDateTime", header[6]);
        item.put("nBPartnerID", header[7]);
        item.put("nProductTransacType", header[8]);
        double value = Double.valueOf((String)item.get("fPrice")).doubleValue();
        double amount = Double.valueOf((String)item.get("fAmount")).doubleValue();
        // Price and amount are both scaled by discount / 100: with discount "90", fPrice "10"
        // becomes "9.0" and fAmount "25" becomes "22.5".
        value = value * discount;
        value = value / 100.0D;
        item.put("fPrice", new StringBuilder(String.valueOf(value)).toString());
        value = amount * discount;
        value = value / 100.0D;
        item.put("fAmount", new StringBuilder(String.valueOf(value)).toString());
        // j is 0 only on the first pass, so only the first item gets header[5] as fReceived; later
        // items keep whatever fReceived they already had.
        if (j == 0)
        {
          item.put("fReceived", header[5]);
        }
        item.put("sText", header[4]);
        j = i + 1;
        i = j;
    }
  }

  /**
   * Saves every cursor row as a sales item, then the payments, in one transaction. Any failed item
   * or payment insert ends the transaction without marking it successful, so nothing is kept.
   * orderStatus becomes the order status of the first row's order number.
   */
  public boolean saveCursorOrder(Cursor cursor, ArrayList<HashMap<String, String>> payments, String orderStatus)
  {
    boolean saved;
    if (!isEnabled())
    {
      saved = false;
    }
    else
    {
      try
      {
        beginTransaction();
        // itemsStartTime and paymentsStartTime are only used for the timing printouts.
        long itemsStartTime = System.currentTimeMillis();
        SettingsStore settings = new SettingsStore(this.context);
        // The physical inventory id is read once and stamped on every row when set; dateTime is
        // likewise shared by all item and payment rows of this order.
        String physicalInventoryId = settings.getPhysicalInventoryId();
        settings.release();
        long dateTime = System.currentTimeMillis();
        boolean hasRow = cursor.moveToFirst();
        String orderNo = "";
        // orderNo comes from the first row only; an empty cursor leaves it "", so the status
        // update targets "" and the table branch is skipped because "" does not start with "XS".
        if (hasRow)
        {
          orderNo = cursor.getString(cursor.getColumnIndex("sOrderNo"));
        }
        while (hasRow)
        {
          // _id is reset to null for every row, so no row carries over the previous row's id.
          put("_id", null);
          put("sOrderNo", cursor.getString(cursor.getColumnIndex("sOrderNo")));
          // Transaction type and stock direction are fixed here rather than read from the cursor,
          // so every row is saved as type "100001".
          put("nProductTransacType", "100001");
          put("nStcokDirection", "300002");
          put("nBPartnerID", cursor.getString(cursor.getColumnIndex("nBPartnerID")));
          put("sBPartnerContact", cursor.getString(cursor.getColumnIndex("sBPartnerContact")));
          put("sBPartnerMobile", cursor.getString(cursor.getColumnIndex("sBPartnerMobile")));
          put("fDiscount", cursor.getString(cursor.getColumnIndex("fDiscount")));
          put("nDateTime", new StringBuilder(String.valueOf(dateTime)).toString());
          put("sText", cursor.getString(cursor.getColumnIndex("sText")));
          if (physicalInventoryId != null)
            put("nPhysicalInventoryID", physicalInventoryId);
          put("sItemNo", cursor.getString(cursor.getColumnIndex("sItemNo")));
          put("nProductID", cursor.getString(cursor.getColumnIndex("nProductID")));
          put("nWarehouseID", cursor.getString(cursor.getColumnIndex("nWarehouseID")));
          put("sProductName", cursor.getString(cursor.getColumnIndex("sProductName")));
          put("nProductQty", cursor.getString(cursor.getColumnIndex("nProductQty")));
          put("nProductUnit", cursor.getString(cursor.getColumnIndex("nProductUnit")));
          put("fPrice", cursor.getString(cursor.getColumnIndex("fPrice")));
          put("fSpareField1", cursor.getString(cursor.getColumnIndex("fSpareField1")));
          put("fAmount", cursor.getString(cursor.getColumnIndex("fAmount")));
          put("fReceived", cursor.getString(cursor.getColumnIndex("fReceived")));
          put("sItemText", cursor.getString(cursor.getColumnIndex("sItemText")));
          // sHeaderText is read from KitchenPrinter's shared text store, not the cursor, so
          // whatever is stored under sTableNumber is written on every row.
          put("sHeaderText", KitchenPrinter.getText("sTableNumber"));
          if (!saveRecord())
          {
            endTransaction();
            return false;
          }
          hasRow = cursor.moveToNext();
        }
        OrderReport orderReport = new OrderReport(this.context);
        orderReport.put("sOrderStatus", orderStatus);
        orderReport.updateByOrderNo(orderNo);
        orderReport.close();
        // The table id also comes from KitchenPrinter; an id of 0 or below skips the table reset.
        long tableId = TextUtil.parseLong(KitchenPrinter.getText("_id"));
        // a settled sales order ("XS") frees its table
        if ((tableId > 0L) && (orderNo.startsWith("XS")))
        {
          FoodTable foodTable = new FoodTable(this.context);
          foodTable.put("_id", String.valueOf(tableId));
          foodTable.put("nStatus", "0");
          foodTable.put("sField2", "");
          foodTable.updateById(Long.parseLong(KitchenPrinter.getText("_id")));
          foodTable.close();
          // The shared static tableCount drops by one for each table freed here.
          KitchenPrinter.tableCount -= 1;
        }
        System.out.println("itemArrayList()   " + (System.currentTimeMillis() - itemsStartTime));
        long paymentsStartTime = System.currentTimeMillis();
        AccountSummary accountSummary = new AccountSummary(this.context);
        Iterator iterator = payments.iterator();
        boolean inserted;
        // Each payment first goes through recordPartnerPayment when it names a positive partner
        // id, then gets its own AccountSummary row; the loop runs until the iterator is empty or
        // an insert fails.
        do
        {
          if (!iterator.hasNext())
          {
            accountSummary.close();
            System.out.println("payArrayList;   " + (System.currentTimeMillis() - paymentsStartTime));
            // Only this exit marks the transaction successful; after ending it, the KitchenPrinter
            // Status is set to "0" and the stored order number is cleared.
            markTransactionSuccessful();
            endTransaction();
            KitchenPrinter.putText("Status", "0");
            KitchenPrinter.putText("sOrderNo", null);
            return true;
          }
          HashMap payment = (HashMap)iterator.next();
          String partnerId = (String)payment.get("sBPartnerID");
          if ((partnerId != null) && (!"".equals(partnerId)) && (Long.parseLong(partnerId) > 0L) && (!recordPartnerPayment(partnerId, payment)))
          {
            endTransaction();
            accountSummary.close();
            return false;
          }
          accountSummary.put("_id", null);
          accountSummary.put("nAccountID", (String)payment.get("nAccountID"));
          accountSummary.put("sAccountName", (String)payment.get("sAccountName"));
          accountSummary.put("nAccountTransacType", (String)payment.get("nAccountTransacType"));
          accountSummary.put("nMoneyDirection", (String)payment.get("nMoneyDirection"));
          accountSummary.put("fAccountAmount", (String)payment.get("fAccountAmount"));
          accountSummary.put("sText", (String)payment.get("sOrderNo"));
          accountSummary.put("nDateTime", new StringBuilder(String.valueOf(dateTime)).toString());
          accountSummary.put("nWarehouseID", (String)payment.get("nWarehouseID"));
          inserted = accountSummary.insertRecord();
        }while (inserted);
        // Reached only when an AccountSummary insert returned false.
        endTransaction();
        accountSummary.close();
        return false;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        endTransaction();
        saved = false;
      }
    }
    return saved;
  }

  @Override
  public boolean hasOrder(String orderNo)
  {
    boolean found = true;
    if (!orderNo.equals(""))
    {
      String[] args = new String[2];
      args[0] = String.valueOf(getShopId());
      args[1] = orderNo;
      try
      {
        Cursor cursor = db().rawQuery("select * from T_PRODUCTDOC where nShopID =? and sOrderNo=? and ([T_PRODUCTDOC].[nDeletionFlag] is null or [T_PRODUCTDOC].[nDeletionFlag]<>1);", args);
        if ((cursor != null) && (cursor.getCount() > 0))
        {
          cursor.close();
        }
        else
        {
          if (cursor != null)
            cursor.close();
          found = false;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        found = false;
      }
    }
    else
    {
      found = false;
    }
    return found;
  }

  /**
   * Saves every item map as a row and then every payment as an AccountSummary row in one
   * transaction, returning true only when all inserts succeed. It also updates the static
   * SessionTotals: item quantities are added to totalProductQty, and totalAmount is replaced by
   * this order's payment sum.
   */
  public boolean saveOrderWithPayments(ArrayList<HashMap<String, Object>> items, ArrayList<HashMap<String, String>> payments)
  {
    boolean saved;
    if (!isEnabled())
    {
      saved = false;
    }
    else if (!validateOrderHeader(items))
    {
      saved = false;
    }
    else
    {
      try
      {
        beginTransaction();
        SettingsStore settings = new SettingsStore(this.context);
        String physicalInventoryId = settings.getPhysicalInventoryId();
        settings.release();
        long dateTime = System.currentTimeMillis();
        String headerText;
        // The first item's sHeaderText is applied to every item; when it is null, no sHeaderText
        // is put for any item.
        if (items.get(0).get("sHeaderText") != null)
        {
          headerText = (String)items.get(0).get("sHeaderText");
        }
        else
        {
          System.out.println("sFoodTableNumber:" + null);
          headerText = null;
        }
        Iterator iterator = items.iterator();
        while (iterator.hasNext())
        {
          HashMap item = (HashMap)iterator.next();
          long itemStartTime = System.currentTimeMillis();
          put("_id", null);
          put("sOrderNo", (String)item.get("sOrderNo"));
          put("nProductTransacType", (String)item.get("nProductTransacType"));
          put("nStcokDirection", (String)item.get("nStcokDirection"));
          // Missing partner fields default to "0" and "" instead of being saved as null.
          String partnerId = (String)item.get("nBPartnerID");
          if (partnerId == null)
            partnerId = "0";
          put("nBPartnerID", partnerId);
          String contact = (String)item.get("sBPartnerContact");
          if (contact == null)
            contact = "";
          put("sBPartnerContact", contact);
          String mobile = (String)item.get("sBPartnerMobile");
          if (mobile == null)
            mobile = "";
          put("sBPartnerMobile", mobile);
          put("fDiscount", (String)item.get("fDiscount"));
          put("nDateTime", new StringBuilder(String.valueOf(dateTime)).toString());
          put("sText", (String)item.get("sText"));
          if (physicalInventoryId != null)
             put("nPhysicalInventoryID", physicalInventoryId);
          put("sItemNo", (String)item.get("sItemNo"));
          put("nProductID", (String)item.get("nProductID"));
          put("nWarehouseID", (String)item.get("nWarehouseID"));
          String taste = (String)item.get("taste");
          String productName = (String)item.get("sProductName");
          // A non-blank taste is appended in brackets: name "Tea" with taste "sweet" is saved as
          // "Tea[sweet]".
          if ((taste != null) && (!"".equals(taste.trim())))
          {
            productName = new StringBuilder(String.valueOf(productName)).append("[").append(taste).append("]").toString();
          }
          put("sProductName", productName);
          put("nProductQty", (String)item.get("nProductQty"));
          put("nProductUnit", (String)item.get("nProductUnit"));
          put("fPrice", (String)item.get("fPrice"));
          // fSpareField1 keeps fDBOriginalPrice for every item, while fSpareField2 is set only for
          // repriced items below.
          String originalPrice = (String)item.get("fDBOriginalPrice");
          put("fSpareField1", originalPrice);
          Boolean modifyPrice = (Boolean)item.get("bModifyPrice");
          boolean priceModified = false;
          // A missing bModifyPrice counts as false.
          if (modifyPrice == null)
            modifyPrice = Boolean.valueOf(priceModified);
          priceModified = modifyPrice.booleanValue();
          // Only manually repriced items get fSpareField2 and the "Y" marker. Other items have
          // those fields cleared.
          if (priceModified)
          {
             put("fSpareField2", (String)item.get("fOriginalPrice"));
             put("sItemText","Y");
          }
          else
          {
             put("fSpareField2", null);
             put("sItemText", null);
          }
          put("fAmount", (String)item.get("fAmount"));
          put("fReceived", (String)item.get("fReceived"));
          if (headerText != null)
            put("sHeaderText", headerText);
          System.out.println("item set   " + (System.currentTimeMillis() - itemStartTime));
          long saveStartTime = System.currentTimeMillis();
          if (!saveRecord())
          {
            endTransaction();
            return false;
          }
          System.out.println("item createOneRecord()   " + (System.currentTimeMillis() - saveStartTime));
          // totalProductQty grows as each item is saved, before the payments are written; a
          // running total of 3 and an item nProductQty of "2" give 5.
          double totalQty = SessionTotals.totalProductQty;
          double qty = Double.valueOf((String)item.get("nProductQty")).doubleValue();
          SessionTotals.totalProductQty = qty + totalQty;
          Log.e("UmengConstants", "nProductQty:" + SessionTotals.totalProductQty);
        }
        AccountSummary accountSummary = new AccountSummary(this.context);
        Iterator paymentIterator = payments.iterator();
        double paidTotal = 0.0D;
        while (paymentIterator.hasNext())
        {
          HashMap payment = (HashMap)paymentIterator.next();
          String partnerId = (String)payment.get("sBPartnerID");
          if ((partnerId != null) && (!"".equals(partnerId)) && (Long.parseLong(partnerId) > 0L) && (!recordPartnerPayment(partnerId, payment)))
          {
            endTransaction();
            accountSummary.close();
            return false;
          }
          accountSummary.put("_id", null);
          accountSummary.put("nAccountID", (String)payment.get("nAccountID"));
          accountSummary.put("sAccountName", (String)payment.get("sAccountName"));
          accountSummary.put("nAccountTransacType", (String)payment.get("nAccountTransacType"));
          accountSummary.put("nMoneyDirection", (String)payment.get("nMoneyDirection"));
          accountSummary.put("fAccountAmount", (String)payment.get("fAccountAmount"));
          accountSummary.put("sText", (String)payment.get("sOrderNo"));
          accountSummary.put("nDateTime", new StringBuilder(String.valueOf(dateTime)).toString());
          accountSummary.put("nWarehouseID", (String)payment.get("nWarehouseID"));
          accountSummary.put("fSpareField1", (String)payment.get("fSpareField1"));
          if (!accountSummary.insertRecord())
          {
            endTransaction();
            accountSummary.close();
            return false;
          }
          // paidTotal sums fAccountAmount over the inserted payments: "30" and "20.5" give 50.5,
          // stored below as the String "50.5".
          paidTotal = Double.valueOf((String)payment.get("fAccountAmount")).doubleValue() + paidTotal;
        }
        accountSummary.close();
        SessionTotals.totalAmount = new StringBuilder(String.valueOf(paidTotal)).toString();
        Log.e("UmengConstants", "sAmount:" + SessionTotals.totalAmount);
        markTransactionSuccessful();
        endTransaction();
        return true;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        endTransaction();
        saved = false;
      }
    }
    return saved;
  }

  /**
   * fields holds partner id, an unused slot, transaction type, amount, order id and time as a
   * long. A partner id of "0" returns false without sending anything. Otherwise the method builds
   * a one-entry name-to-contact map, resolves the shop name, sends a CloudSyncTask when the sync
   * setting for the transaction type is on, and returns true.
   */
  public boolean dispatchSyncTasks(String[] fields)
  {
    boolean dispatched;
    if (fields[0].equals("0"))
    {
      dispatched = false;
    }
    else
    {
      String partnerId = fields[0];
      String transactionType = fields[2];
      String amount = fields[3];
      String orderId = fields[4];
      String time = fields[5];
      SalesDocumentDao dao = new SalesDocumentDao(this.context);
      String partnerContact = dao.getPartnerContact(Long.parseLong(partnerId));
      String partnerName = dao.getPartnerName(Long.parseLong(partnerId));
      // A partner without a name is keyed by the generic customer label string.
      String name = TextUtils.isEmpty(partnerName) ? this.context.getString(R.string.bp_CustomerSearchLabel) : partnerName;
      Map<String, String> phoneMap = new HashMap<String, String>();
      phoneMap.put(name, partnerContact);
      this.shopName = dao.getNameByShop(getShopId());
      if (TextUtils.isEmpty(this.shopName))
      {
        String userName = dao.getNameByUser(getUserId());
        if (TextUtils.isEmpty(userName))
          this.shopName = dao.getDefaultNameByUser(getUserId());
        else
          this.shopName = userName;
      }
      boolean isBpartnerEmpty;
      if (phoneMap.size() == 1)
        isBpartnerEmpty = true;
      else
        isBpartnerEmpty = false;
      boolean isCloudVip = dao.isShopUserOptionEnabled(getShopId(), getUserId());
      boolean isPosServ = dao.isShopUserExtraOptionEnabled(getShopId(), getUserId());
      SettingsStore settings = new SettingsStore(this.context);
      boolean saleSyncEnabled = settings.isSaleSyncEnabled();
      CloudSyncTask syncTask;
      // The four checks each pair one setting with one transaction type code. A type matches at
      // most one code, so at most one task is sent per call, and a type not listed sends none.
      if ((settings.isSaleSyncEnabled()) && ("100001".equals(transactionType)))
      {
        syncTask = new CloudSyncTask(this.context, amount, Long.parseLong(time), orderId, phoneMap, this.shopName, saleSyncEnabled, isCloudVip, transactionType, isPosServ, transactionType, isBpartnerEmpty);
        syncTask.sendByTemplate();
      }
      if ((settings.isSaleReturnSyncEnabled()) && ("100015".equals(transactionType)))
      {
        syncTask = new CloudSyncTask(this.context, amount, Long.parseLong(time), orderId, phoneMap, this.shopName, saleSyncEnabled, isCloudVip, transactionType, isPosServ, transactionType, isBpartnerEmpty);
        syncTask.sendByTemplate();
      }
      if ((settings.isPurchaseSyncEnabled()) && ("100002".equals(transactionType)))
      {
        syncTask = new CloudSyncTask(this.context, amount, Long.parseLong(time), orderId, phoneMap, this.shopName, saleSyncEnabled, isCloudVip, transactionType, isPosServ, transactionType, isBpartnerEmpty);
        syncTask.sendByTemplate();
      }
      if ((settings.isPurchaseReturnSyncEnabled()) && ("100016".equals(transactionType)))
      {
        syncTask = new CloudSyncTask(this.context, amount, Long.parseLong(time), orderId, phoneMap, this.shopName, saleSyncEnabled, isCloudVip, transactionType, isPosServ, transactionType, isBpartnerEmpty);
        syncTask.sendByTemplate();
      }
      settings.release();
      dispatched = true;
    }
    return dispatched;
  }

  /**
   * Returns barcode, name, sale price, buy price, unit and description in that order. When no
   * product row exists, all six are "". unusedText and unusedId are not used.
   */
  public String[] getProductDetails(String unusedText, long productId, long unusedId)
  {
    String description = "";
    String unit = "";
    String buyPrice = "";
    String salePrice = "";
    String productName = "";
    String barcode = "";
    ProductCursorDao productDao = new ProductCursorDao(this.context);
    Cursor cursor = productDao.queryProduct(productId);
    if (cursor.moveToFirst())
    {
      barcode = cursor.getString(cursor.getColumnIndex("sBarcode"));
      productName = cursor.getString(cursor.getColumnIndex("sProductName"));
      salePrice = cursor.getString(cursor.getColumnIndex("fSalePrice"));
      buyPrice = cursor.getString(cursor.getColumnIndex("fBuyPrice"));
      unit = cursor.getString(cursor.getColumnIndex("nProductUnit"));
      description = cursor.getString(cursor.getColumnIndex("sProductDescription"));
    }
    cursor.close();
    productDao.close();
    String[] details = new String[6];
    details[0] = barcode;
    details[1] = productName;
    details[2] = salePrice;
    details[3] = buyPrice;
    details[4] = unit;
    details[5] = description;
    return details;
  }

  /**
   * Keeps the given price unless the stock price setting is on, the warehouse id is non-zero and
   * the stored price is not "0.00".
   */
  public String resolvePrice(String price, long productId, long warehouseId)
  {
    SettingsStore settings = new SettingsStore(this.context);
    boolean stockPriceEnabled = settings.isStockPriceEnabled();
    settings.release();
    if (stockPriceEnabled)
    {
      // Example: with the setting on, warehouse 3 and a stored "12.50", "12.50" replaces the given
      // price; warehouse 0 or a stored "0.00" keeps the given price.
      String stockPrice = queryStockPrice(productId, warehouseId);
      if ((!stockPrice.equals("0.00")) && (warehouseId != 0))
        price = stockPrice;
    }
    return price;
  }

  @Override
  protected boolean isEnabled()
  {
    return true;
  }

  /**
   * Arguments are: product id, quantity, warehouse id. Any empty string returns false. A parse
   * failure leaves the values not yet parsed at 0, and the adjustment still runs with them.
   */
  public boolean adjustStock(String productIdText, String quantityText, String warehouseIdText)
  {
    long warehouseId = 0L;
    boolean adjusted = false;
    if ((!productIdText.equals("")) && (!quantityText.equals("")) && (!warehouseIdText.equals("")))
    {
      double quantity = 0.0D;
      long productId = 0L;
      try
      {
        // Parsing runs in this order, so a bad productIdText keeps the parsed quantity but leaves
        // productId and warehouseId at 0.
        quantity = Double.parseDouble(quantityText);
        productId = Long.parseLong(productIdText);
        warehouseId = Long.parseLong(warehouseIdText);
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
      }
      // A new StockAdjuster is created on each call; adjusted becomes true only when adjust
      // reports success.
      if (new StockAdjuster(this.context).adjust(productId, warehouseId, quantity, -1))
        adjusted = true;
    }
    return adjusted;
  }

  /**
   * Saves item maps as rows in one transaction, without payments or session totals. Unlike
   * saveOrderWithPayments, it keeps each item's own nDateTime and looks nStcokDirection up in
   * T_STRING by transaction type, getting "0" when no row matches. A failed insert or an exception
   * ends the transaction without marking it successful.
   */
  public boolean saveItemsOnly(ArrayList<HashMap<String, Object>> items)
  {
    boolean saved;
    if (!isEnabled())
    {
      saved = false;
    }
    else if (!validateOrderHeader(items))
    {
      saved = false;
    }
    else
    {
      try
      {
        beginTransaction();
        Iterator iterator = items.iterator();
        while (iterator.hasNext())
        {
          HashMap item = (HashMap)iterator.next();
          put("_id", null);
          put("sOrderNo", (String)item.get("sOrderNo"));
          put("nProductTransacType", (String)item.get("nProductTransacType"));
          put("nStcokDirection", getStringFieldValue((String)item.get("nProductTransacType")));
          put("nBPartnerID", (String)item.get("nBPartnerID"));
          put("sBPartnerContact", (String)item.get("sBPartnerContact"));
          put("sBPartnerMobile", (String)item.get("sBPartnerMobile"));
          put("fDiscount", (String)item.get("fDiscount"));
          put("nDateTime", (String)item.get("nDateTime"));
          put("sText", (String)item.get("sText"));
          put("sItemNo", (String)item.get("sItemNo"));
          put("nProductID", (String)item.get("nProductID"));
          put("nWarehouseID", (String)item.get("nWarehouseID"));
          put("sProductName", (String)item.get("sProductName"));
          put("nProductQty", (String)item.get("nProductQty"));
          put("nProductUnit", (String)item.get("nProductUnit"));
          put("fPrice", (String)item.get("fPrice"));
          put("fAmount", (String)item.get("fAmount"));
          put("fReceived", (String)item.get("fReceived"));
          put("sItemText", (String)item.get("sItemText"));
          if (!saveRecord())
          {
            endTransaction();
            return false;
          }
        }
        markTransactionSuccessful();
        endTransaction();
        return true;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        endTransaction();
        saved = false;
      }
    }
    return saved;
  }

  /**
   * Any parse failure yields 0: if first fails both values stay 0, and if only second fails
   * secondValue stays 0. Example: "3" and "2.5" give 7.5.
   */
  public double multiplyNumericStrings(String first, String second)
  {
    double secondValue = 0.0D;
    double firstValue = 0.0D;
    try
    {
      firstValue = Double.parseDouble(first);
      secondValue = Double.parseDouble(second);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return firstValue * secondValue;
  }

  /**
   * Shows a short toast when the stored fStockPrice is above the given price; no stock row, or a
   * price that does not parse, shows nothing. Example: a stock price of 8.0 warns for price "7.5"
   * but not for "8".
   */
  public void warnIfPriceBelowCost(String productId, String price)
  {
    SalesDocumentDao dao = new SalesDocumentDao(this.context);
    Cursor cursor = dao.queryStockPrice(productId);
    try
    {
      if ((cursor.moveToFirst()) && (cursor.getDouble(cursor.getColumnIndex("fStockPrice")) > Double.parseDouble(price)))
      {
        Toast.makeText(this.context, this.context.getString(R.string.s_sellPriceIsMuchLow), 300).show();
      }
    }
    catch (NumberFormatException e)
    {
      e.printStackTrace();
    }
    cursor.close();
    dao.closeDatabase();
  }

  /**
   * Returns amount / qty: qty "4" and amount "10" give 2.5, while qty "0" or any negative qty
   * returns the amount unchanged. A parse failure shows a toast and sets the dividend to 0, so the
   * result is 0 whether qty or amount failed.
   */
  public double divideAmountByQty(String qty, String amount)
  {
    double divisor = 0.0D;
    double dividend;
    try
    {
      divisor = Double.parseDouble(qty);
      dividend = Double.parseDouble(amount);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Toast.makeText(this.context, this.context.getString(R.string.sales_new_numberFormatError), 2000).show();
      dividend = 0.0D;
    }
    // quantities too small to divide by leave the amount as it is
    return !(divisor < 0.001D) ? dividend / divisor : dividend;
  }

  @Override
  public String[] getWarehouseIdAndName(String transactionType)
  {
    SettingsStore settings = new SettingsStore(this.context);
    String userRole = settings.getUserRole();
    settings.release();
    String[] warehouse;
    if (userRole.equals(new StringBuilder(String.valueOf(UserTable.ROLE_TYPE_1)).toString()))
    {
      warehouse = queryWarehouseByType(transactionType);
    }
    else
    {
      SelectedWarehouse selectedWarehouse = new SelectedWarehouse(this.context);
      String warehouseId = selectedWarehouse.getSelectedWarehouseId();
      selectedWarehouse.close();
      if (!warehouseId.equals(""))
      {
        WarehouseDao warehouseDao = new WarehouseDao(this.context);
        // Long.parseLong needs the stored selected id to be numeric; a non-numeric id throws
        // NumberFormatException out of this method.
        String warehouseName = warehouseDao.getWarehouseName(Long.parseLong(warehouseId));
        warehouseDao.close();
        warehouse = new String[2];
        warehouse[0] = warehouseId;
        warehouse[1] = warehouseName;
      }
      else
      {
        warehouse = queryWarehouseByType(transactionType);
      }
    }
    return warehouse;
  }

  /**
   * Only "100001" reads querySaleWarehouses; every other type reads queryOtherWarehouses. The
   * first row wins, and an empty result gives {"0", ""}.
   */
  public String[] queryWarehouseByType(String transactionType)
  {
    WarehouseDao warehouseDao = new WarehouseDao(this.context);
    String warehouseId = "0";
    String warehouseName = "";
    Cursor cursor;
    if ((transactionType.equals("100001")) && (!transactionType.equals("100015")))
    {
      cursor = warehouseDao.querySaleWarehouses();
      if (cursor.moveToFirst())
      {
        warehouseName = cursor.getString(cursor.getColumnIndex("sName"));
        warehouseId = cursor.getString(cursor.getColumnIndex("_id"));
      }
    }
    else
    {
      cursor = warehouseDao.queryOtherWarehouses();
      if (cursor.moveToFirst())
      {
        warehouseName = cursor.getString(cursor.getColumnIndex("sName"));
        warehouseId = cursor.getString(cursor.getColumnIndex("_id"));
      }
    }
    cursor.close();
    warehouseDao.close();
    String[] warehouse = new String[2];
    warehouse[0] = warehouseId;
    warehouse[1] = warehouseName;
    return warehouse;
  }

  /**
   * True only for a non-null, non-empty string; whitespace such as " " still counts as not empty.
   */
  public boolean isNotEmpty(String text)
  {
    boolean notEmpty = false;
    if ((text != null) && (!text.equals("")) && (text.length() != 0))
      notEmpty = true;
    return notEmpty;
  }
}
