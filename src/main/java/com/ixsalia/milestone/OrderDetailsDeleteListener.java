/*
 * Opens a yes/no confirmation dialog for deleting the current order from the details screen.
 * Before that it reads the stored user id into the static orderdetails.userId. The yes button runs
 * OrderDetailsDeleteConfirmListener and the no button runs OrderDetailsDeleteCancelListener. Both
 * hold this listener to reach the activity.
 */
package com.ixsalia.milestone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.ixsalia.autoprint.R;

class OrderDetailsDeleteListener implements View.OnClickListener{

	final orderdetails activity;
	
	OrderDetailsDeleteListener (orderdetails activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
    	// The id is stored as a string, so a missing value yields -1 from the default "-1", and
    	// non-numeric text makes Long.parseLong throw NumberFormatException.
    	String sUserID = settings.getString("user_id", "-1");
    	orderdetails.userId = Long.parseLong(sUserID);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.ol_deleteItem));
		builder.setMessage(activity.getString(R.string.ol_deleteItemDetails));
		builder.setPositiveButton(activity.getString(R.string.ol_yes), new OrderDetailsDeleteConfirmListener(this)
	        );
		builder.setNegativeButton(activity.getString(R.string.ol_no), new OrderDetailsDeleteCancelListener(this)
	    );
		builder.create().show();
	}

}
