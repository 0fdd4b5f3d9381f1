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
 * One document line ("recordID"): shows it, saves its contact, mobile and comments, or deletes it.
 */
public class orderdetails extends Activity {
	static long orderId = 0;
	static long userId = -1;

	View.OnClickListener closeListener = new OrderDetailsCloseListener(this);
	View.OnClickListener saveListener = new OrderDetailsSaveListener(this);
	View.OnClickListener deleteListener = new OrderDetailsDeleteListener(this);

	private void show(Cursor c, int viewId, String column) {
		String value = column == null ? "" : c.getString(c.getColumnIndex(column));
		((TextView) findViewById(viewId)).setText(value == null ? "" : value);
	}

	private void loadOrder() {
		LocalDatabase db = new LocalDatabase(this);
		Cursor c = db.getDocById(orderId);
		if (c.moveToFirst()) {
			((TextView) findViewById(R.id.od_itemIDValue)).setText(String.valueOf(orderId));
			show(c, R.id.od_createTimeValue, "sDateTime");
			show(c, R.id.od_bizTypeValue, "sTransacType");
			show(c, R.id.od_productValue, "sProductName");
			show(c, R.id.od_priceValue, "fPrice");
			show(c, R.id.od_qtyValue, "nProductQty");
			show(c, R.id.od_amountValue, "fAmount");
			show(c, R.id.od_receivedValue, "fReceived");
			show(c, R.id.od_bpartnerValue, "sBPartner");
			show(c, R.id.od_contactValue, "sBPartnerContact");
			show(c, R.id.od_contactMobileValue, "sBPartnerMobile");
			show(c, R.id.od_commentsValue, "sDocText");
			((TextView) findViewById(R.id.od_unitTxw)).setText(db.getUnitName(c.getLong(c.getColumnIndex("nProductUnit"))));
			((TextView) findViewById(R.id.od_warehouseValue)).setText(db.getWarehouseName(c.getString(c.getColumnIndex("nWarehouseID"))));
			// Only sales and purchases have a received amount.
			long type = c.getLong(c.getColumnIndex("nProductTransacType"));
			boolean paid = type == 100001 || type == 100002 || type == 100015 || type == 100016;
			findViewById(R.id.od_receivedLayout).setVisibility(paid ? View.VISIBLE : View.GONE);
		}
		c.close();
		db.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.orderdetails);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		orderId = getIntent().getExtras().getLong("recordID");
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.od_ordertitle);
		((Button) findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(closeListener);
		Button saveButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		saveButton.setText(R.string.od_updateBtnTxt);
		saveButton.setOnClickListener(saveListener);
		findViewById(R.id.od_deleteButton).setOnClickListener(deleteListener);
		loadOrder();
		findViewById(R.id.od_focus).requestFocus();
	}
}
