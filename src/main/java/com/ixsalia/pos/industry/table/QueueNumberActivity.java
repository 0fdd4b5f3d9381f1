/*
 * Shows a queue board with one row per table type. On create it loads table type summaries from
 * FoodTable, merges queue counters saved in SettingsStore under "QueueList", and hands the list to
 * QueueAdapter, whose row buttons get listeners that carry the adapter and the row position. A
 * clock string is built by refreshClock and sent to refreshHandler. onResume draws it once and
 * schedules refreshTask after 60 seconds, and onPause removes that pending task.
 */
package com.ixsalia.pos.industry.table;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.FoodTable;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class QueueNumberActivity extends Activity{

	TextView userNameView = null;
	TextView dateView = null;
	TextView orderNoView = null;
	TextView warehouseView = null;
	ListView queueListView;
	/**
	 * Static, so one value is shared by every instance in the process.
	 */
	public static String sharedQueueNumber = null;
	private Calendar calendar;
	public long lastRefreshTime = 0;
	public String defaultTableTypeId  = "100001";
	private Button wipeZeroButton;
	private Button beginTableButton;
	
	protected String defaultPrefixCode = "1208";

	/**
	 * Board rows; each map holds table type keys such as "nTableTypeID", "sTableType",
	 * "sEmptyTableQty" and "sQueueNumberPrefix", plus the counters "nWaittingNumber", "nGetNumber"
	 * and "nOperating".
	 */
	ArrayList<HashMap<String, Object>> queueItems = new ArrayList<HashMap<String,Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.pos_queue_number_201408021);
		bindViews();
		loadQueueData();
	}

	private void bindViews() {
		userNameView = (TextView) this.findViewById(R.id.tvUserName);
		dateView = (TextView) this.findViewById(R.id.tvDate);
		orderNoView = (TextView) findViewById(R.id.tvOrderNo);
		warehouseView = (TextView) findViewById(R.id.tvWarehouse);

		queueListView = (ListView) findViewById(R.id.lv_queue);
		wipeZeroButton = (Button) findViewById(R.id.btnWipeZero);
		wipeZeroButton.setOnClickListener(this.wipeZeroListener);
		beginTableButton = (Button) findViewById(R.id.btnBeginTable);
		beginTableButton.setOnClickListener(this.beginTableListener);
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so these listeners
	 * exist when bindViews attaches them.
	 */
	View.OnClickListener wipeZeroListener = new WipeQueueClickListener(this);
	View.OnClickListener beginTableListener = new QueueCloseListener(this);

	private void loadQueueData() {
		userNameView.setText(getString(R.string.pos_staff_title) + PosMainActivity.userPhone);
		calendar = Calendar.getInstance();  
		// Calendar months are zero-based, hence the +1; parts are not zero-padded, so March 5
		// shows as "-3-5".
		dateView.setText(calendar.get(Calendar.YEAR) +"-"+ (calendar.get(Calendar.MONTH)+1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
		orderNoView.setVisibility(View.GONE);
		SettingsStore settings = new SettingsStore(this);
		// With nothing saved, every table type starts with all three counters at 0 and nothing is
		// written back.
		if (settings.getObject("QueueList") == null) {
			FoodTable foodTable = new FoodTable(this);
			queueItems = foodTable.loadTableTypeSummary();
			foodTable.close();
			for (int i = 0; i < queueItems.size(); i++) {
				queueItems.get(i).put("nWaittingNumber", 0);
				queueItems.get(i).put("nGetNumber", 0);
				queueItems.get(i).put("nOperating", 0);
			}
		}else {
			FoodTable foodTable = new FoodTable(this);
			queueItems = foodTable.loadTableTypeSummary();
			foodTable.close();
			// The saved list is matched to the current types by the string form of nTableTypeID.
			ArrayList<HashMap<String, Object>> queueList = (ArrayList<HashMap<String, Object>>)settings.getObject("QueueList");
			for (int i = 0; i < queueItems.size(); i++) {
				queueItems.get(i).put("nWaittingNumber", 0);
				queueItems.get(i).put("nGetNumber", 0);
				queueItems.get(i).put("nOperating", 0);
				for (int j = 0; j < queueList.size(); j++) {
					// A matching row takes the saved counters as Strings; a type with no saved
					// entry keeps 0.
					if (queueItems.get(i).get("nTableTypeID").toString().equals(queueList.get(j).get("nTableTypeID").toString())) {
						queueItems.get(i).put("nWaittingNumber", queueList.get(j).get("nWaittingNumber").toString());
						queueItems.get(i).put("nGetNumber", queueList.get(j).get("nGetNumber").toString());
						queueItems.get(i).put("nOperating", queueList.get(j).get("nOperating").toString());
					}
				}
			}
			// Saving the merged list drops saved entries for table types that no longer load, so
			// the stored list follows the current types.
			settings.putObject("QueueList", queueItems);
		}
		settings.close();
		// The adapter holds the same list object as queueItems, not a copy.
		QueueAdapter queueAdapter = new QueueAdapter(QueueNumberActivity.this, queueItems);
		queueListView.setAdapter(queueAdapter);
	}
	/**
	 * Adapter over the board rows; the row position also serves as the item id.
	 */
	public class QueueAdapter extends BaseAdapter{
		final QueueNumberActivity activity = QueueNumberActivity.this;
		Context context;
		int lastPosition = 0;
		
		public QueueAdapter(Context context,ArrayList<HashMap<String, Object>> queueItems) {
			this.context = context;
			items = queueItems;
		}
		public ArrayList<HashMap<String, Object>> items;
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			QueueItemHolder holder;
			if (view == null) {
				// A holder is built only when a row is first inflated and is reused through the
				// view tag on recycling.
				view = LayoutInflater.from(context).inflate(R.layout.pos_queue_list_item,null);
				holder = new QueueItemHolder();
				holder.tableTypeView = (TextView) view.findViewById(R.id.tv_table_type);
				holder.emptyTablesView = (TextView) view.findViewById(R.id.tv_empty_tables);
				holder.emptyIconView = (ImageView) view.findViewById(R.id.iv_is_table_empty);
				holder.waitingNumberView = (TextView) view.findViewById(R.id.tv_waitting_number);
				holder.operatingView = (TextView) view.findViewById(R.id.tv_operating);
				holder.nextButton = (Button) view.findViewById(R.id.btnNext);
				holder.startButton = (Button) view.findViewById(R.id.btnStart);
				holder.getButton = (Button) view.findViewById(R.id.btnGet);
				view.setTag(holder);
			}else{
				holder = (QueueItemHolder) view.getTag();
			}
			// Counters are read through toString because they are Integer 0 on the fresh path but
			// Strings after a merge.
			holder.tableTypeView.setText(items.get(position).get("sTableType").toString());
			holder.emptyTablesView.setText(items.get(position).get("sEmptyTableQty").toString());
			//在已排号上显示排队前缀和排队号码
			if (Integer.valueOf(items.get(position).get("nOperating").toString())>0) {
				// The operating number is shown with its prefix only when positive; e.g. prefix
				// "A" and 3 shows "A3".
				holder.operatingView.setText(items.get(position).get("sQueueNumberPrefix").toString()+items.get(position).get("nOperating").toString());
			}else{
				holder.operatingView.setText("");
			}
			//根据空闲台位数,决定空台图标是否可见
			if (Integer.valueOf(items.get(position).get("sEmptyTableQty").toString())>0) {
				holder.emptyIconView.setVisibility(android.view.View.VISIBLE);
			}else{
				holder.emptyIconView.setVisibility(android.view.View.INVISIBLE);
			}
			holder.waitingNumberView.setText(items.get(position).get("nWaittingNumber").toString());
			// New listeners are made on every bind, so a recycled row always acts on its current
			// position.
			holder.getButton.setOnClickListener(new QueueGetNumberListener(this, position));
			//根据等待列表中有没有人,决定nextButton和startButton是否可见
			if (Integer.valueOf(items.get(position).get("nWaittingNumber").toString()) == 0) {
				// No one waiting hides both start and next.
				holder.startButton.setVisibility(android.view.View.GONE);
				holder.nextButton.setVisibility(android.view.View.INVISIBLE);
			}else if (Integer.valueOf(items.get(position).get("nWaittingNumber").toString()) > 0 && holder.operatingView.getText().toString().equals("")) {
				holder.startButton.setVisibility(android.view.View.VISIBLE);
				holder.nextButton.setVisibility(android.view.View.GONE);
			}else if (Integer.valueOf(items.get(position).get("nWaittingNumber").toString()) > 0 && !holder.operatingView.getText().toString().equals("")) {
				holder.startButton.setVisibility(android.view.View.GONE);
				holder.nextButton.setVisibility(android.view.View.VISIBLE);
			}
			holder.startButton.setOnClickListener(new QueueCallNumberListener(this, position));
			holder.nextButton.setOnClickListener(new QueueServeNumberListener(this, position));
			return view;
		}


		public class QueueItemHolder{
			TextView tableTypeView;
			TextView emptyTablesView;
			ImageView emptyIconView;
			TextView waitingNumberView;
			TextView operatingView;
			Button nextButton;
			Button startButton;
			Button getButton;
		}
	}

	/**
	 * Builds a zero-padded "year-month-day hour:minute" string and sends it as the message obj to
	 * refreshHandler, which handles it on the thread it was created on.
	 */
	final void refreshClock() {
		final Calendar c = Calendar.getInstance();  
		c.setTimeInMillis(System.currentTimeMillis());
		final String date = String.format("%d-%02d-%02d %02d:%02d", 
				c.get(Calendar.YEAR), 
				c.get(Calendar.MONTH) + 1, 
				c.get(Calendar.DAY_OF_MONTH), 
				c.get(Calendar.HOUR_OF_DAY),
				c.get(Calendar.MINUTE)
				);

		Message msg = new Message();
		msg.obj = date;
		refreshHandler.sendMessage(msg);
	}

	Runnable refreshTask = new QueueRefreshRunnable(this);
	/**
	 * Created during construction on the thread that builds the activity, so its messages and
	 * posted tasks run on that thread.
	 */
	Handler refreshHandler = new QueueMessageHandler(this);


	@Override
	protected void onPause() {
		super.onPause();
		// Removing the pending task stops the scheduled refresh while the activity is not in
		// front.
		this.refreshHandler.removeCallbacks(refreshTask);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Draws the clock at once, so it is current on return instead of after the first delay.
		refreshClock();
		//每隔60秒刷新一次时钟
		this.refreshHandler.postDelayed(refreshTask, 60000L);
	}
}
