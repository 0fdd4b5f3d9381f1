/*
 * Background job that empties T_PRODUCT, runs VACUUM to reclaim the freed space, closes the
 * database, signals the handler with what=1, then sets factoryTest.database to null.
 */
package com.ixsalia.initsetting;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

class ProductResetThread extends Thread
{
	private final Handler handler;

	ProductResetThread(FactoryTest factoryTest, Handler handler)
	{
		super();
		this.factoryTest = factoryTest;
		this.handler = handler;
	}

	public void run()
	{
		SQLiteDatabase database = factoryTest.getDatabase();
		database.execSQL("DELETE FROM T_PRODUCT");
		database.execSQL("VACUUM");
		database.close();
		
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
		factoryTest.database = null;
	}
	
	final FactoryTest factoryTest;	
}
