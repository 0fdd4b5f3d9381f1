package com.ixsalia.milestone;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

/**
 * Writes contact, mobile and comments without validation; empty fields are stored as empty text.
 */
class OrderDetailsSaveListener implements View.OnClickListener{
	final orderdetails o;

	OrderDetailsSaveListener(orderdetails o1){
		o=o1;
	}

	@Override
	public void onClick(View arg0) {
		String mContactValue = ((EditText)o.findViewById(R.id.od_contactValue)).getText().toString().trim();
    	String mContactMobileValue = ((EditText)o.findViewById(R.id.od_contactMobileValue)).getText().toString().trim();
    	String mCommentsValue = ((EditText)o.findViewById(R.id.od_commentsValue)).getText().toString().trim();

    	LocalDatabase db = new LocalDatabase(o);
    	db.updateContact(orderdetails.orderId, mContactValue, mContactMobileValue, mCommentsValue);

    	Toast.makeText(o.getApplicationContext(), new StringBuilder().append(o.getString(R.string.ooj_order)).append(orderdetails.orderId).append(o.getString(R.string.ooj_update)).toString(), 1000).show();
    	db.close();

    	// Unlike deletion, this does not flag the order list to reload.
    	o.finish();
	}

}
