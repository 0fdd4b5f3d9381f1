/*
 * Manages table records (number, name, status, type) in t_food_table for the current shop and
 * warehouse, using the conditions built in FoodTableBase. Read methods set a condition through an
 * inherited query helper and return getCursor(). Writes keep an order: a helper passes the target
 * condition to execute, values are put, then super.insert() or super.update() runs and a message
 * naming the table number reports the result. insert and updateTable are refused when another
 * active row already has the same number.
 */
package com.ixsalia.data;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.autoprint.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FoodTable extends FoodTableBase {

    public FoodTable(Context context) {
        super(context);
    }

    @Override
    protected boolean isValid() {
        // Rejects the number when any active row in the warehouse matches it under LIKE. The
        // number goes in without wildcards, so A1 matches only A1 unless it contains % or _
        // itself.
        boolean valid = true;
        if (existsByNumber(getTableNumber())) {
            valid = false;
            showMessage(context.getString(R.string.ud_tableNameMsg));
        }

        return valid;
    }

    @Override
    protected boolean shouldPrefetch() {
        return true;
    }

    // Fails when another active table already uses this table number
    @Override
    protected boolean needsNameCheck() {
        boolean valid = false;
        if (existsByTableNumber(getTableNumber(), getField(getId()))) {
            showMessage(String.format(context.getString(R.string.foodTableDuplicateNameMsg), getTableNumber()));
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected boolean requiresSync() {
        return true;
    }

    private boolean existsByNumber(String tableNumber) {
        boolean valid = false;
        // A null number counts as unused, so isValid lets it through.
        if (tableNumber == null) {
            return valid;
        }
        queryByTableNumberLike(tableNumber);
        Cursor managedCursor = getCursor();
        // A null cursor returns true, so isValid treats the number as taken and insert writes
        // nothing.
        if (managedCursor == null) {
            return true;
        }
        valid = managedCursor.moveToFirst();
        managedCursor.close();
        return valid;
    }

    public Cursor queryByNumber(String tableNumber) {
        // Wrapped in % for a substring match: 1 finds active tables numbered A1, 10 or B12.
        queryByTableNumberLike("%" + tableNumber + "%");
        return getCursor();
    }

    /** Writes go to the tables bound to the order (its number is kept in sField2). */
    public boolean setWhereOrderNo(String orderNo) {
        return execute(" nShopID=? and sField2=? ", new String[] { getShopIdArg(), orderNo });
    }

    public Cursor queryByKeyword2(String keyWord) {
        queryByKeyword(keyWord);
        return getCursor();
    }

    public Cursor queryByTableNumber2(String sTableNumber) {
        queryByTableNumber(sTableNumber);
        return getCursor();
    }

    public Cursor queryActiveById2(String _id){
        queryActiveById( _id);
        return getCursor();
    }

    public boolean updateTable(String _id){
        boolean success = false;
        // The target condition is set before the duplicate check. existsByTableNumber excludes
        // _id, so keeping the row's own number passes. A number used by another active row shows
        // ud_tableNameMsg and writes nothing.
        removeActiveById(_id);
        //判断是否需要检查名称重复
        if (existsByTableNumber(getTableNumber(),_id)){
            showMessage(context.getString(R.string.ud_tableNameMsg));
        }else{
            success =  super.update() ;
            showMessage(success? String.format(context.getString(R.string.foodTableUpdateSuccessMsg),getTableNumber()) :String.format(context.getString(R.string.foodTableUpdateFailMsg),getTableNumber()) );
            requiresSync();
        }
        return  success;
    }

    public boolean existsByTableNumber(String number, String _id) {
        boolean valid = false;
        if (number == null) {
            return valid;
        }
        // Example: number A1 with _id 5 is true only when an active row other than 5 in this shop
        // and warehouse has number A1. A null number returns false.
        String sFilterSql = buildNameFilter();
        String[] args = { number,_id };
        query(sFilterSql, args);
        Cursor managedCursor = getCursor();
        valid = managedCursor.moveToFirst();
        managedCursor.close();
        return valid;
    }

    /**
     * sStatus is matched with LIKE, so passing % returns active tables of that type in every
     * status.
     */
    public Cursor queryByWarehouseAndStatus2(long nWarehouseID, String sStatus) {
        queryByWarehouseAndStatus( nWarehouseID,  sStatus);
        return getCursor();
    }

    public Cursor queryByTableType(long nWarehouseID) {
        queryByWarehouseAndTableType( nWarehouseID);
        return getCursor();
    }

    public Cursor queryById2(long id) {
        queryById(id );
        return getCursor();
    }

    @Override
    public boolean insert() {
        boolean success = false;
        //判断是否需要检查名称重复
        if (isValid()) {
            // Writes only when isValid finds no active row with this number. Otherwise isValid's
            // message is the only feedback and false is returned.
            success = super.insert();
            showMessage(success ? String.format(context.getString(R.string.foodTableCreateSuccessMsg),getTableNumber()) : String.format(context.getString(R.string.foodTableCreateFailMsg),getTableNumber()) );
        }
        shouldPrefetch();
        return success;
    }

    public boolean updateByTableType(String _id) {
        // Every active row of the type is targeted, so the put values land on all its tables. No
        // duplicate-number check runs here.
        removeByTableType(_id);
        boolean success =  super.update() ;
        showMessage(success? String.format(context.getString(R.string.foodTableUpdateSuccessMsg),getTableNumber()) :String.format(context.getString(R.string.foodTableUpdateFailMsg),getTableNumber()) );
        requiresSync();
        return  success;
    }

    public boolean deleteById(String id) {
        // Soft delete: the row is matched by shop and _id only and sIsActive is set to N. query
        // then re-runs the inherited whereClause and whereArgs before super.update() writes.
        removeByIdForShop(id);
        put("sIsActive", "N");
        query(whereClause, whereArgs);
        boolean success = super.update() ;
        showMessage(success? String.format(context.getString(R.string.foodTableDeleteSuccessMsg),getTableNumber()) :String.format(context.getString(R.string.foodTableDeleteFailMsg),getTableNumber()) );
        return  success;
    }

    public boolean deleteByTableType(String tableTypeId) {
        removeByTableType(tableTypeId);
        put("sIsActive", "N");
        query(whereClause, whereArgs);
        boolean success =  super.update() ;
        showMessage(success? String.format(context.getString(R.string.foodTableDeleteSuccessMsg),getTableNumber()) :String.format(context.getString(R.string.foodTableDeleteFailMsg),getTableNumber()) );
        return  success;
    }

    public boolean removeById2(long id) {
        boolean success = false;
        // Writes only when needsNameCheck finds no other active row with this number. requiresSync
        // returns true in this class, so success is the update's own result.
        if (needsNameCheck()) {
            removeById( id);
            boolean updated =  super.update() ;
            if (requiresSync()) {
                success = updated;
            }
        }
        return  success;
    }

    public boolean removeByField22(String orderNo) {
        boolean success = false;
        if (needsNameCheck()) {
            // Targets active rows whose sField2 matches orderNo under LIKE.
            removeByField2( orderNo);
            boolean updated =  super.update() ;
            if (requiresSync()) {
                success = updated;
            }
        }
        return  success;
    }

    // 获取所有桌台类信息
    public ArrayList<HashMap<String, Object>> loadTableTypeSummary() {
        queryTableTypes();
        // Set after the grouped condition and before getCursor(). count(case nStatus when 0 then 1
        // end) counts only status-0 rows, because the case yields null otherwise. So a type whose
        // tables have statuses 0, 1, 0 gets sEmptyTableQty 2.
        selectColumns("nSpareField1, sSpareField1 as sTableType , count( case  nStatus when  0 then 1 end ) as sEmptyTableQty  , sSpareField2 as sQueueNumberPrefix ");
        ArrayList<HashMap<String, Object>> tableTypeList = new ArrayList<HashMap<String, Object>>();
        Cursor cursor = getCursor();
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("sTableType", cursor.getString(cursor.getColumnIndex("sTableType")));
            map.put("sEmptyTableQty", cursor.getInt(cursor.getColumnIndex("sEmptyTableQty")));
            map.put("sQueueNumberPrefix", cursor.getString(cursor.getColumnIndex("sQueueNumberPrefix")));
            map.put("nTableTypeID", cursor.getLong(cursor.getColumnIndex("nSpareField1")));
            tableTypeList.add(map);
        }
        cursor.close();
        return tableTypeList;
    }
}
