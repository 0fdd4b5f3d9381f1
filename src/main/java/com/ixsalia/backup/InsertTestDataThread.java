/*
 * Fills t_accountdoc with maxCount generated rows for testing. It deletes every existing row,
 * vacuums, and inserts all rows in one transaction. Before each insert it posts what=2 with the
 * 1-based row number in arg1. After the commit it posts what=1 and clears the activity's
 * insertTestDataThread field.
 */
package com.ixsalia.backup;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

//创建测试数据
class InsertTestDataThread extends Thread {
    final BackUpRootActivity activity;
    private final Handler handler;
    private final long warehouseId;
    private final String userId;
    private final String shopId;

    InsertTestDataThread(BackUpRootActivity activity, Handler handler, long warehouseId, String userId, String shopId) {
        this.activity = activity;
        this.handler = handler;
        this.warehouseId = warehouseId;
        this.userId = userId;
        this.shopId = shopId;
    }

	@Override
	public void run() {
        SQLiteDatabase sql = this.activity.openDatabase();
        sql.execSQL("DELETE FROM t_accountdoc");
        // VACUUM runs before beginTransaction because SQLite rejects VACUUM inside an open
        // transaction.
        sql.execSQL("VACUUM");
        // A single transaction around all inserts avoids a separate commit for each row.
        sql.beginTransaction();
        for (int i = 0; i < this.activity.maxCount; i++) {
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = (i + 1);
            this.handler.sendMessage(msg);
            // For i = 2 the row gets amount 45.0 (22.5 × 2), time offsets of 30, 34 and 74 ms from
            // the current clock, and 246 added to the text's numeric part.
            sql.execSQL(
                    "insert into t_accountdoc (nWarehouseID,nOperationTime,sText,nUserID,fAccountAmount,nDateTime,nAccountTransacType,nShopID,nIsUpdated,_id,nAccountID,nMoneyDirection,sPlatform,sAccountName) values"
                            + "('" + this.warehouseId + "','"
                            + (System.currentTimeMillis() + i * 15)
                            + "','" + "XS-" + 15801199
                            + '-' + (Long.parseLong("20141204161557") + (long) (i * 123))
                            + "','" + this.userId
                            + "','" + (22.5D * i)
                            + "','" + (System.currentTimeMillis() + i * 17)
                            + "','800001','" + this.shopId
                            + "','0','" + (System.currentTimeMillis() + i * 37)
                            + "','10001','1','android','现金')"
            );
        }
        sql.setTransactionSuccessful();
        sql.endTransaction();
        sql.close();
        Message msg = new Message();
        msg.what = 1;
        this.handler.sendMessage(msg);
        activity.insertTestDataThread = null;
    }
}
