/*
 * Saves the edited contact name, mobile number and comments of the current order, then closes the
 * details screen.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class OrderDetailsSaveListener implements View.OnClickListener{
	final orderdetails activity;

	OrderDetailsSaveListener(orderdetails activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		// Each field is trimmed, so text made only of spaces is saved as an empty string.
		String mContactValue = ((EditText)activity.findViewById(R.id.od_contactValue)).getText().toString().trim();
    	String mContactMobileValue = ((EditText)activity.findViewById(R.id.od_contactMobileValue)).getText().toString().trim();
    	String mCommentsValue = ((EditText)activity.findViewById(R.id.od_commentsValue)).getText().toString().trim();

    	LocalDatabase db = new LocalDatabase(activity);
    	// Writes to the order named by the static orderdetails.orderId, and no field is validated,
    	// so empty values are written as they are.
    	db.updateContact(orderdetails.orderId, mContactValue, mContactMobileValue, mCommentsValue);

    	Toast.makeText(activity.getApplicationContext(), new StringBuilder().append(activity.getString(R.string.ooj_order)).append(orderdetails.orderId).append(activity.getString(R.string.ooj_update)).toString(), 1000).show();
    	db.close();

    	// No setResult is called, so the caller gets the default result code.
    	activity.finish();
	}

}
