/*
 * Shows amounts for a time range split by hour. reloadData reads a total and an hourly cursor from
 * LocalDatabase for fromDate..toDate, and showCursor binds that cursor to the list through
 * HourlyCursorAdapter. onCreate sets the range to the last 24 hours, wires the title-bar and print
 * buttons in findViews, then loads. onActivityResult can replace the range with dates from a
 * result Intent and reload. The LocalDatabase helper is created lazily, reused across reloads and
 * closed in onDestroy.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.umeng.analytics.MobclickAgent;

/*
 * Sections
 * 1. Bind View
 * 2. Binding Methods
 * 3. Life Circle
 */

public class StatisticsByHoursActivity extends Activity {
	/**
	 * 1. Bind View
	 */
	public Cursor cursor;
	public TextView totalAmountView;
	public TextView titleView;
	public Button backButton;
	public Button queryButton;
	public ListView listView;
	public Button printButton;
	/**
	 * Created on the first reloadData and reused after that; onDestroy closes it and sets it back
	 * to null, so a later reloadData would open a new one.
	 */
	public LocalDatabase query;

	/**
	 * Range bounds in milliseconds since the epoch, as onCreate sets them from
	 * System.currentTimeMillis; a toDate of 0 makes onActivityResult skip the reload.
	 */
	public long fromDate = 0;
	public long toDate = 0;

	/**
	 * Listeners are built while the fields initialize, before onCreate runs, and receive this
	 * activity; findViews attaches them to the buttons.
	 */
	View.OnClickListener printClickListener = new StatisticsByHoursPrintClickListener(
			this);
	View.OnClickListener backClickListener = new StatisticsByHoursBackClickListener(
			this);

	View.OnClickListener queryClickListener = new StatisticsByHoursFilterClickListener(
			this);

	/**
	 * 2. Binding Methods
	 */

	private void reloadData() {
		if (this.query == null) {
			this.query = new LocalDatabase(this);
		}
		// The label is the title string with the total appended directly, with no separator
		// between them.
		this.totalAmountView.setText(this
				.getString(R.string.pos_sum_amount_title)
				+ this.query.getTotalAmount(fromDate, toDate));
		// The new cursor replaces this.cursor, and showCursor closes the one the old adapter held.
		this.cursor = this.query.getHourlyCursor(fromDate, toDate);

		showCursor(cursor, this);
	}

	private void findViews() {

		// These lookups need setContentView and the custom title layout from onCreate to have run
		// first, because the title-bar ids come from ui_titlebar.
		this.totalAmountView = (TextView) findViewById(R.id.tvAllAmount);
		this.titleView = (TextView) findViewById(R.id.ui_titlebar_txt);
		this.titleView.setText(R.string.statisticsbyhours_list);

		this.backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);

		this.queryButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		this.queryButton.setText(this.getString(R.string.statistics_query_string));

		this.printButton = (Button) findViewById(R.id.btPrint);

		this.listView = (ListView) findViewById(R.id.statistics_view_listview);

