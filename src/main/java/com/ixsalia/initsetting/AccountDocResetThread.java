/*
 * Background job that empties t_accountdoc and refills it with factoryTest.recordCount generated
 * rows inside one transaction. Before each insert it posts a what=2 message with arg1 set to the
 * 1-based row number, and it posts a what=1 message after the database is closed. Row i gets
 * amount i*22.5, so i=2 stores 45.0.
 */
package com.ixsalia.initsetting;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

class AccountDocResetThread extends Thread
{
	private final Handler handler;

	AccountDocResetThread(FactoryTest factoryTest, Handler handler)
	{
		super();
		this.factoryTest = factoryTest;
		this.handler = handler;
	}

	public void run()
	{
		SQLiteDatabase database = factoryTest.getDatabase();
		database.execSQL("DELETE FROM t_accountdoc");
		// VACUUM runs before beginTransaction because SQLite refuses VACUUM inside a transaction;
		// it also shrinks the file after the delete.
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

		database.setTransactionSuccessful();
		database.endTransaction();
		database.close();
		Message doneMsg = new Message();
		doneMsg.what = 1;
		handler.sendMessage(doneMsg);
		factoryTest.database = null;
	}
	
	final FactoryTest factoryTest;
}
