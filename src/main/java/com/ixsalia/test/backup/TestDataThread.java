/*
 * Rebuilds the test data before a backup run. It empties the account table, compacts the file, and
 * inserts recordTotal generated rows in one transaction, reporting each row to the given handler.
 * When the inserts are done it sends what 1, so the handler can start the backup.
 */
package com.ixsalia.test.backup;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

class TestDataThread extends Thread {

    final testBackUp activity;
    private final Handler handler;

    TestDataThread(testBackUp activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        SQLiteDatabase database = activity.openDatabase();
        // The table is cleared first, so each backup covers only the recordTotal rows inserted
        // here.
        database.execSQL("DELETE FROM t_accountdoc");
        database.execSQL("VACUUM");
        // setTransactionSuccessful must come before endTransaction to commit the inserts; without
        // it, endTransaction rolls them back.
        database.beginTransaction();

        for (int i = 0; i < activity.recordTotal; i++) {
            Message msg = new Message();
            msg.what = 2;
            // The progress message goes out before each insert, counting from 1. With recordTotal
            // 0 the loop is skipped and only the final what 1 is sent.
            msg.arg1 = i + 1;
            handler.sendMessage(msg);
            // For i = 2, the amount is 45.0 and the text suffix is the fixed base plus 246. The
            // three time columns add 30, 34 and 74 ms to the clock reading at that moment.
            String sql = "insert into t_accountdoc (nWarehouseID,nOperationTime,sText,nUserID,fAccountAmount,nDateTime,nAccountTransacType,"
                    + "nShopID,nIsUpdated,_id,nAccountID,nMoneyDirection,sPlatform,sAccountName) values"
                    + "('"
                    + activity.warehouseId
                    + "','"
                    + (System.currentTimeMillis() + i * 15)
                    + "','XS-15801199-"
                    + ((Long.parseLong("20141204161557")) + i * 123)
                    + "','"
                    + activity.userId
                    + "','"
                    + 22.5 * i
                    + "','"
                    + (System.currentTimeMillis() + i * 17)
                    + "','800001','"
                    + activity.shopId
                    + "','0','"
                    + (System.currentTimeMillis() + i * 37)
                    + "','10001','1','android','现金')";

            database.execSQL(sql);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
        // Clearing the cached handle makes the next openDatabase reopen the file instead of
        // returning this closed one.
        activity.database = null;
    }

}
