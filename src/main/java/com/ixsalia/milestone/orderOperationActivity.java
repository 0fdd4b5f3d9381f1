package com.ixsalia.milestone;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

/**
 * Payment of one reconciliation line ("_id", type name "s_order_type"): the receivable (or
 * payable) amount, what was received (or paid) and the comments.
 */
public class orderOperationActivity extends Activity {
	static long orderId = 0;
	static boolean isReceivable = true;

	View.OnClickListener closeListener = new OrderOperationCloseListener(this);
	View.OnClickListener helpListener = new OrderOperationHelpListener(this);
	View.OnClickListener clearListener = new OrderOperationClearListener(this);
	View.OnClickListener saveListener = new OrderOperationSaveListener(this);

	private void setText(int viewId, String text) {
		((TextView) findViewById(viewId)).setText(text == null ? "" : text);
	}

	private void loadOrder(String orderType) {
		LocalDatabase db = new LocalDatabase(this);
		Cursor c = db.getDocById(orderId);
		if (c.moveToFirst()) {
			long type = c.getLong(c.getColumnIndex("nProductTransacType"));
			isReceivable = type == 100001 || type == 100015;
			double amount = c.getDouble(c.getColumnIndex("fAmount"));
			double receivable = c.isNull(c.getColumnIndex("fReceivable")) ? amount : c.getDouble(c.getColumnIndex("fReceivable"));
			double received = c.getDouble(c.getColumnIndex("fReceived"));
			setText(R.id.o_bizTypeValue, orderType != null ? orderType : c.getString(c.getColumnIndex("sTransacType")));
			setText(R.id.o_itemIDValue, String.valueOf(orderId));
			setText(R.id.o_createTimeValue, c.getString(c.getColumnIndex("sDateTime")));
			setText(R.id.o_productValue, c.getString(c.getColumnIndex("sProductName")));
			setText(R.id.o_amountValue, String.valueOf(amount));
			setText(R.id.o_receivableValue, String.valueOf(receivable));
			setText(R.id.o_receivedValue, String.valueOf(received));
			setText(R.id.o_receivableSumValue, String.valueOf(receivable - received));
			setText(R.id.o_commentsValue, c.getString(c.getColumnIndex("sDocText")));
		}
		c.close();
		db.close();
		setText(R.id.o_receivableTxt, getString(isReceivable ? R.string.o_receivableTxt : R.string.o_payableTxt));
		setText(R.id.o_receivedTxt, getString(isReceivable ? R.string.o_receivedTxt : R.string.o_paidTxt));
		setText(R.id.o_receivableSumTxt, getString(isReceivable ? R.string.o_receivableSumTxt : R.string.o_payableSumTxt));
		setText(R.id.o_noticeTxt, getString(isReceivable ? R.string.o_receivableNoticeTxt : R.string.o_payableNoticeTxt));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.orderoperation);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		Bundle extras = getIntent().getExtras();
		orderId = extras.getLong("_id");
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.o_orderoperationtitle);
		((Button) findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(closeListener);
		((Button) findViewById(R.id.ui_titlebar_help_btn)).setOnClickListener(helpListener);
		findViewById(R.id.o_cancelButton).setOnClickListener(clearListener);
		findViewById(R.id.o_submitButton).setOnClickListener(saveListener);
		loadOrder(extras.getString("s_order_type"));
		findViewById(R.id.o_focus).requestFocus();
	}
}
