/*
 * Finds the warehouse id for the current shop from T_WAREHOUSE rows marked active and
 * sIsDefaultMoveIn='Y'. The shop id and database come from the LocalDatabase given to the
 * two-argument constructor, which must be used before findDefaultWarehouseId is called.
 */
package com.ixsalia.textmigration;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.milestone.LocalDatabase;

/**
 * 类功能：查出默认的仓库id
 */
public class DefaultWarehouseFinder {
    private Context context;
    private LocalDatabase shopContext;
    private long companyId;
    private long shopId;

    public DefaultWarehouseFinder(){

    }

    public DefaultWarehouseFinder(Context context, LocalDatabase shopContext){
        this.context = context;
        this.shopContext = shopContext;
        this.companyId = shopContext.companyId;
        this.shopId = shopContext.shopId;
    }

    /**查出默认的仓库id
     */
    public long findDefaultWarehouseId(){
        // shopId is a long, so joining it into the SQL text yields a plain number.
        String sqlCommand = "select * from T_WAREHOUSE where nShopID = " + shopId + " and sIsDefaultMoveIn='Y' and sIsActive='Y';";

        Cursor cursor = shopContext.database.rawQuery(sqlCommand, null);
        long id;
        // When several rows match, only the first row the query returns is used.
        if (cursor.moveToFirst()) {
            id = cursor.getLong(cursor.getColumnIndex("_id"));
            cursor.close();
        }else {
            // With no matching row the shop id itself is returned; for example, shopId 7 with no
            // default warehouse gives 7.
            id = shopId;//@attention 没找到默认仓库时，返回shopid
        }
        return id;
    }

}
