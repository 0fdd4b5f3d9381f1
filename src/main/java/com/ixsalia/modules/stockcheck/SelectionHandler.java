/*
 * Takes the save outcome on the handler's thread and updates the screen. Both outcomes close the
 * wait dialog and show a toast, but only success clears the selection, reloads the list and resets
 * the totals.
 */
package com.ixsalia.modules.stockcheck;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

import org.json.JSONObject;

class SelectionHandler extends Handler{

	final StockCheckProductSelection activity;
	
	SelectionHandler(StockCheckProductSelection activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);			
		Boolean result = (Boolean)msg.obj;
		if (result) {
			activity.progressDialog.hide();
			activity.progressDialog = null;
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.smd_checkSuccessMsg), 2000).show();
			// After a successful save the selection starts over: an empty map, a fresh query with
			// the same keyword, select-all off and a zero total, so saved counts are not submitted
			// twice.
			activity.selectedItems = new JSONObject();
			activity.searchGoods(activity.searchKeyword);
			activity.selectAllCheck.setChecked(false);
			activity.totalAmount = 0;
			activity.refreshList();
		}
		else {
			// On failure selectedItems and totalAmount stay as they were, so the entered counts
			// can be submitted again.
			activity.progressDialog.hide();
			activity.progressDialog = null;
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.smd_checkfailedMsg), 2000).show();				
		}
	}		
}
