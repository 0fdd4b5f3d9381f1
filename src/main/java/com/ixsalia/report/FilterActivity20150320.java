package com.ixsalia.report;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.ui.ActivityRoot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Filter of the member charge and consume records: dates, user and a member number or phone
 * (sMemberFilter). The choice is kept in static fields, so the screen opens again with it until
 * the record screen closes and calls resetFilter. It goes back with result code 0, as the record
 * screens expect; leaving without applying answers RESULT_FIRST_USER.
 */
public class FilterActivity20150320 extends ActivityRoot implements View.OnClickListener {
	static long fromMillis, toMillis, userId;
	static String keyword = "", userName = "";
	static int selectedIndex;
	Calendar calendar = Calendar.getInstance();
	boolean isFromDate;
	int fromYear, fromMonth, fromDay, toYear, toMonth, toDay;
	TextView fromDateText, toDateText, userText;
	EditText keywordEdit;
	DatePickerDialog dateDialog;
	List<HashMap<String, Object>> userList = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.condition);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.pos_filter_title);
		findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
		findViewById(R.id.filter_partner_layout).setVisibility(View.GONE);
		findViewById(R.id.filter_product_layout).setVisibility(View.GONE);
		findViewById(R.id.filter_keyword_layout).setVisibility(View.VISIBLE);
		fromDateText = (TextView) findViewById(R.id.filter_from_date);
		toDateText = (TextView) findViewById(R.id.filter_to_date);
		userText = (TextView) findViewById(R.id.filter_user);
		keywordEdit = (EditText) findViewById(R.id.filter_keyword);
		for (int id : new int[] { R.id.ui_titlebar_back_btn, R.id.filter_from_date, R.id.filter_to_date, R.id.filter_user_layout })
			findViewById(id).setOnClickListener(this);
		findViewById(R.id.filter_search_btn).setOnClickListener(new Filter20150320SearchListener(this));
		findViewById(R.id.filter_first_btn).setOnClickListener(new Filter20150320FirstButtonListener(this));
		findViewById(R.id.filter_second_btn).setOnClickListener(new Filter20150320ResetListener(this));
		keywordEdit.setOnFocusChangeListener(new Filter20150320FocusChangeListener(this));
		setResult(RESULT_FIRST_USER);
		if (toMillis == 0)
			findViewById(R.id.filter_second_btn).performClick();
		fromDateText.setText(DateFormat.format("yyyy-MM-dd", fromMillis));
		toDateText.setText(DateFormat.format("yyyy-MM-dd", toMillis));
		userText.setText(userId == 0 ? "" : userName);
		keywordEdit.setText(keyword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filter_from_date:
			showDialog(2);
			break;
		case R.id.filter_to_date:
			showDialog(3);
			break;
		case R.id.filter_user_layout:
			LocalDatabase db = new LocalDatabase(this);
			Cursor c = db.queryEmployees(db.shopId);
			userList.clear();
			HashMap<String, Object> all = new HashMap<String, Object>();
			all.put("sUserName", getString(R.string.pos_all_user));
			all.put("nUserID", 0L);
			userList.add(all);
			while (c.moveToNext()) {
				HashMap<String, Object> user = new HashMap<String, Object>();
				user.put("sUserName", c.getString(c.getColumnIndex("sUserName")));
				user.put("nUserID", c.getLong(c.getColumnIndex("_id")));
				userList.add(user);
			}
			c.close();
			db.close();
			String[] names = new String[userList.size()];
			for (int i = 0; i < names.length; i++)
				names[i] = (String) userList.get(i).get("sUserName");
			SpinnerDialog dialog = new SpinnerDialog(this, names, new Filter20150320UserSelectListener(this));
			dialog.setSelectedIndex(selectedIndex < names.length ? selectedIndex : 0);
			dialog.show();
			break;
		case R.id.ui_titlebar_back_btn:
			finish();
		}
	}

	/** Dialog 2 picks the start date, dialog 3 the end date; the date listener removes them again. */
	@Override
	protected Dialog onCreateDialog(int id) {
		isFromDate = id == 2;
		calendar.setTimeInMillis(isFromDate ? fromMillis : toMillis);
		dateDialog = new DatePickerDialog(this, new Filter20150320DateSetListener(this), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		return dateDialog;
	}

	void applyFilter() {
		keyword = keywordEdit.getText().toString().trim();
		search();
	}

	/** Sends the filter back to the record screen and closes. */
	void search() {
		Bundle b = new Bundle();
		b.putLong("nFromDate", fromMillis);
		b.putLong("nToDate", toMillis);
		b.putLong("nUserID", userId);
		b.putString("sUserName", userName);
		b.putString("sMemberFilter", keyword);
		setResult(RESULT_CANCELED, new Intent().putExtras(b));
		finish();
	}

	/** No user and no keyword. */
	static void resetDefaults() {
		userId = 0;
		userName = "";
		selectedIndex = 0;
		keyword = "";
	}

	/** Forgets the whole filter, dates included. */
	public static void resetFilter() {
		resetDefaults();
		fromMillis = toMillis = 0;
	}
}
