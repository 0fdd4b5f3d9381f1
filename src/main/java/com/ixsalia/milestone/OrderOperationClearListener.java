/*
 * Empties the receivable, received and comments fields of the order operation screen. It does not
 * touch the database or the displayed sum.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.EditText;

import com.ixsalia.autoprint.R;

class OrderOperationClearListener implements View.OnClickListener{
	final orderOperationActivity activity;
	
	OrderOperationClearListener (orderOperationActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		((EditText)activity.findViewById(R.id.o_receivableValue)).setText("");
    	((EditText)activity.findViewById(R.id.o_receivedValue)).setText("");
    	((EditText)activity.findViewById(R.id.o_commentsValue)).setText("");
	}

}
