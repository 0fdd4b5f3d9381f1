/*
 * Writes POS orders as rows through the OrderReport base class, each write inside one transaction.
 * saveOrder checks the item list, deletes rows by id, then updates items that carry an _id and
 * inserts the rest; a sales order, whose number starts with XS, then marks its FoodTable row,
 * while any other order gets its summary totals written. saveDeliveryOrder inserts a header row
 * and then one row per item, and cancelOrder clears an order and frees its table. Once a
 * transaction has begun, each failure path ends it without setTransactionSuccessful and returns
 * false; saveOrder and cancelOrder also update the caller's map.
 */
package com.ixsalia.pos.data;

import android.content.Context;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FoodTable;
import com.ixsalia.data.OrderReport;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class OrderPersister
    extends OrderReport
{
    public OrderPersister(Context context)
    {
        super(context);
    }
    
    /**
     * Checks only the first item's order number, since saveOrder uses that one for every row; an
     * empty list or a null or empty sOrderNo shows a toast and returns false.
     */
    private boolean hasValidOrderNo(ArrayList<HashMap<String, Object>> orderItems)
    {
        boolean isOrderTransactionValid = true;
        if (orderItems.size() == 0)
        {
            Toast.makeText(context, context.getString(R.string.sales_new_noItem), 1000).show();
            isOrderTransactionValid = false;
        }
        else
        {
            String orderNo = (String)orderItems.get(0).get("sOrderNo");
            if (orderNo == null || orderNo.equals("") || orderNo.length() == 0)
            {
                Toast.makeText(context, context.getString(R.string.sales_new_inputNecessaryHeaderValueMsg), 1000).show();
                isOrderTransactionValid = false;
            }
        }
        return isOrderTransactionValid;
    }
    
    public boolean saveOrder(ArrayList<HashMap<String, Object>> orders, ArrayList<HashMap<String, Object>> printedOrders, ArrayList<Long> orderedItems, HashMap<String, String> infoToUpdate, double[] priceHeader, String status)
    {
        // Both checks run before beginTransaction, so a refusal here leaves no transaction to end.
        if (!canCommit()) return false;
        if (!hasValidOrderNo(orders)) return false;
        
        try
        {
            // stays 1 only while no existing item was removed or updated
            int transItemCount = 1;
            beginTransaction();
            
            // The physical inventory id is read once, and the settings store closed, before any
            // row is written; a null id only skips setting nPhysicalInventoryID.
            SettingsStore settings = new SettingsStore(context);
            String physicalInventoryID = settings.getPhysicalInventoryId();
            settings.close();
            
            // One timestamp is taken for the whole order, so every row written below has the same
            // nDateTime.
            long nowInMillis = System.currentTimeMillis();
            
            // orderedItems holds row ids to delete before anything is written; a non-empty list
            // also drops transItemCount to 0, and the first failed delete aborts the save.
            if (orderedItems != null && orderedItems.size() > 0)
            {
                transItemCount = 0;
                Iterator<Long> items = orderedItems.iterator();
                while (items.hasNext())
                {
                    long id = items.next();
                    if (!deleteById(id))
                    {
                        endTransaction();
                        return false;
                    }
                }
            }
            
            // get order number which will be used when trying to persist transaction for each item ordered
            String orderNo = (String)orders.get(0).get("sOrderNo");
            // orderNo is the first item's number, already checked non-null by hasValidOrderNo; the
            // XS prefix alone decides between the table branch and the summary branch after the
            // loop.
            boolean isSalesTransaction = orderNo.startsWith("XS");
            
            Iterator<HashMap<String, Object>> itemOrders = orders.iterator();
            while (itemOrders.hasNext())
            {
                HashMap<String, Object> itemOrder = itemOrders.next();
                
                // fetch id first
                String idString = (String)itemOrder.get("_id");
                
                // _id is cleared at the start of each item and set again only for items that carry
                // an id of their own.
                setField("_id", null);
                if (orderNo == null)
                {
                    orderNo = (String)itemOrder.get("sOrderNo");
                }
                setField("sOrderNo", orderNo);
                setField("nProductTransacType", (String)itemOrder.get("nProductTransacType"));
                System.out.println("sProductNumber:" + (String)itemOrder.get("sProductNumber"));
                setField("sProductNumber", (String)itemOrder.get("sProductNumber"));
                setField("nStcokDirection", (String)itemOrder.get("nStcokDirection"));
                // Missing partner fields fall back to "0" for the id and to empty strings for
                // contact and mobile.
                setField("nBPartnerID", (String)itemOrder.get("nBPartnerID") == null ? "0" : (String)itemOrder.get("nBPartnerID"));
                setField("sBPartnerContact", (String)itemOrder.get("sBPartnerContact") == null ? "" : (String)itemOrder.get("sBPartnerContact"));
                setField("sBPartnerMobile", (String)itemOrder.get("sBPartnerMobile") == null ? "" : (String)itemOrder.get("sBPartnerMobile"));
                setField("fDiscount", (String)itemOrder.get("fDiscount"));
                setField("nDateTime", String.valueOf(nowInMillis));
                setField("sText", (String)itemOrder.get("sText"));
                if (physicalInventoryID != null)
                {
                    setField("nPhysicalInventoryID", physicalInventoryID);
                }
                setField("sItemNo", (String)itemOrder.get("sItemNo"));
                setField("nProductID", (String)itemOrder.get("nProductID"));
                setField("nWarehouseID", (String)itemOrder.get("nWarehouseID"));
                // get warehouse name
                setField("sWarehouseName", infoToUpdate.get("sWarehouseName"));
                String productName = (String)itemOrder.get("taste");
                // A taste is appended in brackets: sProductName Noodles with taste spicy is stored
                // as Noodles[spicy].
                setField("sProductName", (productName == null) ? (String)itemOrder.get("sProductName") : (String)itemOrder.get("sProductName") + "[" + itemOrder.get("taste") + "]");
                setField("nProductQty", (String)itemOrder.get("nProductQty"));
                setField("nProductUnit", (String)itemOrder.get("nProductUnit"));
                setField("fPrice", (String)itemOrder.get("fPrice"));
                // The original price, product type and sNumber are stored in the spare columns
                // fSpareField1, nSpareField2 and sSpareField1.
                setField("fSpareField1", (String)itemOrder.get("fOriginalPrice"));
                setField("fAmount", (String)itemOrder.get("fAmount"));
                setField("fReceived", (String)itemOrder.get("fReceived"));
                setField("sItemText", (String)itemOrder.get("sItemText"));
                
                setField("nSpareField2", (String)itemOrder.get("nProductType"));
                
                setField("sSpareField1", (String)itemOrder.get("sNumber"));
                
                setField("sOrderStatus", status);
                
                long id = 0;
                // A null or empty _id string gives id 0, so the item is inserted; a non-numeric
                // string throws and is caught below as a failed save.
                if ((idString != null) && !"".equals(idString))
                {
                    id = Long.parseLong(idString);
                }
                
                // An item with id 42 is updated in place and drops transItemCount to 0; items
                // without a positive id are inserted instead.
                if (id > 0)
                {
                    // existing item: update it in place
                    setField("_id", String.valueOf(id) + " ");
                    updateById(id);
                    transItemCount = 0;
                }
                else
                {
                    // Only inserted items go into printedOrders, and each is added before its
                    // commitOrder runs.
                    if (printedOrders != null)
                    {
                        printedOrders.add(itemOrder);
                    }
                    if (!commitOrder())
                    {
                        endTransaction();
                        return false;
                    }
                }
            }
            
            if (isSalesTransaction)
            {
                FoodTable foodTable = new FoodTable(context);
                foodTable.setField("nStatus", "1");
                foodTable.setField("sField2", orderNo);
                // The table row named by infoToUpdate's _id gets nStatus 1 and the order number in
                // sField2; a missing or non-numeric _id throws into the catch.
                boolean result = foodTable.removeById2(Long.parseLong(infoToUpdate.get("_id")));
                foodTable.close();
                if (!result)
                {
                    endTransaction();
                    return false;
                }
                else
                {
                    // After a successful table update the caller's map gets the order number and
                    // status 1 to match the table row.
                    infoToUpdate.put("sOrderNo", orderNo);
                    infoToUpdate.put("Status", "1");
                    // pendingCount rises once per save, not per item, and only when nothing was
                    // deleted or updated; three new items with a null orderedItems add 1.
                    if (transItemCount != 0)
                    {
                        KitchenPrinter.pendingCount++;
                    }
                }
            }
            else
            {
                // write the totals onto the order's summary
                OrderReport orderSummary = new OrderReport(context);
                // priceHeader needs three entries: index 0 is written as quantity, 2 as amount,
                // and 1 plus 2 as fSpareField1; with {3, 2.5, 30} that sum is 32.5 before
                // formatting to PosSettings.decimalPlaces.
                orderSummary.setField("nProductQty", NumberUtil.formatDecimal(priceHeader[0], PosSettings.decimalPlaces));
                orderSummary.setField("fAmount", NumberUtil.formatDecimal(priceHeader[2], PosSettings.decimalPlaces));
                orderSummary.setField("fSpareField1", NumberUtil.formatDecimal(priceHeader[1] + priceHeader[2], PosSettings.decimalPlaces));
                orderSummary.setField("sOrderStatus", status);
                // The summary fields are set before deleteItemsByOrderNo is called with this order
                // number, and the helper is closed right after.
                orderSummary.deleteItemsByOrderNo(orderNo);
                orderSummary.close();
            }
            
            setTransactionSuccessful();
            endTransaction();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            endTransaction();
            // Both branches return false, so the database check does not change the result.
            if ((getDatabase() == null) || !getDatabase().isOpen())
            {
                return false;
            }
            return false;
        }
        return true;
    }
    
    public boolean saveDeliveryOrder(ArrayList<HashMap<String, Object>> orders, HashMap<String, Object> orderSummary, String status)
    {
        try
        {
            beginTransaction();
            
            long nowInMillis = System.currentTimeMillis();
            
            // re-set id
            setField("_id", null);
            // A null sOrderNo throws on the prefix check below and the save returns false through
            // the catch.
            String orderNo = (String)orderSummary.get("sOrderNo");
            String productTransacType = null;
            // The order number prefix picks the transaction type: YD gives 100025, WM gives
            // 100026, and any other prefix leaves it null.
            if (orderNo.startsWith("YD"))
            {
                productTransacType = "100025";
            }
            if (orderNo.startsWith("WM"))
            {
                productTransacType = "100026";
            }
            setField("nProductTransacType", productTransacType);
            setField("sOrderNo", orderNo);
            setField("sBPartnerName", (String)orderSummary.get("sBPartnerName"));
            setField("sBPartnerMobile", (String)orderSummary.get("sBPartnerMobile"));
            setField("nDateTime", String.valueOf(nowInMillis));
            setField("nDeliveryTime", (String)orderSummary.get("nDeliveryTime"));
            setField("sText", (String)orderSummary.get("sText"));
            setField("sHeaderText", (String)orderSummary.get("sHeaderText"));
            setField("sSpareField1", (String)orderSummary.get("sSpareField1"));
            setField("nSpareField1", (String)orderSummary.get("nSpareField1"));
            setField("nSpareField2", (String)orderSummary.get("nSpareField2"));
            setField("fQuantity", (String)orderSummary.get("fSumQuantity"));
            setField("fAmount", (String)orderSummary.get("fSumAmount"));
            setField("sOrderStatus", status);
            try
            {
                // fReceived may be absent; calling toString on a missing value throws, which is
                // swallowed so the save goes on.
                setField("fReceived", orderSummary.get("fReceived").toString());
            }
            catch (Exception e)
            {
                // fReceived is optional
            }
            setField("sRefNo", (String)orderSummary.get("sRefNo"));
            
            // Item rows are written only after the header row commits; a failed header ends the
            // transaction and returns false.
            if (commitOrder())
            {
                Iterator<HashMap<String, Object>> itemOrders = orders.iterator();
                while (itemOrders.hasNext())
                {
                    HashMap<String, Object> itemOrder = itemOrders.next();
                    // Each item row starts with a cleared _id and repeats the header's order
                    // number and timestamp.
                    setField("_id", null);
                    setField("sOrderNo", orderNo);
                    setField("nDateTime", String.valueOf(nowInMillis));
                    setField("nProductID", (String)itemOrder.get("nProductID"));
                    setField("sProductName", (String)itemOrder.get("sProductName"));
                    setField("fQuantity", (String)itemOrder.get("fQuantity"));
                    setField("fPrice", (String)itemOrder.get("fPrice"));
                    setField("fAmount", (String)itemOrder.get("fAmount"));
                    setField("sOrderStatus", status);
                    if (!commitOrder())
                    {
                        endTransaction();
                        return false;
                    }
                }
                
                setTransactionSuccessful();
                endTransaction();
            }
            else
            {
                endTransaction();
                return false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            endTransaction();
            return false;
        }
        
        return true;
    }
    
    public boolean cancelOrder(HashMap<String, String> orderMap)
    {
        try
        {
            beginTransaction();
            // The cancel status string is set before deleteByOrderNo runs for this order number.
            setField("sOrderStatus", context.getString(R.string.status_cancel_order));
            deleteByOrderNo(orderMap.get("sOrderNo"));
            FoodTable foodTable = new FoodTable(context);
            // The table row is reset to status 0 with an empty sField2, the opposite of what
            // saveOrder writes for a sales order.
            foodTable.setField("nStatus", "0");
            foodTable.setField("sField2", "");
            foodTable.removeById2(Long.parseLong(orderMap.get("_id")));
            foodTable.close();
            setTransactionSuccessful();
            endTransaction();
            // These map updates run only after the transaction ends successfully, so on an
            // exception the caller's map keeps its old values.
            orderMap.put("sOrderNo", null);
            orderMap.put("Status", "0");
            orderMap.put("sProductTransacType", null);
            orderMap.put("sBPartnerContact", null);
            orderMap.put("sBPartnerMobile", null);
            orderMap.put("nBPartnerID", null);
            orderMap.put("nWarehouseID", null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            endTransaction();
            return false;
        }
        return true;
    }
}
