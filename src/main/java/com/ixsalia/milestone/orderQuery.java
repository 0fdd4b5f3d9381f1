package com.ixsalia.milestone;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

import java.util.Calendar;

/**
 * Conditions of the order list and the order reports: a date range, a product and a partner. They
 * go back to the caller as nFromDate, nToDate, nDateSource, nProductID, nbPartnerID and
 * sProductTransacType (empty: every type).
 */
public class orderQuery extends Activity {
	/** The range is kept for the next query: today when it was never set. */
	static long startTime = 0, endTime = 0;
	int startYear, startMonth, startDay, endYear, endMonth, endDay;
	Calendar calendar = Calendar.getInstance();
	TextView startDateText, endDateText, productText, partnerText;
	boolean selectingStartDate = true;
	DatePickerDialog dateDialog;
	long productId = 0, partnerId = 0;

	View.OnClickListener closeListener = new OrderQueryCloseListener(this);
	DatePickerDialog.OnDateSetListener dateSetListener = new OrderQueryDateSetListener(this);

	View.OnClickListener dateClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			selectingStartDate = v == startDateText;
			if (selectingStartDate)
				dateDialog = new DatePickerDialog(orderQuery.this, dateSetListener, startYear, startMonth, startDay);
			else
				dateDialog = new DatePickerDialog(orderQuery.this, dateSetListener, endYear, endMonth, endDay);
			dateDialog.show();
		}
	};

	/** Products and partners are picked on their lists opened as window 1220. */
	View.OnClickListener pickClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			getSharedPreferences("settings", MODE_PRIVATE).edit().putString("sWindowID", "1220").commit();
			boolean product = v == productText;
			startActivityForResult(new Intent(orderQuery.this, product ? productList.class : BusinessPartner.class), product ? 1 : 2);
		}
	};

	View.OnClickListener queryClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putLong("nFromDate", startTime);
			bundle.putLong("nToDate", endTime);
			bundle.putInt("nDateSource", 0);
			bundle.putLong("nProductID", productId);
			bundle.putLong("nbPartnerID", partnerId);
			bundle.putString("sProductTransacType", "");
			setResult(RESULT_OK, new Intent().putExtras(bundle));
			finish();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null)
			return;
		LocalDatabase db = new LocalDatabase(this);
		if (requestCode == 1) {
			productId = data.getExtras().getLong("_id");
			Cursor c = db.getProductById(String.valueOf(productId));
			if (c.moveToFirst())
				productText.setText(c.getString(c.getColumnIndex("sProductName")));
			c.close();
		} else if (requestCode == 2) {
			partnerId = data.getExtras().getLong("bpartnerID");
			partnerText.setText(db.getPartnerName(partnerId));
		}
		db.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.order_query);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.statistics_query_condition);
		((Button) findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(closeListener);
		Button queryButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		queryButton.setText(R.string.statistics_query_string);
		queryButton.setOnClickListener(queryClickListener);
		startDateText = (TextView) findViewById(R.id.oq_startDateValue);
		endDateText = (TextView) findViewById(R.id.oq_endDateValue);
		productText = (TextView) findViewById(R.id.oq_productValue);
		partnerText = (TextView) findViewById(R.id.oq_bpartnerValue);
		startDateText.setOnClickListener(dateClickListener);
		endDateText.setOnClickListener(dateClickListener);
		productText.setOnClickListener(pickClickListener);
		partnerText.setOnClickListener(pickClickListener);
		if (startTime == 0 || endTime == 0) {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			startTime = calendar.getTimeInMillis();
			endTime = startTime + 86399000L;
		}
		calendar.setTimeInMillis(startTime);
		startYear = calendar.get(Calendar.YEAR);
		startMonth = calendar.get(Calendar.MONTH);
		startDay = calendar.get(Calendar.DAY_OF_MONTH);
		startDateText.setText(String.format("%d-%02d-%02d", startYear, startMonth + 1, startDay));
		calendar.setTimeInMillis(endTime);
		endYear = calendar.get(Calendar.YEAR);
		endMonth = calendar.get(Calendar.MONTH);
		endDay = calendar.get(Calendar.DAY_OF_MONTH);
		endDateText.setText(String.format("%d-%02d-%02d", endYear, endMonth + 1, endDay));
	}
}
