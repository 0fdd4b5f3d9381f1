/*
 * Fills T_PRODUCT.sText for the current shop where it is null or empty, encoding the product name
 * with TextEncoder. searchProducts finds the rows, and updateAllProductTexts walks them inside one
 * transaction. For each row it calls updateProductText, which writes the value and raises
 * nUpdateFlag. The shop id and database come from the LocalDatabase given to the two-argument
 * constructor.
 */
package com.ixsalia.textmigration;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.util.text.TextEncoder;

/**
 * 类功能：处理产品表里的sText
 */
public class ProductTextUpdater {
    private long productId = 0;
    private String productName;
    private Context context;
    private LocalDatabase shopContext;
    private long companyId;
    private long shopId;

    public ProductTextUpdater(){

    }

    public ProductTextUpdater(Context context, LocalDatabase shopContext){
        this.context = context;
        this.shopContext = shopContext;
        this.companyId = shopContext.companyId;
        this.shopId = shopContext.shopId;
    }

    /**搜索sText字段为空/null的产品
     * @param name ""时，查出所有sText字段为空/null的产品
     */
    public Cursor searchProducts(String name){
        // The name is bound as a LIKE pattern wrapped in %, so "" becomes "%%" and matches every
        // product whose name is not null.
        String sqlCommand = "select * from T_PRODUCT where nShopID='" + shopId + "' and sProductName like ?"
                + "  and (sText is null or stext='');";
        return shopContext.database.rawQuery(sqlCommand, new String[]{"%" + name + "%"});
    }

    /**更新所有sText字段为空/null的产品
     */
    public boolean updateAllProductTexts(){
        Cursor cursor = searchProducts("");
        long nCount = cursor.getCount();

        // An empty result returns true without opening a transaction.
        if (nCount != 0){
            cursor.moveToFirst();
            shopContext.database.beginTransaction();
            try {
                for (long i = 0; i < nCount; i++) {
                    productId = cursor.getLong(cursor.getColumnIndex("_id"));
                    productName = cursor.getString(cursor.getColumnIndex("sProductName"));
                    updateProductText(productId, productName);
                    cursor.moveToNext();
                }
                cursor.close();
                // All updates commit together. If any step throws, endTransaction runs without
                // setTransactionSuccessful, the whole batch is rolled back and false is returned.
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

    /**更新指定的商品
     * @param productId _id
     */
    public boolean updateProductText(long productId, String productName){
        String[] sqlParams = {TextEncoder.encode(context, productName), shopId+"",productId+""};
        // nUpdateFlag grows by 2 on each write, with null giving 2; for example, 3 becomes 5.
        shopContext.database.execSQL(
                "update T_PRODUCT set sText =?,nUpdateFlag= case when nUpdateFlag is null then 2 else  nUpdateFlag+2 end  where nShopID=? and _id=?",
                sqlParams);
        return true;
    }
}
