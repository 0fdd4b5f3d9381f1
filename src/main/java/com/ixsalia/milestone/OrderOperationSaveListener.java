/*
 * Validates and saves the payment entered on the order operation screen. Both the receivable and
 * received fields must be non-empty. Then both are parsed as doubles, and received may not exceed
 * receivable. On success it writes the payment for the static orderOperationActivity.orderId,
 * shows the remaining amount, reports RESULT_OK and finishes. Otherwise it shows a toast and keeps
 * the screen open.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class OrderOperationSaveListener implements View.OnClickListener{
	final orderOperationActivity activity;
	
	OrderOperationSaveListener(orderOperationActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		String mReceivableValue = ((EditText)activity.findViewById(R.id.o_receivableValue)).getText().toString().trim();
		String mReceivedValue = ((EditText)activity.findViewById(R.id.o_receivedValue)).getText().toString().trim();
		String mCommentsValue = ((EditText)activity.findViewById(R.id.o_commentsValue)).getText().toString().trim();

		
		boolean BCheckPass = false;
		// The deciding test is that each trimmed value has length above zero; for example " 12 "
		// passes as "12", while "   " fails.
		if ( (mReceivableValue != "" && ! mReceivableValue.equals(null) && mReceivableValue.length() > 0) &&
				(mReceivedValue != "" && ! mReceivedValue.equals(null) && mReceivedValue.length() > 0)){
			BCheckPass = true;
		}
		
		if ( BCheckPass ){
			// parseDouble throws NumberFormatException for text such as "abc", and this method
			// does not catch it.
			double mReceivable = Double.parseDouble(mReceivableValue);
			double mReceived = Double.parseDouble(mReceivedValue);

			
			// Equal amounts pass: receivable 100 and received 100 save with a remaining sum of
			// 0.0, while received 120 is refused.
			if (mReceivable >= mReceived){
		
				LocalDatabase db = new LocalDatabase(activity);
				db.updatePayment(orderOperationActivity.orderId, mReceivable, mReceived, mCommentsValue);
				
				TextView mReceivableSumValue = (TextView)activity.findViewById(R.id.o_receivableSumValue);
				double mReceivableSum = mReceivable - mReceived;
				// Shown as the default double text, so 100 minus 40.5 displays "59.5".
				mReceivableSumValue.setText(new StringBuilder().append(mReceivableSum).toString());
				
				Toast.makeText(activity.getApplicationContext(), new StringBuilder().append(activity.getString(R.string.ooj_order)).append(orderOperationActivity.orderId).append(activity.getString(R.string.ooj_update)).toString(), 1000).show();
				db.close();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();			
			}else{
				String mErrorMessage;
				// The wording depends on the static isReceivable flag, which picks the receivable
				// or the payable message.
				if (orderOperationActivity.isReceivable)
					mErrorMessage = activity.getString(R.string.o_receivableIsSmallerTxt);
				else
					mErrorMessage = activity.getString(R.string.o_payableIsSmallerTxt);
				Toast.makeText(activity.getApplicationContext(), mErrorMessage, 1000).show();
			}
		}else{
			// When a field is empty, the toast reuses the text already shown in the o_noticeTxt
			// view.
			TextView m_noticeTxt = (TextView)activity.findViewById(R.id.o_noticeTxt);
			Toast.makeText(activity.getApplicationContext(), m_noticeTxt.getText(), 1000).show();
		}
	}

}
