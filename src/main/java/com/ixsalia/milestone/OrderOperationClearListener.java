package com.ixsalia.milestone;

import android.view.View;
import android.widget.EditText;

import com.ixsalia.autoprint.R;

/**
 * Blanks the receivable, received and comments fields; nothing is written to the database.
 */
class OrderOperationClearListener implements View.OnClickListener{
	final orderOperationActivity o;
	
	OrderOperationClearListener (orderOperationActivity o){
		this.o=o;
	}

	@Override
	public void onClick(View arg0) {
		((EditText)o.findViewById(R.id.o_receivableValue)).setText("");
    	((EditText)o.findViewById(R.id.o_receivedValue)).setText("");
    	((EditText)o.findViewById(R.id.o_commentsValue)).setText("");
	}

}
