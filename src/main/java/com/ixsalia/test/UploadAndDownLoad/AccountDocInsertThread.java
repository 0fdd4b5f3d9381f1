/*
 * Refills t_accountdoc with upload.recordCount generated rows on a background thread and reports
 * progress through the handler. Before each insert it sends a what=2 message carrying the 1-based
 * row number. After the last insert it closes the database, sends what=1 and drops upload's
 * database reference.
 */
package com.ixsalia.test.UploadAndDownLoad;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

class AccountDocInsertThread extends Thread {
	final testUpload upload;
	private final Handler handler;

	AccountDocInsertThread(testUpload upload, Handler handler) {
		this.upload = upload;
		this.handler = handler;
	}

	@Override
	public void run() {
		SQLiteDatabase db = upload.getDatabase();
		db.execSQL("DELETE FROM t_accountdoc");
		// VACUUM has to run before beginTransaction, because SQLite rejects VACUUM inside an open
		// transaction.
		db.execSQL("VACUUM");
		db.beginTransaction();
		for (int i = 0; i < upload.recordCount; i++) {
			Message m = new Message();
			m.what = 2;
			m.arg1 = i + 1;

			handler.sendMessage(m);
			String sql = "";
			sql += "insert into t_accountdoc";
			sql += " (nWarehouseID,nOperationTime,sText,nUserID,fAccountAmount,nDateTime,nAccountTransacType,nShopID,nIsUpdated,_id,nAccountID,nMoneyDirection,sPlatform,sAccountName)";
			sql += " values";
			// Each value is derived from i: for i=2 the amount is 45.0, the time offsets are 30,
			// 34 and 74 ms, and the text suffix adds 246.
			sql += "('" + upload.accountId + "','" + (System.currentTimeMillis() + i * 15) + "','XS-15801199-"+ (Long.parseLong("20141204161557") + i * 123) + "','" + upload.userId + "','" + (i * 22.5) + "','" + (System.currentTimeMillis() + (i * 17)) + "','800001','" + upload.shopId + "','0','" + (System.currentTimeMillis() + (i * 37)) + "','10001','1','android','现金')";

			db.execSQL(sql);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		Message m = new Message();
		m.what = 1;
		handler.sendMessage(m);
		upload.database=null;
	}
}
