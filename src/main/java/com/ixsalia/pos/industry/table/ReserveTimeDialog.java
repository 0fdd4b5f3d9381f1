/*
 * Dialog for picking a reservation day and time. It offers three day buttons (today, tomorrow and
 * the day after) and a grid of 23 half-hour slots from 10:00 to 21:00. The selection lives in two
 * fields, selectedDay and selectedTime, which DaySelectClickListener and TimeSlotAdapter update.
 * ReserveConfirmClickListener reads them to build the date passed to reserveCallback. The
 * constructor must run its steps in order: content view, then window lookups, then listeners, then
 * data.
 */
package com.ixsalia.pos.industry.table;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

import java.util.Calendar;

public class ReserveTimeDialog extends Dialog {
	private Context context;
	
	/**
	 * Holds exactly three buttons, and each button's tag is its own index.
	 */
	Button[] dayButtons;
	/**
	 * Today is selected when the dialog opens.
	 */
	int selectedDay = 0;
	private Button cancelButton;
	private Button confirmButton;
	private GridView timeGrid;
	TimeSlotAdapter timeAdapter;
	/**
	 * Defaults to 0, so the 10:00 slot is selected until the user taps another one.
	 */
	int selectedTime;
	
	/**
	 * These listeners are created in the field initializers, before the constructor body runs.
	 * They only keep the reference, and they read the views later when clicked.
	 */
	protected View.OnClickListener dismissListener = new ReserveDismissClickListener(this);
	protected android.view.View.OnClickListener confirmListener = new ReserveConfirmClickListener(this);
	private View.OnClickListener dayClickListener = new DaySelectClickListener(this);
	
	/**
	 * Date strings in "yyyy/MM/dd" form, filled by initData in the same order as dayButtons.
	 */
	String[] dates;
	String[] times;
	
	/**
	 * Grid adapter for the time slots. Selection is highlighted by comparing each position with
	 * the outer selectedTime field.
	 */
	class TimeSlotAdapter extends BaseAdapter{
		private Context context;
		private String[] items;
		public TimeSlotAdapter(Context context, String[] items) {
			this.context = context;
			this.items = items;
		}
		public void setSelectedTime(int idx) {
			// Writes the outer dialog's field, so the confirm listener reads the same value that
			// the grid highlights.
			selectedTime = idx;
			// The grid is redrawn so that the old slot loses its highlight and the new one gains
			// it.
			notifyDataSetChanged();
		}	
		
		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,ViewGroup parent) {
			TimeSlotViewHolder holder;
			// Item views are reused: the holder is created once for each inflated view and is then
			// read back from its tag.
			if(convertView == null) {
				holder = new TimeSlotViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.time_dialog_list_item, null, false);
				holder.label = (TextView) convertView.findViewById(R.id.bt);
				convertView.setTag(holder);
			} else  {
				holder = (TimeSlotViewHolder) convertView.getTag();
			}
			holder.label.setText(items[position]);
			// The selected state is set in both branches because a reused view may still carry the
			// previous slot's state.
			if(position == selectedTime) {
				holder.label.setSelected(true);
			} else {
				holder.label.setSelected(false);
			}
			return convertView;
		}
		
		class TimeSlotViewHolder {
			TextView label;
		}
		
	}

	private Window window;
	/**
	 * The style argument is a layout resource id. It is set as the content view before getWindow
	 * and findViews, because the lookups only find views that belong to that layout.
	 */
	public ReserveTimeDialog(Context context, int theme, int style) {
		super(context, theme);
		this.context = context;
		setContentView(style);
		window = getWindow();
		findViews();
		bindListeners();
		initData();
	}
	private void findViews() {
		dayButtons = new Button[3];
		dayButtons[0] = (Button) window.findViewById(R.id.btToday);
		dayButtons[1] = (Button) window.findViewById(R.id.btTomorrow);
		dayButtons[2] = (Button) window.findViewById(R.id.btDayAfterTomorrow);
		cancelButton = (Button) window.findViewById(R.id.btCancel);
		confirmButton = (Button) window.findViewById(R.id.btConfirm);
		timeGrid = (GridView) window.findViewById(R.id.gvTime);
	}
	
	private void bindListeners() {
		dayButtons[0].setOnClickListener(dayClickListener);
		dayButtons[1].setOnClickListener(dayClickListener);
		dayButtons[2].setOnClickListener(dayClickListener);
		
		cancelButton.setOnClickListener(dismissListener);
		confirmButton.setOnClickListener(confirmListener);
	}
	private void initData() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		dates = new String[3];
		// Calendar.MONTH counts from 0, hence the +1. Month and day are zero-padded so that they
		// parse with the confirm listener's "yyyy/MM/dd" pattern.
		dates[0] = String.format("%d/%02d/%02d", calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
		// Tomorrow and the day after are found by adding 24 and 48 hours to the current time.
		calendar.setTimeInMillis(System.currentTimeMillis() + 86400000l);
		dates[1] = String.format("%d/%02d/%02d", calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
		calendar.setTimeInMillis(System.currentTimeMillis() + 86400000l * 2);
		dates[2] = String.format("%d/%02d/%02d", calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
	
		dayButtons[0].setText(context.getString(R.string.pos_reserve_today) + "\n" + dates[0]);
		dayButtons[1].setText(context.getString(R.string.pos_reserve_tomorrow) + "\n" + dates[1]);
		dayButtons[2].setText(context.getString(R.string.pos_reserve_day_after_tomorrow) + "\n" + dates[2]);
	
		// The initial highlight follows selectedDay, so DaySelectClickListener can deselect that
		// button on the first click.
		dayButtons[selectedDay].setSelected(true);
		// These tags are the indices that DaySelectClickListener casts back to Integer.
		dayButtons[0].setTag(0);
		dayButtons[1].setTag(1);
		dayButtons[2].setTag(2);
		
		// The 23 slots are evenly spaced at 30 minutes, and each one is "HH:mm" to match the
		// confirm parse.
		times = new String[]{"10:00", "10:30", "11:00", "11:30", "12:00", "12:30", "13:00", "13:30", "14:00", "14:30", "15:00", "15:30", 
				"16:00", "16:30", "17:00", "17:30", "18:00", "18:30", "19:00", "19:30", "20:00", 
				"20:30", "21:00"};
		timeAdapter = new TimeSlotAdapter(context, times);
		timeGrid.setAdapter(timeAdapter);
		timeGrid.setOnItemClickListener(new TimeSlotItemClickListener(this));
	}
	
	/**
	 * Receives the confirmed label and timestamp. It should be set with setReserveCallback before
	 * the user confirms.
	 */
	PosMainReserve.OrderListener reserveCallback;
	public void setReserveCallback(PosMainReserve.OrderListener callback) {
		this.reserveCallback = callback;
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
}
