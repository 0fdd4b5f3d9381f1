package com.ixsalia.report;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.BusinessPartner;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.productList;
import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Report filter: a date range, partner, product and user, and for the receivable and payable
 * reports whether only what is still due is shown. The pickers are opened as window 1250, the
 * reports' window, so that they hand their choice back here. The choice goes back with result
 * code 0 (RESULT_CANCELED), which is what the report screens read; leaving without applying
 * answers RESULT_FIRST_USER, which they ignore.
 */
public class FilterActivity extends ActivityRoot implements View.OnClickListener, SpinnerDialog.OnItemSelectListener {
	Calendar calendar = Calendar.getInstance();
	boolean isFromDate;
	int fromYear, fromMonth, fromDay, toYear, toMonth, toDay;
	long fromMillis, toMillis, partnerId, productId, userId;
	String partnerName = "", productName = "", userName = "";
	TextView fromDateText, toDateText, partnerText, productText, userText;
	CheckBox dueOnlyBox;
	DatePickerDialog dateDialog;
	List<String> userNames = new ArrayList<String>();
	List<Long> userIds = new ArrayList<Long>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.condition);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.pos_filter_title);
		findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
		fromDateText = (TextView) findViewById(R.id.filter_from_date);
		toDateText = (TextView) findViewById(R.id.filter_to_date);
		partnerText = (TextView) findViewById(R.id.filter_partner);
		productText = (TextView) findViewById(R.id.filter_product);
		userText = (TextView) findViewById(R.id.filter_user);
		dueOnlyBox = (CheckBox) findViewById(R.id.filter_due_only);
		for (int id : new int[] { R.id.ui_titlebar_back_btn, R.id.filter_from_date, R.id.filter_to_date, R.id.filter_partner_layout,
				R.id.filter_product_layout, R.id.filter_user_layout })
			findViewById(id).setOnClickListener(this);
		findViewById(R.id.filter_first_btn).setOnClickListener(new FilterActivityFirstButtonListener(this));
		findViewById(R.id.filter_second_btn).setOnClickListener(new FilterActivitySecondButtonListener(this));
		SettingsStore settings = new SettingsStore(this);
		settings.setWindowId("1250");
		settings.commit();
		setResult(RESULT_FIRST_USER);
		clearFilter();
	}

	/** Hides the rows of the given ids (subclasses drop what their report does not filter by). */
	final void hideRows(int... ids) {
		for (int id : ids)
			findViewById(id).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filter_from_date:
		case R.id.filter_to_date:
			isFromDate = v.getId() == R.id.filter_from_date;
			calendar.setTimeInMillis(isFromDate ? fromMillis : toMillis);
			dateDialog = new DatePickerDialog(this, new FilterActivityDateSetListener(this), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			dateDialog.show();
			break;
		case R.id.filter_partner_layout:
			startActivityForResult(new Intent(this, BusinessPartner.class), 1);
			break;
		case R.id.filter_product_layout:
			startActivityForResult(new Intent(this, productList.class), 2);
			break;
		case R.id.filter_user_layout:
			LocalDatabase db = new LocalDatabase(this);
			Cursor c = db.queryEmployees(db.shopId);
			userNames.clear();
			userIds.clear();
			userNames.add(getString(R.string.pos_all_user));
			userIds.add(0L);
			while (c.moveToNext()) {
				userNames.add(c.getString(c.getColumnIndex("sUserName")));
				userIds.add(c.getLong(c.getColumnIndex("_id")));
			}
			c.close();
			db.close();
			new SpinnerDialog(this, userNames.toArray(new String[0]), this).show();
			break;
		case R.id.ui_titlebar_back_btn:
			finish();
		}
	}

	/** A user chosen in the list; the first entry stands for all users. */
	@Override
	public void onItemSelected(int index) {
		userId = userIds.get(index);
		userName = index == 0 ? "" : userNames.get(index);
		userText.setText(userName);
	}

	/** The partner (request 1) or product (request 2) that the picker handed back. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null)
			return;
		LocalDatabase db = new LocalDatabase(this);
		if (requestCode == 1) {
			partnerId = data.getExtras().getLong("bpartnerID");
			partnerName = db.getPartnerName(partnerId);
			partnerText.setText(partnerName);
		} else if (requestCode == 2) {
			productId = data.getExtras().getLong("_id");
			Cursor c = db.getProductById(String.valueOf(productId));
			productName = c.moveToFirst() ? c.getString(c.getColumnIndex("sProductName")) : "";
			c.close();
			productText.setText(productName);
		}
		db.close();
	}

	/** Sends the filter back to the report and closes. */
	void applyFilter() {
		Bundle b = new Bundle();
		b.putLong("nFromDate", fromMillis);
		b.putLong("nToDate", toMillis);
		b.putLong("nProductID", productId);
		b.putLong("nBpartnerID", partnerId);
		b.putLong("nUserID", userId);
		b.putString("sProductName", productName);
		b.putString("sBpartnerName", partnerName);
		b.putString("clientName", partnerName);
		b.putString("sUserName", userName);
		b.putBoolean("bUnReceived", dueOnlyBox.isChecked());
		b.putBoolean("bUnPayed", dueOnlyBox.isChecked());
		setResult(RESULT_CANCELED, new Intent().putExtras(b));
		finish();
	}

	/** Back to the defaults: the last 30 days, no partner, product or user. */
	void clearFilter() {
		toMillis = System.currentTimeMillis();
		fromMillis = toMillis - 25920L * 100000L;
		partnerId = productId = userId = 0;
		partnerName = productName = userName = "";
		fromDateText.setText(DateFormat.format("yyyy-MM-dd", fromMillis));
		toDateText.setText(DateFormat.format("yyyy-MM-dd", toMillis));
		partnerText.setText("");
		productText.setText("");
		userText.setText("");
		dueOnlyBox.setChecked(false);
	}
}
