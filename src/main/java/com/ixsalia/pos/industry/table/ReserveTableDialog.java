/*
 * Lists every food table in a dialog; tapping a table name expands its row to show whether the
 * table is in use and its order entries for today, tomorrow and the day after, and confirm passes
 * the selected table to a callback. The expanded row is tracked in selectedPosition:
 * TableClickListener2 changes it and calls showDetails or hideDetails, while
 * TableListAdapter.getView reads it to rebuild recycled rows. The adapter holds one set of day
 * lists, time grid adapter and selected day button, rewritten whenever a row's reservations are
 * loaded and read by TimeButtonClickListener.
 */
package com.ixsalia.pos.industry.table;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FoodTable;
import com.ixsalia.data.OrderReport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReserveTableDialog extends Dialog {

	private Context context;
	private Window window;
	ListView tableList;
	
	/**
	 * Field initialisers, this one and tableClickListener below, run before the constructor body,
	 * so both listeners exist when initViews and loadTables use them.
	 */
	protected View.OnClickListener closeListener = new CloseClickListener(this);

	/**
	 * Set through setReserveCallback and called by ConfirmClickListener, so it must be set before
	 * a confirm button is pressed.
	 */
	PosMainReserve.OrderListener reserveCallback;
	/**
	 * Adapter position of the expanded row, or -1 when none is expanded.
	 */
	int selectedPosition = -1;
	private TableListAdapter tableAdapter;

	public ReserveTableDialog(Context context, int theme,
			int contentViewLayoutId) {
		super(context, theme);
		this.context = context;
		// The layout must be set before initViews looks views up through the window, and initViews
		// must run before loadTables, which puts the adapter on tableList.
		setContentView(contentViewLayoutId);
		this.window = getWindow();
		initViews();
		initOptions();
		loadTables();
	}

	private void initViews() {
		Button btClose = (Button)window.findViewById(R.id.btnClose);
		tableList = (ListView) window.findViewById(R.id.lvFoodTables);
		btClose.setOnClickListener(closeListener);
	}

	private View.OnClickListener tableClickListener = new TableClickListener2(this);

	/**
	 * Reloads the row's status and order entries for the table at selectedPosition before
	 * revealing it, so selectedPosition must already name this row; the details then grow
	 * vertically from zero height while fading in over 500 ms.
	 */
	void showDetails(View row) {
		TableListAdapter adapter = (TableListAdapter) tableList.getAdapter();
		adapter.updateRow(adapter.getTable(selectedPosition), row);
		View mainLayout = row.findViewById(R.id.main);
		ImageView arrowUp = (ImageView) row.findViewById(R.id.arrow_up);
		mainLayout.setVisibility(View.VISIBLE);
		arrowUp.setVisibility(View.VISIBLE);
		AlphaAnimation AlphaAnimationUp = new AlphaAnimation(0.0f, 1.0f);
		AlphaAnimationUp.setDuration(500);
		ScaleAnimation scaleAnimationUp = new ScaleAnimation(1f, 1f, 0f, 1f);
		scaleAnimationUp.setDuration(500);
		AnimationSet animationSetTwo = new AnimationSet(false);
		animationSetTwo.addAnimation(scaleAnimationUp);
		animationSetTwo.addAnimation(AlphaAnimationUp);
		mainLayout.setAnimation(animationSetTwo);
		mainLayout.startAnimation(animationSetTwo);
	}

	private void initOptions() {
	}

	/**
	 * Plays the reverse of showDetails, shrinking vertically and fading out over 500 ms; the views
	 * stay visible during it and are set GONE by HideDetailsRunnable, posted with the same 500 ms
	 * delay.
	 */
	final void hideDetails(View row) {
		final View mainLayout = row.findViewById(R.id.main);
		final ImageView arrowUp = (ImageView) row.findViewById(R.id.arrow_up);
		AlphaAnimation AlphaAnimationUp = new AlphaAnimation(1.0f, 0.0f);
		AlphaAnimationUp.setDuration(500);
		ScaleAnimation scaleAnimationDown = new ScaleAnimation(1f, 1f, 1f, 0f);
		scaleAnimationDown.setDuration(500);
		AnimationSet animationSetTwo = new AnimationSet(false);
		animationSetTwo.addAnimation(scaleAnimationDown);
		animationSetTwo.addAnimation(AlphaAnimationUp);
		mainLayout.setAnimation(animationSetTwo);
		mainLayout.startAnimation(animationSetTwo);
		// A Handler built without a looper uses the calling thread's looper, here the UI thread
		// the click arrived on.
		Handler handler = new Handler();
		Runnable r = new HideDetailsRunnable(this, mainLayout, arrowUp);
        handler.postDelayed(r, 500);
	}

	/**
	 * Passes "%" to queryByNumber and copies _id and sTableNumber from every returned row into a
	 * list of maps; a null cursor leaves the list empty.
	 */
	private void loadTables() {
		FoodTable foodTable = new FoodTable(context);
		Cursor cursor = foodTable.queryByNumber("%");
		// This local list shadows the ListView field of the same name, which is why the adapter is
		// set through this.tableList.
		ArrayList<HashMap<String, String>> tableList = new ArrayList<HashMap<String, String>>();
		if (null != cursor) {
			for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("_id",cursor.getString(cursor.getColumnIndex("_id")));
				map.put("sTableNumber",cursor.getString(cursor.getColumnIndex("sTableNumber")));
				tableList.add(map);
			}
			cursor.close();
		}
		// The FoodTable is closed whether or not a cursor came back.
		foodTable.close();

		tableAdapter = new TableListAdapter(tableList, tableClickListener);
		this.tableList.setAdapter(tableAdapter);
	}

	public void setReserveCallback(PosMainReserve.OrderListener orderListener) {
		this.reserveCallback = orderListener;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	/**
	 * Besides the row data, holds the state of the row whose reservations were loaded last, which
	 * the day buttons' and confirm button's listeners read through it.
	 */
	class TableListAdapter extends BaseAdapter {
		/**
		 * Gives the listeners outside this class, such as ConfirmClickListener, access to the
		 * enclosing dialog.
		 */
		final ReserveTableDialog dialog = ReserveTableDialog.this;
		List<HashMap<String, String>> tableData;
		/**
		 * Order entry ids keyed 0 for today, 1 for tomorrow and 2 for the day after, matching the
		 * tags on the day buttons.
		 */
		HashMap<Integer, ArrayList<String>> timesByDay;
		TimeAdapter timeGridAdapter;
		Button selectedDayButton;
		/**
		 * Holder of the row that getView bound most recently; TimeButtonClickListener uses its
		 * time grid.
		 */
		TableViewHolder rowHolder;
		private View.OnClickListener dayClickListener = new TimeButtonClickListener(this);
		private View.OnClickListener confirmListener = new ConfirmClickListener(this);
		View.OnClickListener itemClickListener;

		public TableListAdapter(List<HashMap<String, String>> tableData, View.OnClickListener itemClickListener) {
			this.tableData = tableData;
			this.itemClickListener = itemClickListener;
		}

		private void bindViews(TableViewHolder holder, View convertView) {
			holder.bgLayout = (TextView)convertView.findViewById(R.id.llBg);
			holder.usingText = (TextView)convertView.findViewById(R.id.tvBUsing);
			holder.todayButton = (Button)convertView.findViewById(R.id.btToday);
			holder.tomorrowButton = (Button)convertView.findViewById(R.id.btTomorrow);
			holder.dayAfterButton = (Button)convertView.findViewById(R.id.btDayAfterTomorrow);
			holder.confirmButton = (Button)convertView.findViewById(R.id.btConfirm);
			holder.mainLayout = (LinearLayout)convertView.findViewById(R.id.main);
			holder.buttonsLayout = (LinearLayout)convertView.findViewById(R.id.llButtons);
			holder.arrowUp = (ImageView) convertView.findViewById(R.id.arrow_up);
			holder.timeGrid = (GridView) convertView.findViewById(R.id.gvTime);
		}

		/**
		 * Reads the table's status from FoodTable by _id and its order entries for three days from
		 * OrderReport, then shows the day buttons and time grid, or hides both when there are no
		 * entries.
		 */
		private void loadReservation(Map<String, String> row, TableViewHolder holder) {
			FoodTable foodTable = new FoodTable(context);
			Cursor tableCursor = foodTable.queryById2(Long.parseLong(row.get("_id")));
			if (tableCursor != null) {
				if (tableCursor.moveToFirst()) {
					String status = tableCursor.getString(tableCursor.getColumnIndex("nStatus"));
					// An nStatus of "1" gets one status text and any other value the other; if the
					// cursor has no row, the label keeps its earlier text.
					if ("1".equals(status)) {
						holder.usingText.setText("餐桌使用中");
					} else {
						holder.usingText.setText("餐桌空闲中");
					}
				}
				tableCursor.close();
			}
			foodTable.close();
			
			OrderReport orderReport = new OrderReport(context);
			Calendar shortTime = Calendar.getInstance();
			shortTime.setTimeInMillis(System.currentTimeMillis());
			holder.confirmButton.setOnClickListener(confirmListener);

			// Zeroes hour, minute and second so that startTs is taken as midnight today.
			shortTime.set(shortTime.get(Calendar.YEAR), shortTime.get(Calendar.MONTH), shortTime.get(Calendar.DATE), 0, 0, 0);
			long startTs = shortTime.getTimeInMillis();
			// One day in milliseconds, 86,400,000, which fits in an int before it is widened to
			// long.
			long dayTs = 1000 * 60 * 60 * 24;
			long firstDayEndTs = startTs + dayTs;
			long tomorrowEndTs = firstDayEndTs + dayTs;
			long dayAfterTomorrowEndTs = tomorrowEndTs + dayTs;
			// Asks for this table's entries from startTs up to dayAfterTomorrowEndTs, three days
			// after midnight today.
			Cursor cursor = orderReport.queryTimeSlots(row.get("sTableNumber"), startTs, dayAfterTomorrowEndTs);
			if (cursor != null && cursor.getCount() != 0) {
				// Sort the entries into today, tomorrow and the day after
				ArrayList<String> todayTimeSlots = new ArrayList<String>();
				ArrayList<String> tomorrowTimeSlots = new ArrayList<String>();
				ArrayList<String> dayAfterTomorrowTimeSlots = new ArrayList<String>();
				for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
					// Example: an entry whose nData is 30 hours after startTs is past
					// firstDayEndTs at 24 hours and before tomorrowEndTs at 48 hours, so it goes
					// to tomorrow's list; one at 5 hours goes to today's. Each list keeps the
					// entry's _id, which the time grid displays.
					long time = cursor.getLong(cursor.getColumnIndex("nData"));
					if (time < firstDayEndTs) {
						todayTimeSlots.add(cursor.getString(cursor.getColumnIndex("_id")));
					} else if (time > firstDayEndTs && time < tomorrowEndTs) {
						tomorrowTimeSlots.add(cursor.getString(cursor.getColumnIndex("_id")));
					} else {
						dayAfterTomorrowTimeSlots.add(cursor.getString(cursor.getColumnIndex("_id")));
					}
				}
				cursor.close();
				orderReport.close();
				// A new map replaces the previous one, so only the most recently loaded row's
				// lists are kept.
				timesByDay = new HashMap<Integer, ArrayList<String>>();
				timesByDay.put(0, todayTimeSlots);
				timesByDay.put(1, tomorrowTimeSlots);
				timesByDay.put(2, dayAfterTomorrowTimeSlots);

				holder.buttonsLayout.setVisibility(View.VISIBLE);
				holder.timeGrid.setVisibility(View.VISIBLE);
				// Every load starts on today, dropping any day chosen earlier.
				holder.todayButton.setSelected(true);
				holder.tomorrowButton.setSelected(false);
				holder.dayAfterButton.setSelected(false);
				selectedDayButton = holder.todayButton;
				// These tags are the keys into timesByDay that TimeButtonClickListener reads.
				holder.todayButton.setTag(0);
				holder.tomorrowButton.setTag(1);
				holder.dayAfterButton.setTag(2);
				holder.todayButton.setOnClickListener(dayClickListener);
				holder.tomorrowButton.setOnClickListener(dayClickListener);
				holder.dayAfterButton.setOnClickListener(dayClickListener);

				// A new time adapter is built on each load; the day buttons later swap its list
				// through setTimes.
				timeGridAdapter = new TimeAdapter(context, todayTimeSlots);
				holder.timeGrid.setAdapter(timeGridAdapter);
			} else {
				// The cursor can be non-null yet empty here, so it is still closed.
				if (cursor != null) {
					cursor.close();
				}
				orderReport.close();

				holder.buttonsLayout.setVisibility(View.GONE);
				holder.timeGrid.setVisibility(View.GONE);
			}
		}

		private void bindTableName(Map<String, String> row, TableViewHolder holder) {
			// The table name view carries the row position as its tag, set in getView and read by
			// TableClickListener2.
			holder.bgLayout.setOnClickListener(itemClickListener);
			holder.bgLayout.setText(row.get("sTableNumber"));
		}

		public HashMap<String, String> getTable(int position) {
			return tableData.get(position);
		}

		/**
		 * Expects a row made by getView, whose tag is its TableViewHolder; any other view fails
		 * the cast.
		 */
		public void updateRow(Map<String, String> row, View convertView) {
			TableViewHolder holder = (TableViewHolder) convertView.getTag();
			loadReservation(row, holder);
		}

		@Override
		public int getCount() {
			return tableData.size();
		}

		@Override
		public Object getItem(int position) {
			return getTable(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				// A row is inflated only when no recycled view is offered; its holder is stored as
				// the view's tag so later calls skip the view lookups.
				rowHolder = new TableViewHolder();
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.pos_main_select_food_table_detailed_information, null);
				this.bindViews(rowHolder, convertView);
				convertView.setTag(rowHolder);
			} else {
				rowHolder = (TableViewHolder) convertView.getTag();
			}
			Map<String, String> row = tableData.get(position);


			// The position tag is rewritten on every call because a recycled view may have shown
			// another position.
			rowHolder.bgLayout.setTag(position);
			bindTableName(row, rowHolder);

			// Recycled rows are expanded or collapsed purely from selectedPosition, and only the
			// expanded one reloads its data from the database.
			if(selectedPosition == position) {
				rowHolder.arrowUp.setVisibility(View.VISIBLE);
				rowHolder.mainLayout.setVisibility(View.VISIBLE);
				loadReservation(row, rowHolder);
			} else {
				rowHolder.arrowUp.setVisibility(View.GONE);
				rowHolder.mainLayout.setVisibility(View.GONE);
			}
			return convertView;
		}

		class TableViewHolder {
			TextView bgLayout;
			TextView usingText;
			Button todayButton;
			Button tomorrowButton;
			Button dayAfterButton;
			Button confirmButton;
			LinearLayout mainLayout;
			LinearLayout buttonsLayout;
			ImageView arrowUp;
			GridView timeGrid;
		}
	}

	/**
	 * Shows a list of strings, one per grid cell; the list is held by reference, and setTimes
	 * swaps it and asks the grid to redraw.
	 */
	class TimeAdapter extends BaseAdapter {
		private ArrayList<String> times;
		private Context context;

		public TimeAdapter(Context context, ArrayList<String> times) {
			this.context = context;
			this.times = times;
		}

		public void setTimes(ArrayList<String> times) {
			this.times = times;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return times.size();
		}

		@Override
		public Object getItem(int position) {
			return times.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class TimeViewHolder {
			TextView label;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TimeViewHolder holder;
			if (convertView == null) {
				holder = new TimeViewHolder();
				// Cells are inflated without a parent, and each one keeps its holder in its tag
				// for reuse.
				convertView = LayoutInflater.from(context).inflate(R.layout.time_dialog_list_item, null, false);
				holder.label = (TextView) convertView.findViewById(R.id.bt);
				convertView.setTag(holder);
			} else {
				holder = (TimeViewHolder) convertView.getTag();
			}

			holder.label.setText(times.get(position));
			return convertView;
		}
	}
}