		this.backButton.setOnClickListener(this.backClickListener);
		this.queryButton.setOnClickListener(this.queryClickListener);
		this.printButton.setOnClickListener(this.printClickListener);

	}

	/**
	 * CursorAdapter.changeCursor(null) closes the cursor it currently holds, so repeated reloads
	 * do not leave old cursors open; with no adapter yet nothing happens.
	 */
	private void clearAdapter() {
		if (this.listView != null) {
			ListAdapter adapter = this.listView.getAdapter();
			if (adapter != null && adapter instanceof CursorAdapter) {
				CursorAdapter cAdapter = (CursorAdapter) adapter;
				cAdapter.changeCursor(null);
			}
		}
	}

	public void showCursor(Cursor cursor, Context context) {
		clearAdapter();
		// Columns and view ids pair by index, so riqi fills tvdate and fAmount fills tvfAmount.
		// CursorAdapter also requires the cursor to have an _id column.
		SimpleCursorAdapter adapter = new HourlyCursorAdapter(context,
				R.layout.listview_item_byhours, cursor,

				new String[] { "riqi", "fAllAmount", "hours", "proportion",
						"orders", "fAmount" },

				new int[] { R.id.tvdate, R.id.tvdayAmount, R.id.tvHours,
						R.id.tvProportion, R.id.tvOrders, R.id.tvfAmount });

		this.listView.setAdapter(adapter);
	}
	
	/**
	 * 3. Life Circle
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// resultCode 0 is Activity.RESULT_CANCELED. The dates are read only on that code, and only
		// when data came back with them; a result without data leaves the dates as they are.
		if (resultCode == 0 && data != null) {
			Bundle bundle = data.getExtras();
			this.toDate = bundle.getLong("nToDate");
			this.fromDate = bundle.getLong("nFromDate");
		}

		if (this.toDate != 0) {
			reloadData();
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// requestWindowFeature must be called before setContentView; setFeatureInt then installs
		// the title layout after the content is set.
		super.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.statisticsbyhours);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		this.toDate = System.currentTimeMillis();
		// 24*60*60*1000 = 86,400,000 ms, which is one day and fits in an int, so fromDate starts
		// 24 hours before now.
		this.fromDate = this.toDate - 24 * 60 * 60 * 1000;

		findViews();
		reloadData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.query != null) {
			this.query.close();
			this.query = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Same page name as in onResume, so each start call pairs with this end call.
		MobclickAgent.onPageEnd("acmepos_android_statistics_by_hours_activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("acmepos_android_statistics_by_hours_activity");
	}

	/**
	 * Each row is bound the standard way and then has its text reformatted in place. The date
	 * header is hidden when the row's date equals the date of the row above it.
	 */
	private class HourlyCursorAdapter extends SimpleCursorAdapter {
		private String lastDate = "";

		public HourlyCursorAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to) {
			super(context, layout, c, from, to);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The standard binding must run first, because the edits below read the text it puts
			// in the views.
			View view = super.getView(position, convertView, parent);

			// Set Hours
			TextView tvhour = (TextView) view.findViewById(R.id.tvHours);
			String hour = tvhour.getText().toString().trim();
			// For example, a bound hour of "9" is shown as "9:00".
			hour = hour + ":00";
			tvhour.setText(hour);
			// Set Proportion
			TextView tvProportion = (TextView) view
					.findViewById(R.id.tvProportion);
			// For example, a proportion of "12.5" is shown as "12.5%".
			tvProportion.setText(tvProportion.getText().toString().trim() + "%");

			// Show the date header only when the date differs from the previous row
			TextView dateView = (TextView) view.findViewById(R.id.tvdate);
			LinearLayout dateLayout = (LinearLayout) view
					.findViewById(R.id.lldate);
			String currentDate = dateView.getText().toString().trim();
			// Rows are grouped by date only if the cursor returns them ordered by date. lastDate
			// is taken from the row directly above this one.
			lastDate = previousDate(position);
			// For riqi values A, A, B, row 0 compares with "" and shows its header, row 1 hides
			// it, and row 2 shows it.
			if (currentDate.equals(lastDate)) {
				dateLayout.setVisibility(View.GONE);
			} else {
				dateLayout.setVisibility(View.VISIBLE);
				lastDate = currentDate;
			}

			return view;
		}

		/**
		 * Returns the trimmed riqi of row position-1, or "" for row 0, for a null cursor or for a
		 * failed move. Row 0 therefore always shows its header.
		 */
		private String previousDate(int position) {
			Cursor c = getCursor();
			String prev = "";
			if (position > 0 && c != null && c.moveToPosition(position - 1)) {
				String value = c.getString(c.getColumnIndex("riqi"));
				prev = value == null ? "" : value.trim();
			}
			if (c != null) {
				// Puts the cursor back on the row being drawn, where the standard binding left it.
				c.moveToPosition(position);
			}
			return prev;
		}
	}

}
