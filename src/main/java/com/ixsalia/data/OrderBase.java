/*
 * Declares the T_ORDER table, with _id as its primary key and its column list, and provides
 * protected filter builders that the subclass calls just before it runs a query, update or delete.
 * Each filter hands a SQL condition, in every case restricted to the current shop id, to
 * existsRow, existsWhere or setUpdateWhere and returns that call's result. queryTotals picks
 * aggregate columns instead of a condition. The can/after/has-result hooks all return true, so
 * callers that test them always go ahead.
 */
package com.ixsalia.data;

import android.content.Context;

import com.ixsalia.autoprint.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderBase extends BaseTable {

    public OrderBase(Context contextParam) {
        super(contextParam);
    }

    @Override
    protected void initFieldNames() {
        setTableName("T_ORDER");
        setPrimaryKey("_id");
        try {
            // The names are written bare inside the brackets; org.json's JSONArray parser reads
            // each unquoted token as a string.
            JSONArray fieldNames = new JSONArray("[_id,sOrderNo,nDateTime,nBPartnerID,sBPartnerName,sOrderStatus,sText,sItemNo,nProductID,sProductNumber,sProductName,sProductSpc,nProductUnit,sProductUnitName,fQuantity,fPrice,fAmount,sIsActive," +
                    "nUpdateFlag,nUserID,nShopID,nIsUpdated,nOperationTime,sPlatform,nWarehouseID,sWarehouseName,nDeliveryTime,nDepartmentID,sDepartmentName,nOrderType,sOrderTypeName,nProductTransacType,nStcokDirection,nProductQty,nStockQty,fStockAmount,fReceived," +
                    "nPhysicalInventoryID,nDeletionFlag,sBPartnerContact,sBPartnerMobile,fDiscount,sProductTransacType,nDesWarehouseID,fStockPrice,sRefNo,sHeaderText,sItemText,fFee,fInstantReceived,fChange,nChargePersonID,fReserved,nSrcWarehouseID,sSrcWarehouseName,sChargePersonName," +
                    "sSpareField1,sSpareField2,sSpareField3,sSpareField4,sSpareField5,nSpareField1,nSpareField2,nSpareField3,nSpareField4,nSpareField5,fSpareField1,fSpareField2,fSpareField3,fSpareField4,fSpareField5]");
            tableInfo.put("IXSALIA_FIELD_NAMES", fieldNames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否存在指定 _id 的订单数据
     */
    protected boolean existsById(long nId) {
        // The long id becomes bound text through +"", e.g. 42 becomes "42", and is matched
        // together with the shop id.
        return existsRow(" nShopID=? and _id=? ",new String[] {getShopId(), nId +""} );
    }

    /**
     * 是否存在指定订单号的已提交订单数据
     */
    protected boolean hasSubmittedOrder(String sOrderNo) {
        // Matches the exact order number, a status equal to the localized status_submit_order
        // resource string, and the active flag 'Y'.
        return existsWhere(" nShopID=? and sOrderNo=? and sOrderStatus=? and sIsActive='Y' ",new String[] {getShopId(), sOrderNo +"", mContext.getString(R.string.status_submit_order)} );
    }

    /**
     * 以sOrderNo匹配、没有删除、指定状态的订单项，nProductID>0
     */
    protected boolean hasOrderItems(String sOrderNo, String sOrderStatus) {
        // sOrderNo is matched with LIKE, so % or _ in it act as wildcards. nProductID>0 keeps item
        // rows only; rows whose nProductID is null fail the comparison and are left out.
        return existsWhere(" nShopID=? and sOrderNo like ? and sOrderStatus=? and sIsActive='Y' and  nProductID>0 ",new String[] {getShopId(), sOrderNo +"", sOrderStatus} );
    }

    /**
     * 按订单号、手机号和状态筛选订单（nProductID为空或0）
     */
    protected boolean hasMatchingOrders(String sBPartnerMobile, String sOrderNo, String sAlipayStatus) {
        // The shop id is concatenated into the text rather than bound, so sArgs holds only the
        // values for the ? placeholders added below.
        String sWhere = "  nShopID=" + getShopId()
                + " and (nProductID is null or nProductID=0) and (sOrderNo like ? ) ";
        String[] sArgs = new String[] {String.valueOf(sOrderNo)};
        // The mobile filter is added only when the value is non-blank. The argument array is
        // rebuilt so its length matches the placeholders, and the % wrapping gives a substring
        // match, e.g. "138" matches any mobile containing 138.
        if (sBPartnerMobile != null && !"".equals(sBPartnerMobile.trim())) {
            sWhere += "and sBPartnerMobile like ? ";
            sArgs = new String[] {String.valueOf(sOrderNo), "%" + sBPartnerMobile + "%"};
        }
        if (sAlipayStatus != null && !"".equals(sAlipayStatus.trim())) {
            // The value is inserted verbatim after "in", so the caller must supply a parenthesized
            // list such as ('0','1').
            sWhere += "and sOrderStatus in "+sAlipayStatus+" ";
        }
        return existsWhere(sWhere, sArgs);
    }

    /**
     * 有sOrderNo 没删除订单；nProductID<=0的订单项。
     */
    protected boolean hasOrderWithStatus(String sOrderNo, boolean isPrintedOrder) {
        String sSql = " nShopID=? and sOrderNo like ?  and sIsActive='Y'   and (nProductID is null or nProductID<=0) ";
        // true selects statuses 3 or 4; false selects 0, 1 or 2. Both apply only to rows whose
        // nProductID is null or not positive.
        if (isPrintedOrder) {
            sSql += " and (sOrderStatus='3' or sOrderStatus='4') ";
        } else {
            sSql += " and (sOrderStatus='0' or sOrderStatus='1' or sOrderStatus='2') ";
        }
        return existsWhere( sSql
                ,new String[] {getShopId(), sOrderNo} );
    }

    /**
     * 是否可以提交数据
     */
    protected boolean canCommit() {
        return true;
    }

    /**
     * 按 _id 设置更新条件
     */
    protected boolean existsByIdRaw(long nId) {
        // Both values are concatenated into the update condition, not bound; updateById relies on
        // this before calling update.
        return setUpdateWhere(" nShopID=" + getShopId() + " and _id=" + nId +" ");
    }

    /**
     * 以order_no匹配、状态为0、1、2并且没删除的订单项
     */
    protected boolean hasOpenOrder(String nOrderNo) {
        return existsWhere(" nShopID=? and sOrderNo like ? and (sOrderStatus='0' or sOrderStatus='1' or sOrderStatus='2') and sIsActive='Y'   and  nProductID>0 " ,new String[] {getShopId(), nOrderNo} );
    }

    /**
     * 以order_no匹配并且没删除的订单项
     */
    protected boolean hasPaidItems(String nOrderNo) {
        return existsWhere(" nShopID=? and sOrderNo like ?  and sIsActive='Y'   and nProductID>0 ",new String[] {getShopId(), nOrderNo} );
    }

    /**
     * 是否存在 sOrderNo
     */
    protected boolean hasOrderNo(String sOrderNo) {
        return existsRow(" nShopID=? and sOrderNo=? ",new String[] {getShopId(), sOrderNo} );
    }

    protected boolean canDelete() {
        return true;
    }

    /**
     * 是否有 sOrderNo，productID is null or <=0
     */
    protected boolean hasOrderNoWithoutItems(String sOrderNo) {
        return existsRow(" nShopID=? and sOrderNo=? and (nProductID is null or nProductID<=0)",new String[] {getShopId(), sOrderNo} );
    }

    protected boolean canUpdate() {
        return true;
    }

    /**
     * 是否有sOrderNo 订单项
     */
    protected boolean hasItemsForOrder(String sOrderNo) {
        // Unlike the other item filters, this one has no sIsActive check, so it matches inactive
        // item rows as well.
        return existsWhere("  nShopID=" + getShopId() +" and nProductID>0  and sOrderNo like ? " ,new String[] {sOrderNo } );
    }

    /**
     * 提交数据后的事务
     */
    protected boolean afterCommit() {
        return true;
    }

    protected boolean hasDeleteResult() {
        return true;
    }

    protected boolean hasUpdateResult() {
        return true;
    }

    /**
     * 合计
     */
    protected boolean queryTotals() {
        // allOriginalAmount weights fSpareField1 by each row's quantity, e.g. rows (2 × 5.0) and
        // (1 × 3.0) give 13.0.
        return selectColumns(" sum(nProductQty) as allQty,sum(fAmount) as allAmount,sum(fSpareField1*nProductQty) as allOriginalAmount  ");
    }

    /**
     * 今天零点之前、状态为0、1、2或已结账预订的 YD/WM 订单
     */
    protected boolean hasStaleOrders() {
        Calendar mCal = Calendar.getInstance();//当前时间
        // Resets the hour, minute and second of today's local date to zero, so a call at 14:30
        // compares against that same day's 00:00:00.
        mCal.set(mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH), mCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long nTodayZeroTime = mCal.getTimeInMillis();

        // Only rows with a numeric nDateTime below today's start match, together with statuses 0–2
        // or the localized pos_reserve_table_settled value. settleStaleOrders uses this condition
        // as the target of its update.
        return existsRow(" nShopID=? and (sOrderNo like 'YD%' or sOrderNo like 'WM%') and nDateTime<?  and (sOrderStatus='0' or sOrderStatus='1' or sOrderStatus='2' or sOrderStatus='" + mContext.getString(R.string.pos_reserve_table_settled)+"') ",
                new String[] {getShopId(), nTodayZeroTime +""} );
    }
}
