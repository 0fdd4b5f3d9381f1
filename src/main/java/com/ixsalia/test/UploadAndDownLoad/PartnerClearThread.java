/*
 * Empties T_BPARTNER on a background thread and vacuums it. It then closes the database, sends
 * what=1 to the handler and clears upload's database reference.
 */
package com.ixsalia.test.UploadAndDownLoad;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

class PartnerClearThread extends Thread {
	final testUpload upload;
	private final Handler handler;

	PartnerClearThread(testUpload upload, Handler handler) {
		this.upload = upload;
		this.handler = handler;
	}

	@Override
	public void run() {
		SQLiteDatabase db = upload.getDatabase();
		db.execSQL("DELETE FROM T_BPARTNER");
		db.execSQL("VACUUM");
		db.close();
		Message m = new Message();
		m.what = 1;
		handler.sendMessage(m);
		upload.database = null;
	}
}
