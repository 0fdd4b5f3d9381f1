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
  private String shopName;

  public SalesOrderSaver(Context paramContext)
  {
    super(paramContext);
  }

  /**
   * Books one payment line against a business partner, identified by the id string. Only payments
   * on account 10006 touch the partner: a charge document is written and the member's stored
   * fAmount is moved by the same amount. Other accounts return true without writing anything. A
   * parse failure or any other exception returns false.
   */
  private boolean recordPartnerPayment(String paramString, HashMap<String, String> paramHashMap)
  {
    boolean bool;
    try
    {
      double d = Double.parseDouble((String)paramHashMap.get("fAccountAmount"));
      // payments on account 10006 are charged against the partner's balance
      boolean bool1 = "10006".equals(paramHashMap.get("nAccountID"));
      String str1 = (String)paramHashMap.get("nProductTransacType");
      String str2 = (String)paramHashMap.get("sOrderNo");
      long l1 = Long.parseLong(paramString);
      // The sign depends on the transaction type. For type 100001 the amount stays positive, so
      // the charge document gets -amount and the balance drops by it. For example, 50 on a balance
      // of 200 gives a charge of -50 and a balance of 150. For any other type both signs flip: the
      // charge is +50 and the balance becomes 250.
      if (!"100001".equals(str1))
        d = -d;
      bool = true;
      if (bool1)
      {
        BPartnerChargeDoc localBPartnerChargeDoc = new BPartnerChargeDoc(this.context);
        bool = localBPartnerChargeDoc.saveChargeDoc(l1, -d, 370005L, 0.0D, str2);
        localBPartnerChargeDoc.close();
        // The balance is only changed after the charge document is saved, so a failed charge
        // leaves the member row untouched.
        if (bool)
        {
          MemberDao localMemberDao = new MemberDao(this.context);
          Cursor localCursor2 = localMemberDao.queryById(l1);
          if (localCursor2.moveToFirst())
          {
            // Inside this branch bool1 is always true, so d1 equals d.
            double d1 = !bool1 ? 0.0D : d;
            double d2 = localCursor2.getDouble(localCursor2.getColumnIndex("fAmount")) - d1;
            bool = localMemberDao.updateAmount(l1, d2);
          }
          localCursor2.close();
          localMemberDao.close();
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      bool = false;
    }
    return bool;
  }

  /**
   * Only the first item's order number is checked. An empty list or a blank order number shows a
   * toast and returns false. The other header fields read here are not checked.
   */
  private boolean validateOrderHeader(ArrayList<HashMap<String, Object>> paramArrayList)
  {
    boolean bool2;
    if (paramArrayList.size() == 0)
    {
      Context localContext = this.context;
      String str7 = this.context.getString(R.string.sales_new_noItem);
      int i = 1000;
      Toast.makeText(localContext, str7, i).show();
      bool2 = false;
    }
    else
    {
      HashMap localHashMap = (HashMap)paramArrayList.get(0);
      String str1 = (String)localHashMap.get("sOrderNo");
      String str2 = (String)localHashMap.get("fAmount");
      String str3 = (String)localHashMap.get("fReceived");
      String str4 = (String)localHashMap.get("nBPartnerID");
      String str5 = (String)localHashMap.get("nProductTransacType");
      if ((str1 != null) && (!str1.equals("")) && (str1.length() != 0))
      {
        bool2 = true;
      }
      else
      {
        Context localContext1 = this.context;
        String str8 = this.context.getString(R.string.sales_new_inputNecessaryHeaderValueMsg);
        int k = 1000;
        Toast.makeText(localContext1, str8, k).show();
        bool2 = false;
      }
    }
    return bool2;
  }

  private String queryStockPrice(long paramLong1, long paramLong2)
  {
    StockManager localStockManager = new StockManager(this.context);
    String str = localStockManager.queryPrice(paramLong1, paramLong2);
    localStockManager.close();
    return str;
  }

  /**
   * Returns sFieldValue for the T_STRING row with this id. A null id or no matching row gives "0".
   */
  public String getStringFieldValue(String paramString)
  {
    String str1 = "0";
    if (paramString == null)
      return str1;
    String str2 = "select * from T_STRING where [_id]=?";
    Cursor localCursor = db().rawQuery(str2, new String[] { paramString });
    if (localCursor.getCount() > 0)
    {
      localCursor.moveToFirst();
      str1 = localCursor.getString(localCursor.getColumnIndex("sFieldValue"));
    }
    localCursor.close();
    return str1;
  }

  /**
   * Returns the value unchanged when the amount setting is enabled, and 0 otherwise.
   */
  @Override
  public double getValueIfSettingEnabled(double paramDouble)
  {
    SettingsStore localSettingsStore = new SettingsStore(this.context);
    boolean bool = localSettingsStore.isAmountSettingEnabled();
    localSettingsStore.release();
    if (!bool)
      paramDouble = 0.0D;
    return paramDouble;
  }

  /**
   * Returns the second value as a percentage of the first, for example 200 and 15 give 30.
   */
  @Override
  public double percentOf(double paramDouble1, double paramDouble2)
  {
    return paramDouble1 * paramDouble2 / 100.0D;
  }

  @Override
  public double sumAmount(List<HashMap<String, Object>> paramList)
  {
    double d = 0.0D;
    int j;
    // Each fAmount must be a parseable string. A null or non-numeric value throws out of the loop.
    for (int i = 0; ; i = j)
    {
      j = i;
      if (i < paramList.size())
      {
        new HashMap();
        HashMap localHashMap = (HashMap)paramList.get(i);
        String str = (String)localHashMap.get("fAmount");
        double d2 = Double.valueOf(str).doubleValue();
        d += d2;
        j = i + 1;
      }
      else
      {
        // The total is rounded to two decimals, for example 10.234 + 5.1 = 15.334 gives 15.33.
        double d1 = Math.round(d * 100.0D);
        return d1 / 100.0D;
      }
    }
  }

  /**
   * Copies the header array onto every item map in place and returns the same list. The layout is:
   * 0 order number, 1 contact, 2 mobile, 3 discount percent, 4 text, 5 received, 6 date time, 7
   * partner id, 8 transaction type. The array needs at least nine entries.
   */
  public ArrayList<HashMap<String, Object>> fillOrderItems(ArrayList<HashMap<String, Object>> paramArrayList, String[] paramArrayOfString)
  {
    int i = 0;
    // A missing discount becomes "100", meaning no discount. It is also written back into the
    // caller's array.
    if ((paramArrayOfString[3] == null) || (paramArrayOfString[3].equals(""))){
      String str = "100";
      paramArrayOfString[3] = str;
    }
    double d1 = Double.parseDouble(paramArrayOfString[3]);
    Iterator localIterator = paramArrayList.iterator();
    int j = 0;
    while(true){
        if (!localIterator.hasNext())
            return paramArrayList;
        HashMap localHashMap = (HashMap)localIterator.next();
        String str1 = paramArrayOfString[0];
        localHashMap.put("sOrderNo", str1);
        String str2 = paramArrayOfString[1];
        localHashMap.put("sBPartnerContact", str2);
        String str3 = paramArrayOfString[2];
        localHashMap.put("sBPartnerMobile",str3);
        String str4 = paramArrayOfString[3];
        localHashMap.put("fDiscount",str4);
        String str5 = paramArrayOfString[6];
        localHashMap.put("nDateTime",str5);
        String str6 = paramArrayOfString[7];
        localHashMap.put("nBPartnerID",str6);
        String str7 = paramArrayOfString[8];
        localHashMap.put("nProductTransacType",str7);
        double d7 = Double.valueOf((String)localHashMap.get("fPrice")).doubleValue();
        Double localDouble = Double.valueOf((String)localHashMap.get("fAmount"));
        double d3 = localDouble.doubleValue();
        // Price and amount are scaled by discount / 100. For example, a price of 12 at a discount
        // of 90 becomes 10.8, and an amount of 24 becomes 21.6. The results are stored as plain
        // double strings with no rounding.
        d7 = d7 * d1;
        d7 = d7 / 100.0D;
        String str8 = new StringBuilder(String.valueOf(d7)).toString();
        localHashMap.put("fPrice",str8);
        d7 = d3 * d1;
        d7 = d7 / 100.0D;
        String str9 = new StringBuilder(String.valueOf(d7)).toString();
        localHashMap.put("fAmount",str9);
        // j is 0 only on the first pass, so fReceived from the header goes on the first item
        // alone.
        if (j == 0)
        {
          String str10 = paramArrayOfString[5];
          localHashMap.put("fReceived",str10);
        }
        String str11 = paramArrayOfString[4];
        localHashMap.put("sText",str11);
        j = i + 1;
        i = j;
    }
  }

  /**
   * Saves every cursor row as a sales item, then the payments, in one transaction. Any failed item
   * or payment insert ends the transaction without marking it successful, so nothing is kept.
   * paramString becomes the order status of the first row's order number.
   */
  public boolean saveCursorOrder(Cursor paramCursor, ArrayList<HashMap<String, String>> paramArrayList, String paramString)
  {
    boolean bool2;
    if (!isEnabled())
    {
      bool2 = false;
    }
    else
    {
      try
      {
        beginTransaction();
        // l1 and l6 are only used for the timing printouts.
        long l1 = System.currentTimeMillis();
        SettingsStore localSettingsStore = new SettingsStore(this.context);
        String str1 = localSettingsStore.getPhysicalInventoryId();
        localSettingsStore.release();
        // One timestamp is shared by every item and payment row of this order, so they all carry
        // the same nDateTime.
        long l2 = System.currentTimeMillis();
        boolean bool1 = paramCursor.moveToFirst();
        String str2 = "";
        // The order number of the first row drives the status update and the table release below.
        // An empty cursor leaves it "", and no items are saved.
        if (bool1)
        {
          int i = paramCursor.getColumnIndex("sOrderNo");
          str2 = paramCursor.getString(i);
        }
        while (bool1)
        {
          String str3 = null;
          put("_id", str3);
          int j = paramCursor.getColumnIndex("sOrderNo");
          String str4 = paramCursor.getString(j);
          put("sOrderNo", str4);
          // The transaction type and stock direction are fixed here and are not read from the
          // cursor.
          put("nProductTransacType", "100001");
          put("nStcokDirection", "300002");
          int k = paramCursor.getColumnIndex("nBPartnerID");
          String str5 = paramCursor.getString(k);
          put("nBPartnerID", str5);
          int m = paramCursor.getColumnIndex("sBPartnerContact");
          String str6 = paramCursor.getString(m);
          put("sBPartnerContact", str6);
          int n = paramCursor.getColumnIndex("sBPartnerMobile");
          String str7 = paramCursor.getString(n);
          put("sBPartnerMobile", str7);
          int i1 = paramCursor.getColumnIndex("fDiscount");
          String str8 = paramCursor.getString(i1);
          put("fDiscount", str8);
          String str9 = new StringBuilder(String.valueOf(l2)).toString();
          put("nDateTime", str9);
          int i2 = paramCursor.getColumnIndex("sText");
          String str10 = paramCursor.getString(i2);
          put("sText", str10);
          if (str1 != null)
            put("nPhysicalInventoryID", str1);
          int i3 = paramCursor.getColumnIndex("sItemNo");
          String str11 = paramCursor.getString(i3);
          put("sItemNo", str11);
          int i4 = paramCursor.getColumnIndex("nProductID");
          String str12 = paramCursor.getString(i4);
          put("nProductID", str12);
          int i5 = paramCursor.getColumnIndex("nWarehouseID");
          String str13 = paramCursor.getString(i5);
          put("nWarehouseID", str13);
          int i6 = paramCursor.getColumnIndex("sProductName");
          String str14 = paramCursor.getString(i6);
          put("sProductName", str14);
          int i7 = paramCursor.getColumnIndex("nProductQty");
          String str15 = paramCursor.getString(i7);
          put("nProductQty", str15);
          int i8 = paramCursor.getColumnIndex("nProductUnit");
          String str16 = paramCursor.getString(i8);
          put("nProductUnit", str16);
          int i9 = paramCursor.getColumnIndex("fPrice");
          String str17 = paramCursor.getString(i9);
          put("fPrice", str17);
          int i10 = paramCursor.getColumnIndex("fSpareField1");
          String str18 = paramCursor.getString(i10);
          put("fSpareField1", str18);
          int i11 = paramCursor.getColumnIndex("fAmount");
          String str19 = paramCursor.getString(i11);
          put("fAmount", str19);
          int i12 = paramCursor.getColumnIndex("fReceived");
          String str20 = paramCursor.getString(i12);
          put("fReceived", str20);
          int i13 = paramCursor.getColumnIndex("sItemText");
          String str21 = paramCursor.getString(i13);
          put("sItemText", str21);
          // The table number comes from KitchenPrinter state, not from the cursor.
          String str22 = KitchenPrinter.getText("sTableNumber");
          put("sHeaderText", str22);
          if (!saveRecord())
          {
            endTransaction();
            return false;
          }
          bool1 = paramCursor.moveToNext();
        }
        OrderReport localOrderReport = new OrderReport(this.context);
        localOrderReport.put("sOrderStatus", paramString);
        localOrderReport.updateByOrderNo(str2);
        localOrderReport.close();
        // A non-positive or missing table id skips the release. The id is read twice, and the
        // second read is parsed strictly.
        long l3 = TextUtil.parseLong(KitchenPrinter.getText("_id"));
        // a settled sales order ("XS") frees its table
        if ((l3 > 0L) && (str2.startsWith("XS")))
        {
          FoodTable localFoodTable = new FoodTable(this.context);
          String str23 = String.valueOf(l3);
          localFoodTable.put("_id", str23);
          localFoodTable.put("nStatus", "0");
          localFoodTable.put("sField2", "");
          String str24 = KitchenPrinter.getText("_id");
          long l4 = Long.parseLong(str24);
          localFoodTable.updateById(l4);
          localFoodTable.close();
          // The open table counter is decremented only when a table was actually released.
          KitchenPrinter.tableCount -= 1;
        }
        long l5 = System.currentTimeMillis();
        String str25 = "itemArrayList()   " + (l5 - l1);
        System.out.println(str25);
        long l6 = System.currentTimeMillis();
        AccountSummary localAccountSummary = new AccountSummary(this.context);
        Iterator localIterator = paramArrayList.iterator();
        boolean bool4;
        do
        {
          if (!localIterator.hasNext())
          {
            localAccountSummary.close();
            long l7 = System.currentTimeMillis();
            String str26 = "payArrayList;   " + (l7 - l6);
            System.out.println(str26);
            // KitchenPrinter state is reset only after a successful commit. Every failure path
            // leaves it as it was.
            markTransactionSuccessful();
            endTransaction();
            KitchenPrinter.putText("Status", "0");
            KitchenPrinter.putText("sOrderNo", null);
            return true;
          }
          HashMap localHashMap = (HashMap)localIterator.next();
          String str28 = (String)localHashMap.get("sBPartnerID");
          // Partner bookkeeping runs before the account row for the same payment. If the partner
          // update fails, no account row is written for that payment.
          if ((str28 != null) && (!"".equals(str28)) && (Long.parseLong(str28) > 0L) && (!recordPartnerPayment(str28, localHashMap)))
          {
            endTransaction();
            localAccountSummary.close();
            return false;
          }
          localAccountSummary.put("_id", (String)null);
          String str29 = (String)localHashMap.get("nAccountID");
          localAccountSummary.put("nAccountID", str29);
          String str30 = (String)localHashMap.get("sAccountName");
          localAccountSummary.put("sAccountName", str30);
          String str31 = (String)localHashMap.get("nAccountTransacType");
          localAccountSummary.put("nAccountTransacType", str31);
          String str32 = (String)localHashMap.get("nMoneyDirection");
          localAccountSummary.put("nMoneyDirection", str32);
          String str33 = (String)localHashMap.get("fAccountAmount");
          localAccountSummary.put("fAccountAmount", str33);
          String str34 = (String)localHashMap.get("sOrderNo");
          localAccountSummary.put("sText", str34);
          String str35 = new StringBuilder(String.valueOf(l2)).toString();
          localAccountSummary.put("nDateTime", str35);
          String str36 = (String)localHashMap.get("nWarehouseID");
          localAccountSummary.put("nWarehouseID", str36);
          bool4 = localAccountSummary.insertRecord();
        }while (bool4);
        endTransaction();
        localAccountSummary.close();
        return false;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        endTransaction();
        bool2 = false;
      }
    }
    return bool2;
  }

  @Override
  public boolean hasOrder(String paramString)
  {
    boolean bool = true;
    if (!paramString.equals(""))
    {
      String[] arrayOfString = new String[2];
      String str1 = String.valueOf(getShopId());
      arrayOfString[0] = str1;
      arrayOfString[1] = paramString;
      try
      {
        String str2 = "select * from T_PRODUCTDOC where nShopID =? and sOrderNo=? and ([T_PRODUCTDOC].[nDeletionFlag] is null or [T_PRODUCTDOC].[nDeletionFlag]<>1);";
        Cursor localCursor = db().rawQuery(str2, arrayOfString);
        if ((localCursor != null) && (localCursor.getCount() > 0))
        {
          localCursor.close();
        }
        else
        {
          if (localCursor != null)
            localCursor.close();
          bool = false;
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        bool = false;
      }
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  /**
   * Saves the item list and the payment list in one transaction. A disabled saver or a failed
   * header check returns false before anything starts. Any failed item or payment insert abandons
   * the whole transaction.
   */
  public boolean saveOrderWithPayments(ArrayList<HashMap<String, Object>> paramArrayList, ArrayList<HashMap<String, String>> paramArrayList1)
  {
    boolean bool2;
    if (!isEnabled())
    {
      bool2 = false;
    }
    else if (!validateOrderHeader(paramArrayList))
    {
      bool2 = false;
    }
    else
    {
      try
      {
        beginTransaction();
        SettingsStore localSettingsStore = new SettingsStore(this.context);
        String str1 = localSettingsStore.getPhysicalInventoryId();
        localSettingsStore.release();
        long l1 = System.currentTimeMillis();
        String str2;
        // The header text of the first item is applied to every item, so per-item header text is
        // ignored.
        if (paramArrayList.get(0).get("sHeaderText") != null)
        {
          str2 = (String)paramArrayList.get(0).get("sHeaderText");
        }
        else
        {
          System.out.println("sFoodTableNumber:" + null);
          str2 = null;
        }
        Iterator localIterator = paramArrayList.iterator();
        while (localIterator.hasNext())
        {
          HashMap localHashMap1 = (HashMap)localIterator.next();
          long l2 = System.currentTimeMillis();
          String str3 = null;
          put("_id", str3);
          String str4 = (String)localHashMap1.get("sOrderNo");
          put("sOrderNo", str4);
          String str5 = (String)localHashMap1.get("nProductTransacType");
          put("nProductTransacType", str5);
          String str6 = (String)localHashMap1.get("nStcokDirection");
          put("nStcokDirection", str6);
          Object localObject1 = (String)localHashMap1.get("nBPartnerID");
          // A missing partner defaults to "0". A missing contact or mobile defaults to "".
          if (localObject1 == null)
            localObject1 = "0";
          put("nBPartnerID", (String)localObject1);
          Object localObject2 = (String)localHashMap1.get("sBPartnerContact");
          if (localObject2 == null)
            localObject2 = "";
          put("sBPartnerContact", (String)localObject2);
          Object localObject3 = (String)localHashMap1.get("sBPartnerMobile");
          if (localObject3 == null)
            localObject3 = "";
          put("sBPartnerMobile", (String)localObject3);
          String str7 = (String)localHashMap1.get("fDiscount");
          put("fDiscount",str7);
          String str8 = new StringBuilder(String.valueOf(l1)).toString();
          put("nDateTime",str8);
          String str9 = (String)localHashMap1.get("sText");
          put("sText",str9);
          if (str1 != null)
             put("nPhysicalInventoryID",str1);
          String str10 = (String)localHashMap1.get("sItemNo");
          put("sItemNo",str10);
          String str11 = (String)localHashMap1.get("nProductID");
          put("nProductID",str11);
          String str12 = (String)localHashMap1.get("nWarehouseID");
          put("nWarehouseID",str12);
          String str13 = (String)localHashMap1.get("taste");
          String str14 = (String)localHashMap1.get("sProductName");
          // A non-blank taste is appended to the stored name, so "Tea" with taste "hot" is saved
          // as "Tea[hot]".
          if ((str13 != null) && (!"".equals(str13.trim())))
          {
            str14 = new StringBuilder(String.valueOf(str14)).append("[").append(str13).append("]").toString();
          }
          put("sProductName",str14);
          String str16 = (String)localHashMap1.get("nProductQty");
          put("nProductQty",str16);
          String str17 = (String)localHashMap1.get("nProductUnit");
          put("nProductUnit",str17);
          String str18 = (String)localHashMap1.get("fPrice");
          put("fPrice", str18);
          String str19 = (String)localHashMap1.get("fDBOriginalPrice");
          // fSpareField1 holds fDBOriginalPrice for every item.
          put("fSpareField1",str19);
          Boolean localBoolean = (Boolean)localHashMap1.get("bModifyPrice");
          boolean bool6 = false;
          if (localBoolean == null)
            localBoolean = Boolean.valueOf(bool6);
          bool6 = localBoolean.booleanValue();
          // Only manually repriced items get fSpareField2 and the "Y" marker. Other items have
          // those fields cleared.
          if (bool6)
          {
             String str20 = (String)localHashMap1.get("fOriginalPrice");
             put("fSpareField2",str20);
             put("sItemText","Y");
          }
          else
          {
             put("fSpareField2", (String)null);
             put("sItemText", (String)null);
          }
          String str21 = (String)localHashMap1.get("fAmount");
          put("fAmount",str21);
          String str22 = (String)localHashMap1.get("fReceived");
          put("fReceived",str22);
          if (str2 != null)
            put("sHeaderText", str2);
          long l3 = System.currentTimeMillis();
          String str23 = "item set   " + (l3 - l2);
          System.out.println(str23);
          long l4 = System.currentTimeMillis();
          boolean bool7 = saveRecord();
          if (!bool7)
          {
            endTransaction();
            return false;
          }
          long l5 = System.currentTimeMillis();
          String str24 = "item createOneRecord()   " + (l5 - l4);
          System.out.println(str24);
          // The session quantity grows as each item is saved, before the transaction commits.
          // nProductQty must be numeric here, or the exception path is taken.
          double d5 = SessionTotals.totalProductQty;
          double d6 = Double.valueOf((String)localHashMap1.get("nProductQty")).doubleValue();
          SessionTotals.totalProductQty = d6 + d5;
          String str25 = "nProductQty:" + SessionTotals.totalProductQty;
          Log.e("UmengConstants", str25);
        }
        AccountSummary localAccountSummary = new AccountSummary(this.context);
        Iterator localIterator1 = paramArrayList1.iterator();
        double d2 = 0.0D;
        while (localIterator1.hasNext())
        {
          HashMap localHashMap2 = (HashMap)localIterator1.next();
          String str26 = (String)localHashMap2.get("sBPartnerID");
          if ((str26 != null) && (!"".equals(str26)) && (Long.parseLong(str26) > 0L) && (!recordPartnerPayment(str26, localHashMap2)))
          {
            endTransaction();
            localAccountSummary.close();
            return false;
          }
          localAccountSummary.put("_id", (String)null);
          String str27 = (String)localHashMap2.get("nAccountID");
          localAccountSummary.put("nAccountID", str27);
          String str28 = (String)localHashMap2.get("sAccountName");
          localAccountSummary.put("sAccountName", str28);
          String str29 = (String)localHashMap2.get("nAccountTransacType");
          localAccountSummary.put("nAccountTransacType",  str29);
          String str30 = (String)localHashMap2.get("nMoneyDirection");
          localAccountSummary.put("nMoneyDirection", str30);
          String str31 = (String)localHashMap2.get("fAccountAmount");
          localAccountSummary.put("fAccountAmount", str31);
          String str32 = (String)localHashMap2.get("sOrderNo");
          localAccountSummary.put("sText", str32);
          String str33 = new StringBuilder(String.valueOf(l1)).toString();
          localAccountSummary.put("nDateTime", str33);
          String str34 = (String)localHashMap2.get("nWarehouseID");
          localAccountSummary.put("nWarehouseID", str34);
          String str35 = (String)localHashMap2.get("fSpareField1");
          localAccountSummary.put("fSpareField1", str35);
          boolean bool5 = localAccountSummary.insertRecord();
          if (!bool5)
          {
            endTransaction();
            localAccountSummary.close();
            return false;
          }
          // The sum only covers payments whose insert succeeded.
          d2 = Double.valueOf((String)localHashMap2.get("fAccountAmount")).doubleValue() + d2;
        }
        localAccountSummary.close();
        String str36 = new StringBuilder(String.valueOf(d2)).toString();
        // The session amount is replaced with this order's payment total, not added to it.
        SessionTotals.totalAmount = str36;
        String str37 = "sAmount:" + SessionTotals.totalAmount;
        Log.e("UmengConstants", str37);
        markTransactionSuccessful();
        endTransaction();
        return true;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        endTransaction();
        bool2 = false;
      }
    }
    return bool2;
  }

  /**
   * Starts a cloud sync task for the document type when that type's sync setting is on. The layout
   * is: 0 partner id, 2 transaction type, 3 and 4 passed through, 5 a parseable long. A partner id
   * of "0" returns false without syncing. Index 0 and index 5 must parse as long.
   */
  public boolean dispatchSyncTasks(String[] paramArrayOfString)
  {
    boolean bool;
    if (paramArrayOfString[0].equals("0"))
    {
      bool = false;
    }
    else
    {
      String str1 = paramArrayOfString[0];
      String str2 = paramArrayOfString[1];
      String str3 = paramArrayOfString[2];
      String str4 = paramArrayOfString[3];
      String str5 = paramArrayOfString[4];
      String str6 = paramArrayOfString[5];
      SalesDocumentDao localSalesDocumentDao = new SalesDocumentDao(this.context);
      long l1 = Long.parseLong(str1);
      String str7 = localSalesDocumentDao.getPartnerContact(l1);
      long l2 = Long.parseLong(str1);
      String str8 = localSalesDocumentDao.getPartnerName(l2);
      // An empty partner name falls back to the customer search label, so the map always holds
      // exactly one entry.
      String str9 = TextUtils.isEmpty(str8) ? this.context.getString(R.string.bp_CustomerSearchLabel) : str8;
      Map<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put(str9, str7);
      this.shopName = localSalesDocumentDao.getNameByShop(getShopId());
      // Name lookup order: by shop, then by user, then the user's default.
      if (TextUtils.isEmpty(this.shopName))
      {
        String str10 = localSalesDocumentDao.getNameByUser(getUserId());
        if (TextUtils.isEmpty(str10))
          this.shopName = localSalesDocumentDao.getDefaultNameByUser(getUserId());
        else
          this.shopName = str10;
      }
      boolean bool1;
      // The map was just given one entry, so this is always true.
      if (localHashMap.size() == 1)
        bool1 = true;
      else
        bool1 = false;
      boolean bool2 = localSalesDocumentDao.isShopUserOptionEnabled(getShopId(), getUserId());
      boolean bool3 = localSalesDocumentDao.isShopUserExtraOptionEnabled(getShopId(), getUserId());
      SettingsStore localSettingsStore = new SettingsStore(this.context);
      boolean bool4 = localSettingsStore.isSaleSyncEnabled();
      CloudSyncTask localCloudSyncTask;
      // The types 100001, 100015, 100002 and 100016 are distinct, so at most one task starts per
      // call.
      if ((localSettingsStore.isSaleSyncEnabled()) && ("100001".equals(str3)))
      {
        localCloudSyncTask = new CloudSyncTask(this.context, str4, Long.parseLong(str6), str5, localHashMap, this.shopName, bool4, bool2, str3, bool3, str3, bool1);
        localCloudSyncTask.sendByTemplate();
      }
      if ((localSettingsStore.isSaleReturnSyncEnabled()) && ("100015".equals(str3)))
      {
        localCloudSyncTask = new CloudSyncTask(this.context, str4, Long.parseLong(str6), str5, localHashMap, this.shopName, bool4, bool2, str3, bool3, str3, bool1);
        localCloudSyncTask.sendByTemplate();
      }
      if ((localSettingsStore.isPurchaseSyncEnabled()) && ("100002".equals(str3)))
      {
        localCloudSyncTask = new CloudSyncTask(this.context, str4, Long.parseLong(str6), str5, localHashMap, this.shopName, bool4, bool2, str3, bool3, str3, bool1);
        localCloudSyncTask.sendByTemplate();
      }
      if ((localSettingsStore.isPurchaseReturnSyncEnabled()) && ("100016".equals(str3)))
      {
        localCloudSyncTask = new CloudSyncTask(this.context, str4, Long.parseLong(str6), str5, localHashMap, this.shopName, bool4, bool2, str3, bool3, str3, bool1);
        localCloudSyncTask.sendByTemplate();
      }
      localSettingsStore.release();
      bool = true;
    }
    return bool;
  }

  /**
   * Returns barcode, name, sale price, buy price, unit and description in that order. When no
   * product row exists, all six are "". paramString and paramLong2 are not used.
   */
  public String[] getProductDetails(String paramString, long paramLong1, long paramLong2)
  {
    String str2 = "";
    String str3 = "";
    String str4 = "";
    String str5 = "";
    String str6 = "";
    String str7 = "";
    ProductCursorDao localProductCursorDao = new ProductCursorDao(this.context);
    Cursor localCursor = localProductCursorDao.queryProduct(paramLong1);
    if (localCursor.moveToFirst())
    {
      int i = localCursor.getColumnIndex("sBarcode");
      str7 = localCursor.getString(i);
      int j = localCursor.getColumnIndex("sProductName");
      str6 = localCursor.getString(j);
      int k = localCursor.getColumnIndex("fSalePrice");
      str5 = localCursor.getString(k);
      int m = localCursor.getColumnIndex("fBuyPrice");
      str4 = localCursor.getString(m);
      int n = localCursor.getColumnIndex("nProductUnit");
      str3 = localCursor.getString(n);
      int i1 = localCursor.getColumnIndex("sProductDescription");
      str2 = localCursor.getString(i1);
    }
    localCursor.close();
    localProductCursorDao.close();
    String[] arrayOfString = new String[6];
    arrayOfString[0] = str7;
    arrayOfString[1] = str6;
    arrayOfString[2] = str5;
    arrayOfString[3] = str4;
    arrayOfString[4] = str3;
    arrayOfString[5] = str2;
    return arrayOfString;
  }

  /**
   * Keeps the given price unless the stock price setting is on, the second id is non-zero and the
   * stored price is not "0.00".
   */
  public String resolvePrice(String paramString, long paramLong1, long paramLong2)
  {
    SettingsStore localSettingsStore = new SettingsStore(this.context);
    boolean bool = localSettingsStore.isStockPriceEnabled();
    localSettingsStore.release();
    if (bool)
    {
      String str = queryStockPrice(paramLong1, paramLong2);
      if ((!str.equals("0.00")) && (paramLong2 != 0))
        paramString = str;
    }
    return paramString;
  }

  @Override
  protected boolean isEnabled()
  {
    return true;
  }

  /**
   * Arguments are: first id, quantity, second id. Any empty string returns false. A parse failure
   * leaves the values not yet parsed at 0, and the adjustment still runs with them.
   */
  public boolean adjustStock(String paramString1, String paramString2, String paramString3)
  {
    long l1 = 0L;
    boolean bool = false;
    if ((!paramString1.equals("")) && (!paramString2.equals("")) && (!paramString3.equals("")))
    {
      double d = 0.0D;
      long l2 = 0L;
      try
      {
        d = Double.parseDouble(paramString2);
        l2 = Long.parseLong(paramString1);
        l1 = Long.parseLong(paramString3);
      }
      catch (NumberFormatException localNumberFormatException)
      {
        localNumberFormatException.printStackTrace();
      }
      if (new StockAdjuster(this.context).adjust(l2, l1, d, -1))
        bool = true;
    }
    return bool;
  }

  /**
   * Saves items without any payments, in one transaction. Each item's stock direction is looked up
   * from T_STRING by its transaction type.
   */
  public boolean saveItemsOnly(ArrayList<HashMap<String, Object>> paramArrayList)
  {
    boolean bool1;
    if (!isEnabled())
    {
      bool1 = false;
    }
    else if (!validateOrderHeader(paramArrayList))
    {
      bool1 = false;
    }
    else
    {
      try
      {
        beginTransaction();
        Iterator localIterator = paramArrayList.iterator();
        while (localIterator.hasNext())
        {
          HashMap localHashMap = (HashMap)localIterator.next();
          String str1 = null;
          put("_id",str1);
          String str2 = (String)localHashMap.get("sOrderNo");
          put("sOrderNo",str2);
          String str3 = (String)localHashMap.get("nProductTransacType");
          put("nProductTransacType",str3);
          String str4 = (String)localHashMap.get("nProductTransacType");
          // When no T_STRING row matches, or the type is null, the direction is "0".
          String str5 = getStringFieldValue(str4);
          put("nStcokDirection",str5);
          String str6 = (String)localHashMap.get("nBPartnerID");
          put("nBPartnerID",str6);
          String str7 = (String)localHashMap.get("sBPartnerContact");
          put("sBPartnerContact",str7);
          String str8 = (String)localHashMap.get("sBPartnerMobile");
          put("sBPartnerMobile",str8);
          String str9 = (String)localHashMap.get("fDiscount");
          put("fDiscount",str9);
          String str10 = (String)localHashMap.get("nDateTime");
          put("nDateTime",str10);
          String str11 = (String)localHashMap.get("sText");
          put("sText",str11);
          String str12 = (String)localHashMap.get("sItemNo");
          put("sItemNo",str12);
          String str13 = (String)localHashMap.get("nProductID");
          put("nProductID",str13);
          String str14 = (String)localHashMap.get("nWarehouseID");
          put("nWarehouseID",str14);
          String str15 = (String)localHashMap.get("sProductName");
          put("sProductName",str15);
          String str16 = (String)localHashMap.get("nProductQty");
          put("nProductQty",str16);
          String str17 = (String)localHashMap.get("nProductUnit");
          put("nProductUnit",str17);
          String str18 = (String)localHashMap.get("fPrice");
          put("fPrice",str18);
          String str19 = (String)localHashMap.get("fAmount");
          put("fAmount",str19);
          String str20 = (String)localHashMap.get("fReceived");
          put("fReceived",str20);
          String str21 = (String)localHashMap.get("sItemText");
          put("sItemText",str21);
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
      catch (Exception localException)
      {
        localException.printStackTrace();
        endTransaction();
        bool1 = false;
      }
    }
    return bool1;
  }

  /**
   * An unparseable argument counts as 0, so the product is 0.
   */
  public double multiplyNumericStrings(String paramString1, String paramString2)
  {
    double d1 = 0.0D;
    double d2 = 0.0D;
    try
    {
      d2 = Double.parseDouble(paramString1);
      d1 = Double.parseDouble(paramString2);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return d2 * d1;
  }

  /**
   * Shows a short toast when the stored stock price for the product is above the given sell price.
   * No stock row, or an unparseable price, shows nothing.
   */
  public void warnIfPriceBelowCost(String paramString1, String paramString2)
  {
    SalesDocumentDao localSalesDocumentDao = new SalesDocumentDao(this.context);
    Cursor localCursor = localSalesDocumentDao.queryStockPrice(paramString1);
    try
    {
      if ((localCursor.moveToFirst()) && (localCursor.getDouble(localCursor.getColumnIndex("fStockPrice")) > Double.parseDouble(paramString2)))
      {
        Context localContext = this.context;
        String str2 = this.context.getString(R.string.s_sellPriceIsMuchLow);
        int m = 300;
        Toast.makeText(localContext, str2, m).show();
      }
    }
    catch (NumberFormatException localNumberFormatException)
    {
      localNumberFormatException.printStackTrace();
    }
    localCursor.close();
    localSalesDocumentDao.closeDatabase();
  }

  /**
   * The first argument is the divisor and the second the dividend, for example 4 and 10 give 2.5.
   * If either fails to parse, the toast is shown and the result is 0.
   */
  public double divideAmountByQty(String paramString1, String paramString2)
  {
    double d1 = 0.0D;
    double d2;
    try
    {
      d1 = Double.parseDouble(paramString1);
      d2 = Double.parseDouble(paramString2);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      Context localContext = this.context;
      String str = this.context.getString(R.string.sales_new_numberFormatError);
      int i = 2000;
      Toast.makeText(localContext, str, i).show();
      d2 = 0.0D;
    }
    // quantities too small to divide by leave the amount as it is
    return !(d1 < 0.001D) ? d2 / d1 : d2;
  }

  /**
   * Returns {warehouse id, name}. Role type 1, or no selected warehouse, falls back to the first
   * warehouse for the transaction type. Otherwise the selected warehouse is used.
   */
  @Override
  public String[] getWarehouseIdAndName(String paramString)
  {
    SettingsStore localSettingsStore = new SettingsStore(this.context);
    String str1 = localSettingsStore.getUserRole();
    localSettingsStore.release();
    String[] arrayOfString;
    if (str1.equals(new StringBuilder(String.valueOf(UserTable.ROLE_TYPE_1)).toString()))
    {
      arrayOfString = queryWarehouseByType(paramString);
    }
    else
    {
      SelectedWarehouse localSelectedWarehouse = new SelectedWarehouse(this.context);
      String str2 = localSelectedWarehouse.getSelectedWarehouseId();
      localSelectedWarehouse.close();
      boolean bool = str2.equals("");
      if (!bool)
      {
        WarehouseDao localWarehouseDao = new WarehouseDao(this.context);
        String str3 = localWarehouseDao.getWarehouseName(Long.parseLong(str2));
        localWarehouseDao.close();
        arrayOfString = new String[2];
        arrayOfString[0] = str2;
        arrayOfString[1] = str3;
      }
      else
      {
        arrayOfString = queryWarehouseByType(paramString);
      }
    }
    return arrayOfString;
  }

  /**
   * Type 100001 reads the sale warehouses and every other type reads the others. Only the first
   * row is used, and with no rows the result is {"0", ""}.
   */
  public String[] queryWarehouseByType(String paramString)
  {
    WarehouseDao localWarehouseDao = new WarehouseDao(this.context);
    String str1 = "0";
    String str2 = "";
    Cursor localCursor;
    if ((paramString.equals("100001")) && (!paramString.equals("100015")))
    {
      localCursor = localWarehouseDao.querySaleWarehouses();
      if (localCursor.moveToFirst())
      {
        int i = localCursor.getColumnIndex("sName");
        str2 = localCursor.getString(i);
        int m = localCursor.getColumnIndex("_id");
        str1 = localCursor.getString(m);
      }
    }
    else
    {
      localCursor = localWarehouseDao.queryOtherWarehouses();
      if (localCursor.moveToFirst())
      {
        int j = localCursor.getColumnIndex("sName");
        str2 = localCursor.getString(j);
        int k = localCursor.getColumnIndex("_id");
        str1 = localCursor.getString(k);
      }
    }
    localCursor.close();
    localWarehouseDao.close();
    String[] arrayOfString = new String[2];
    arrayOfString[0] = str1;
    arrayOfString[1] = str2;
    return arrayOfString;
  }

  /**
   * True only for a non-null, non-empty string. Whitespace counts as content.
   */
  public boolean isNotEmpty(String paramString)
  {
    boolean bool = false;
    if ((paramString != null) && (!paramString.equals("")) && (paramString.length() != 0))
      bool = true;
    return bool;
  }
}
