/*
 * Public order-table operations built on OrderBase. Most of them set a condition through a
 * protected filter, may choose columns and a sort, and then run executeQuery, update, delete or
 * commit on the same object. A query either returns its Cursor, which the caller must close, or
 * copies the rows into lists of column-to-string maps and closes the cursor itself. Reservation
 * time slots and today's reserved table numbers are read with raw SQL through getDatabase(). Write
 * methods pass through the inherited hooks, and because those hooks return true, the base result
 * is returned.
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.autoprint.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class OrderReport extends OrderBase {

    public OrderReport(Context contextParam) {
        super(contextParam);
    }

    // ---- 以下为订单记录专用快捷方法 ----

    public Cursor queryReservations(String sNameOnBooking, boolean hasYDreserveOrder, String sPosting) {
        //预订订单条件
        hasOrderWithStatus(sNameOnBooking, hasYDreserveOrder);
        //查询订单的字段们
        super.selectColumns(" strftime('%Y/%m/%d %H:%M',datetime(nDeliveryTime/1000,'unixepoch','localtime')) as sPresetTime, nDeliveryTime as nDeliveryTime," +
                "sOrderNo as sOrderNo,sBPartnerMobile as sMobile,  sSpareField1 as sDinnerTable, fSpareField2 as sPeoples,sSpareField2 as payType,  fReserved as fReserved,sOrderStatus as sOrderStatus,fAmount as fAmount, " +
                " sSpareField3 as sReserveType,sHeaderText as sHeaderText,nProductQty as nProductQty, " +
                " nSpareField1 as nDinnerTableID,fSpareField1 as fSpareField1 "
        );
        //排序
        super.orderBy(" nDeliveryTime " + (hasYDreserveOrder ? "desc " : ""));
        //条件
        super.setFilterText(sPosting);
        // Runs with the condition from hasOrderWithStatus and the columns, sort and filter text
        // set above. A true flag sorts by delivery time newest first and false sorts it ascending.
        // The aliases rename spare columns for the caller, and sPresetTime turns the millisecond
        // nDeliveryTime into local 'YYYY/MM/DD HH:MM'.
        return executeQuery();
    }

    /**
     * Plain delegate with identical arguments and result.
     */
    public Cursor queryOrders(String sNameOnBooking, boolean hasYDreserveOrder, String sPosting) {
        return queryReservations(sNameOnBooking, hasYDreserveOrder, sPosting);
    }

    /**
     * Goes through the overridden commit below, so afterCommit still runs.
     */
    public boolean commitOrder() { return commit(); }

    public Cursor queryOrderProducts(String sOrderNo) { return queryPaidItems(sOrderNo); }

    /**
     * Delegates to listProducts, so every value comes back as a String.
     */
    public ArrayList<HashMap<String, Object>> getOffLineProducts(String sOrderNo) { return listProducts(sOrderNo); }

    /** Settles the reservations and take-outs left over from before today. */
    public boolean sync() { return settleStaleOrders(); }

    /**
     * Targets every row in the current shop that has this exact order number, both header and item
     * rows.
     */
    public boolean updateByOrderNo(String sOrderNo) {
        hasOrderNo(sOrderNo);
        return super.update();
    }

    /**
     * Narrows the target to rows whose nProductID is null or not positive.
     */
    public boolean updateReservationByOrderNo(String sOrderNo) {
        hasOrderNoWithoutItems(sOrderNo);
        return super.update();
    }

    /**
     * Returns the local "HH:MM" of the table's earliest matching reservation with today ≤
     * nDeliveryTime ≤ now, followed by a fixed label; it returns "" when nothing matches. tableId
     * is matched with LIKE against sSpareField1.
     */
    public String getReservedTimeSlot(String tableId, long today, long now) {
        String sSql;
        // 查询餐桌在时间段内最早的预订时间
        sSql = " select strftime('%H:%M',datetime(nDeliveryTime/1000,'unixepoch','localtime')) as _id,sOrderStatus " + " from T_ORDER "
                + " where nShopID=? and sOrderNo like ? "
                + " and sIsActive='Y' "
                + "  and (nProductID is null or nProductID<=0) "
                + " and (sOrderStatus='0' "
                + " or sOrderStatus='1' "
                + " or sOrderStatus='2' "
                + " or sOrderStatus='" + mContext.getString(R.string.pos_reserve_table_settled) + "') "
                + " and sSpareField1 like ? "// 餐桌号
                + " and nDeliveryTime between " + today + " and " + now + " "
                + " order by nDeliveryTime limit 1 ";
        // The argument order must follow the three ? placeholders: shop id, the "YD%" prefix
        // pattern, then the table id.
        Cursor mCursor = getDatabase().rawQuery(sSql, new String[] { getShopId(), "YD%" // sOrderNo like YD%
                , tableId });

        if (mCursor != null) {
            String tmOrderTime = "";
            String sData = "";
            if (mCursor.moveToFirst()) {
                // Rows whose status equals the localized pos_reserve_table_settled value get the
                // first label; all other statuses get the second.
                if(mCursor.getString(mCursor.getColumnIndex("sOrderStatus")).equals(mContext.getString(R.string.pos_reserve_table_settled))){
                    sData = "微信预订";
                }else{
                    sData = "预订";
                }
                // The _id alias holds the formatted time, so the result is like "18:30" followed
                // by the label.
                tmOrderTime = mCursor.getString(mCursor.getColumnIndex("_id")) + sData;
            }
            mCursor.close();
            return tmOrderTime;
        }
        return "";
    }

    /**
     * Counts the rows that hasOrderWithStatus selects; it returns 0 when the cursor is null or has
     * no row.
     */
    public int countOrders(String sNameOnBooking, boolean hasYDreserveOrder) {
        hasOrderWithStatus(sNameOnBooking, hasYDreserveOrder);
        super.selectColumns(" count(*) as nCount ");
        Cursor pCursor = executeQuery();
        int nCountMasterRecord = 0;
        if (pCursor != null) {
            if(pCursor.moveToFirst()) {
                nCountMasterRecord = pCursor.getInt(pCursor.getColumnIndex("nCount"));
            }
            pCursor.close();
        }
        return nCountMasterRecord;
    }

    /**
     * Same filter as getReservedTimeSlot, but it returns every match in ascending time order, with
     * the raw milliseconds as nData. The caller owns and must close the cursor.
     */
    public Cursor queryTimeSlots(String tableId, long today, long now) {
        String sSql;
        // 查询餐桌在时间段内的预订时间
        sSql = " select strftime('%H:%M',datetime(nDeliveryTime/1000,'unixepoch','localtime')) as _id, nDeliveryTime as nData  from T_ORDER "
                + "where nShopID=? "
                + "and sOrderNo like ? "
                + "and sIsActive='Y' "
                + "and (nProductID is null or nProductID<=0) "
                + "and (sOrderStatus='0' "
                + "or sOrderStatus='1' "
                + "or sOrderStatus='2' "
                + "or sOrderStatus='" + mContext.getString(R.string.pos_reserve_table_settled) + "') "
                //餐桌号和时间段过滤
                + "and sSpareField1 like ? "// 餐桌号
                 + " and nDeliveryTime between " + today + " and " + now + " "
                 + " order by nDeliveryTime ";
        return getDatabase().rawQuery(sSql,
                new String[] { getShopId(), "YD%" // sOrderNo like YD%
                         , tableId });
    }

    /**
     * sPartnerId fills the sOrderNo LIKE slot and sNameOnBooking fills the status slot of
     * hasOrderItems.
     */
    public Cursor queryOrderByNo(String sPartnerId, String sNameOnBooking) {
        hasOrderItems(sPartnerId, sNameOnBooking);
        return executeQuery();
    }

    /**
     * Filters rows whose nProductID is null or 0, newest delivery first. sOrderStatus must be a
     * parenthesized list, or blank to skip the status filter.
     */
    public ArrayList<HashMap<String, Object>> listOrderDetails(String sBPartnerMobile, String sOrderNo, String sOrderStatus) {
        hasMatchingOrders(sBPartnerMobile, sOrderNo, sOrderStatus);
        super.selectColumns(" sOrderNo,sBPartnerMobile,sBPartnerName,sText,sHeaderText,nDeliveryTime,sSpareField1,fReceived,sRefNo,fQuantity as fSumQuantity,fAmount as fSumAmount," +
                "sOrderStatus,nSpareField1,nSpareField2 ");
        super.orderBy(" nDeliveryTime desc ");
        Cursor orderDetailCursor = super.executeQuery();
        final ArrayList<HashMap<String, Object>> arrListOrderDetails = new ArrayList<HashMap<String, Object>>();
        if (orderDetailCursor != null) {
            // Every column is read with getString, so numbers arrive as text, e.g. fReceived 12.5
            // becomes "12.5".
            while (orderDetailCursor.moveToNext()) {
                final HashMap<String, Object> map = new HashMap<String, Object>();
                String[] fieldNames = orderDetailCursor.getColumnNames();
                for (String str : fieldNames) {
                    map.put(str, orderDetailCursor.getString(orderDetailCursor.getColumnIndex(str)));
                }
                arrListOrderDetails.add(map);
            }
            orderDetailCursor.close();
        }
        return arrListOrderDetails;
    }

    /**
     * super.commit runs only when canCommit allows it, but afterCommit runs in both cases; the
     * returned value comes only from super.commit.
     */
    @Override
    public boolean commit() {
        boolean bResult = false;
        if (canCommit()) {
            bResult = super.commit();
        }

        afterCommit();
        return bResult;
    }

    /**
     * Sets the shop/_id condition, then deletes. The delete result is passed on only when
     * hasDeleteResult is true; otherwise false is returned.
     */
    public boolean deleteById(long nId) {
        boolean bResult = false;
        if (canDelete()) {
            existsById(nId);
            boolean bDeleted = super.delete();
            if(hasDeleteResult()) {
                bResult = bDeleted;
            }
        }
        return bResult;
    }

    /**
     * Builds its condition through existsByIdRaw, which puts the values into the text instead of
     * binding them.
     */
    public boolean updateById(long nId) {
        boolean bResult = false;
        if (canUpdate()) {
            existsByIdRaw(nId);
            boolean bUpdated = super.update();
            if(hasUpdateResult()) {
                bResult = bUpdated;
            }
        }
        return bResult;
    }

    /**
     * Only active rows with the exact order number and the submitted-order status are returned.
     */
    public Cursor querySubmittedOrder(String orderNo) {
        hasSubmittedOrder(orderNo);
        return executeQuery();
    }

    public Cursor queryOpenOrder(String orderNo) {
        hasOpenOrder(orderNo);
        return executeQuery();
    }

    /**
     * Returns {quantity, amount, original amount}. Each value stays 0 when the cursor is null or
     * has no row. Because no nProductID filter applies, every submitted active row of the order is
     * summed, e.g. quantities 2 and 3 give 5.
     */
    public double[] getTotals(String orderNo) {
        double[] dArrResult = new double[3];
        queryTotals();
        hasSubmittedOrder(orderNo);
        Cursor pCursor = executeQuery();
        if (pCursor != null) {
            if(pCursor.moveToFirst()) {
                dArrResult[0] = pCursor.getDouble(pCursor.getColumnIndex("allQty"));
                dArrResult[1] = pCursor.getDouble(pCursor.getColumnIndex("allAmount"));
                dArrResult[2] = pCursor.getDouble(pCursor.getColumnIndex("allOriginalAmount"));
            }
            pCursor.close();
        }
        return dArrResult;
    }

    /**
     * Removes every row in the shop that has this exact order number, both header and item rows.
     */
    public boolean deleteByOrderNo(String sOrderNo) {
        boolean bResult = false;
        if (canDelete()) {
            hasOrderNo(sOrderNo);
            boolean bDeleted = super.delete();
            if(hasDeleteResult()) {
                bResult = bDeleted;
            }
        }
        return bResult;
    }

    /**
     * Removes only rows whose nProductID is null or not positive and keeps the rows with positive
     * product ids.
     */
    public boolean deleteItemsByOrderNo(String sOrderNo) {
        boolean bResult = false;
        if (canDelete()) {
            hasOrderNoWithoutItems(sOrderNo);
            boolean bDeleted = super.delete();
            if(hasDeleteResult()) {
                bResult = bDeleted;
            }
        }
        return bResult;
    }

    /**
     * Matches active rows that have a positive product id, with the order number used as a LIKE
     * pattern.
     */
    public Cursor queryPaidItems(String sOrderNo) {
        hasPaidItems(sOrderNo);
        return executeQuery();
    }

    /**
     * 查询订单的商品明细
     */
    public ArrayList<HashMap<String, Object>> listProducts(String sOrderNo) {
        // Lists each item row for the order number, inactive ones included, with name, price,
        // quantity and amount read as strings.
        hasItemsForOrder(sOrderNo);
        super.selectColumns(" sProductName,fPrice,fQuantity,fAmount ");
        Cursor orderDetailCursor = super.executeQuery();
        final ArrayList<HashMap<String, Object>> arrProducts = new ArrayList<HashMap<String, Object>>();
        if (orderDetailCursor != null) {
            while (orderDetailCursor.moveToNext()) {
                final HashMap<String, Object> map = new HashMap<String, Object>();
                String[] fieldNames = orderDetailCursor.getColumnNames();
                for (String str : fieldNames) {
                    map.put(str, orderDetailCursor.getString(orderDetailCursor.getColumnIndex(str)));
                }
                arrProducts.add(map);
            }
            orderDetailCursor.close();
        }
        return arrProducts;

    }

    public boolean settleStaleOrders() {
        boolean bResult = false;
        if (canUpdate()) {
            // The new status is set before the stale-order condition, and update runs last. Every
            // reservation or take-out from before today in statuses 0–2 or the settled value
            // becomes "4".
            setField("sOrderStatus", "4");
            hasStaleOrders();
            boolean bUpdated = super.update();
            if(hasUpdateResult()) {
                bResult = bUpdated;
            }
        }
        return bResult;
    }

    /**
     * 返回今天已经预定了的餐桌号码字符串，逗号分隔
     */
    public String getTodayTableNumbers() {
        long nTodayZeroTime;
        Calendar mCal = Calendar.getInstance();//当前时间
        mCal.set(mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH), mCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        nTodayZeroTime = mCal.getTimeInMillis();
        // Adds 86,400,000 ms, so the window runs from today's start to the start of the next day,
        // both ends inclusive.
        long nTodayNextZeroTime = nTodayZeroTime + 3600L * 24 * 1000;
        String sPartnerIds = null;
        // group_concat joins the table numbers of the matching rows with commas, e.g. "3,5,5"; a
        // table with two reservations appears twice.
        String sSql = "select group_concat(sSpareField1) as sTableNumbers from T_ORDER where  nShopID=? and sOrderNo like 'YD%' "
                + " and sIsActive='Y' "
                + " and (nProductID is null or nProductID<=0) "
                + " and nDeliveryTime between " + nTodayZeroTime + " and " + nTodayNextZeroTime + " "
                + " and (sOrderStatus='0' "
                + "or sOrderStatus='1' "
                + "or sOrderStatus='2' "
                + "or sOrderStatus='" + mContext.getString(R.string.pos_reserve_table_settled) + "') "
                + "ORDER BY nShopID";
        final Cursor pCursor = getDatabase().rawQuery(sSql, new String[] { getShopId() });
        if (pCursor != null) {
            if (pCursor.moveToFirst()) {
                sPartnerIds = (pCursor.getString(pCursor.getColumnIndex("sTableNumbers")));
            }
            pCursor.close();
        }

        // group_concat yields null when no rows match, so an empty day returns "".
        return sPartnerIds == null ? "" : sPartnerIds;
    }

}
