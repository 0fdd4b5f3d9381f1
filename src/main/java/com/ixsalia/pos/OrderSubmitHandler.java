/*
 * Handles the result of an order submission on its Looper. msg.obj holds a boolean array: the
 * first flag means success, and on success the second chooses between uploading the member payment
 * with printing and only flushing the cash printer. When a receipt text exists, it reports the
 * amounts and texts to payCallback, saves the transaction type and clears orderItems. On every
 * outcome it stores submit state "1" and print state "0", then shows a toast.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class OrderSubmitHandler extends Handler{
	final PosPayDialog paymentDialog;

	OrderSubmitHandler(PosPayDialog dialog) {
		this.paymentDialog = dialog;
	}

	public void handleMessage(Message msg)
	{
		// The array needs at least one element, and two when the first is true.
		boolean[] result = (boolean[]) msg.obj;
		String text = this.paymentDialog.context.getString(R.string.orders_submitted_successfully);
		if (!result[0]) {
			text = this.paymentDialog.context.getString(R.string.orders_submitted_fail);
		} else {
			Vibrator mVibrator = (Vibrator)this.paymentDialog.context.getSystemService(Context.VIBRATOR_SERVICE);
			mVibrator.vibrate(new long[]{1000,10,100,1000}, -1);
			if (result[1]) {
				paymentDialog.uploadMemberPay();
				// The ReceiptPrinter job runs on its own thread, while printReceiptOne and
				// printReceiptTwo are called here right after that thread starts.
				new Thread(new PrintOrderRunnable(this)).start();
				this.paymentDialog.printReceiptOne();
				this.paymentDialog.printReceiptTwo();
			} else {
				new Thread(new DeviceCloseRunnable(this)).start();
			}
			// Reads the paid, change and receivable fields before orderItems is cleared.
			if ((this.paymentDialog.payCallback != null) && (this.paymentDialog.receiptText != null) && (!"".equals(this.paymentDialog.receiptText))) {
				this.paymentDialog.payCallback.onSubmitSuccess(this.paymentDialog.receivedInput.getText().toString().trim(), this.paymentDialog.checkView.getText().toString().trim(), this.paymentDialog.receivableView.getText().toString().trim());
				this.paymentDialog.payCallback.onPayCompleted(this.paymentDialog.receiptText, this.paymentDialog.productText, this.paymentDialog.totalText);
				SettingsStore set = new SettingsStore(this.paymentDialog.context);
				set.setTransactionType(this.paymentDialog.transactionType);
				set.close();
				this.paymentDialog.orderItems = null;
			}
		}
		SettingsStore set = new SettingsStore(this.paymentDialog.context);
		set.setSubmitState("1");
		set.setPrintState("0");
		set.close();
		Toast.makeText(this.paymentDialog.context, text, Toast.LENGTH_SHORT).show();
	}
}
