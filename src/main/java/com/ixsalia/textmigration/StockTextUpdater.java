/*
 * Fills the sText column of active T_STOCK rows for the current shop where it is null or empty,
 * encoding the product name through TextEncoder. updateAllStockTexts runs the searchStocks query,
 * then updates each returned row through updateStockText inside a single transaction. The shop id
 * and database are taken from the LocalDatabase given to the two-argument constructor.
 */
package com.ixsalia.textmigration;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.util.text.TextEncoder;

/**
 * 类功能：处理库存表里的sText
 */
public class StockTextUpdater {
    private long stockId = 0;
    private String productName;
    private String text;
    private Context context;
    private LocalDatabase shopContext;
    private long companyId;
    private long shopId;

    public StockTextUpdater(){

    }

    public StockTextUpdater(Context context, LocalDatabase shopContext){
        this.context = context;
        this.shopContext = shopContext;
        this.companyId = shopContext.companyId;
        this.shopId = shopContext.shopId;
    }

    /**搜索sText字段为空/null的库存
     * @param name ""时，查出所有sText字段为空/null的库存
     */
    public Cursor searchStocks(String name){
        // Only rows with sIsActive='Y' are returned. A name of "" gives the pattern "%%", so every
        // active stock with a non-null name and empty sText matches.
        String sqlCommand = "select * from T_STOCK where nShopID=" + shopId + " and sProductName like ?"
                + "  and (sText is null or sText='') and sIsActive='Y' ;";
        return shopContext.database.rawQuery(sqlCommand, new String[]{"%" + name + "%"});
    }

    /**更新所有sText字段为空/null的库存
     */
    public boolean updateAllStockTexts(){
        Cursor cursor = searchStocks("");
        long nCount = cursor.getCount();

        if (nCount != 0){
            cursor.moveToFirst();
            shopContext.database.beginTransaction();
            try {
                // The loop runs exactly getCount() times and moves the cursor one row per pass, so
                // each matching row is updated once.
                for (long i = 0; i < nCount; i++) {
                    stockId = cursor.getLong(cursor.getColumnIndex("_id"));
                    productName = cursor.getString(cursor.getColumnIndex("sProductName"));
                    text = cursor.getString(cursor.getColumnIndex("sText"));
                    updateStockText(stockId, productName);
                    cursor.moveToNext();
                }
                // The commit happens only after every row is updated. An exception skips
                // setTransactionSuccessful, so endTransaction rolls back all rows and false is
                // returned.
                shopContext.database.setTransactionSuccessful();
                shopContext.database.endTransaction();

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                shopContext.database.endTransaction();
                return false;
            }
        }else return true;
    }

    /**更新指定的库存
     * @param stockId _id
     */
    public boolean updateStockText(long stockId, String productName){
        String[] sqlParams = {TextEncoder.encode(context, productName), shopId+"",stockId+""};
        // The update repeats the sIsActive='Y' condition, so an inactive row is left unchanged.
        // nUpdateFlag goes from null to 2, or from n to n+2.
        shopContext.database.execSQL(
                "update T_STOCK set sText =?,nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end  where nShopID=? and _id=? and sIsActive='Y' ",
                sqlParams);
        return true;
    }
}
