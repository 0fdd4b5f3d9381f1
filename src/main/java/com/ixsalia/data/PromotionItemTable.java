/*
 * Describes the t_promotion_item table to the base table layer and runs two filtered queries on
 * it. Each query first sets the selection with where and then calls the inherited query, so those
 * two calls must stay in that order.
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.util.SettingsStore;

import org.json.JSONArray;
import org.json.JSONException;

public class PromotionItemTable extends BaseTable {

    public PromotionItemTable(Context context) {
        super(context);
    }

    @Override
    protected void configureTable() {
        setTableName("t_promotion_item");
        setPrimaryKey("_id");

        try {
            // The bare names parse as JSON strings. On a parse error the trace is printed and no
            // field list is stored.
            JSONArray fieldNames = new JSONArray("[_id,sPromotionNo,nStartTime,nEndTime,sPromotionItemNo,nProductID,nProductUnit,sProductUnitName,sProductName,sProductNumber,sProductSpec,nProductType,fSalePrice,fPromotionPrice,sPromotionDiscount,sText,nUpdateFlag,sIsActive,nUserID,nShopID,nPromotionType,sActiveConditionType,sActiveConditionLogic,sActiveCondition,sSecondCondition,sSecondConditionLogic,sFilterField,sFilterValue,nPromotionResultType,nPromotionResultSubType,sPromotionResultDetail,fPromotionResultQty,nWarehouseID,sWarehouseName,nIsUpdated,nOperationTime,sPlatform]");
            tableInfo.put("IXSALIA_FIELD_NAMES", fieldNames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Limits rows to the id list that saveWarehousePromotions stored, with total bound as a
     * parameter. A row qualifies when it has no condition logic or total is at least its
     * threshold: total 150.0 passes an sActiveCondition of 100.
     */
    public Cursor queryActiveByCondition(double total) {

        SettingsStore ss = new SettingsStore(context);
        String ids = ss.getPromotionIds();
        ss.close();
         where(" nPromotionType = 320004 and "
         + "(sActiveConditionLogic is null or ? >= sActiveCondition) "
         + " and sIsActive = 'Y' and _id in (" + ids + ") ",
         new String[] { String.valueOf(total) });

        return super.query();
    }

    public Cursor queryByIdAndCondition(long id, double condition) {

        SettingsStore ss = new SettingsStore(context);
        ss.getPromotionIds();
        ss.close();

        where(" _id = ? and (sActiveConditionLogic is null or ? >= sActiveCondition) ", new String[] { id + "", condition + "" });

        return super.query();
    }

}
