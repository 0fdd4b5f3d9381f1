/*
 * Thread that wipes t_accountdoc, compacts the file, and inserts factoryTest.recordCount synthetic
 * rows in a single transaction, then closes the database and clears factoryTest.database. Progress
 * reaches the handler as one what=2 message per row, sent before that row's insert, so arg1 = 1
 * means the first row is about to be written; what=1 follows completion.
 */
package com.ixsalia.initsetting;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

class AccountDocResetTimedThread extends Thread
{

	AccountDocResetTimedThread(FactoryTest factoryTest, Handler handler)
	{
		super();
		this.factoryTest = factoryTest;
		this.handler = handler;
	}

	public void run()
	{
		System.currentTimeMillis();
		SQLiteDatabase database = factoryTest.getDatabase();
		database.execSQL("DELETE FROM t_accountdoc");
		database.execSQL("VACUUM");
		database.beginTransaction();
		for (int i = 0; i < factoryTest.recordCount; i++) {
			Message msg = new Message();
			msg.what = 2;
			msg.arg1 = i + 1;
			handler.sendMessage(msg);
			String s =
					"insert into t_accountdoc (nWarehouseID,nOperationTime,sText,nUserID,fAccountAmount,nDateTime,nAccountTransacType,nShopID,nIsUpdated,_id,nAccountID,nMoneyDirection,sPlatform,sAccountName) values" +
					"('" + factoryTest.shopId + "','" + (System.currentTimeMillis() + 15L * (long)i) + "','XS-15801199-" + (20141204161557L + 123L * (long)i) + "','" + factoryTest.shopName + "','" + (double)i * 22.5D + "','" + (System.currentTimeMillis() + 17L * (long)i) + "','800001','" + factoryTest.deviceId + "','0','" + (System.currentTimeMillis() + 37L * (long)i) + "','10001','1','android','现金')";
			database.execSQL(s);
		}

		// With recordCount zero or negative, the loop is skipped and the transaction commits with
		// the table left empty.
		database.setTransactionSuccessful();
		database.endTransaction();
		database.close();
		Message doneMsg = new Message();
		doneMsg.what = 1;
		handler.sendMessage(doneMsg);
		factoryTest.database = null;
	}
	
	final FactoryTest factoryTest;
	private final Handler handler;
}
