/*
 * Builds and manages the floating windows shown for a call. The phone number is looked up in the
 * local partner database: several matches show a chooser list, exactly one shows a summary prompt,
 * and none shows nothing. The prompt gathers receivable and payable totals and recent trades, then
 * wires listeners that expand sections or open app screens. Both windows go through the shared
 * WindowManager at their last saved position from the config preferences. dismiss removes
 * whichever window is showing and closes the database along with the prompt.
 */
package com.ixsalia.calloutnotice;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.callinnotice.CallInRecord;
import com.ixsalia.milestone.LocalDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallNoticeWindow {
	/**
	 * Package-private so the listener classes can add, update and remove the windows through the
	 * same manager.
	 */
	WindowManager windowManager;
	Context context;
	/**
	 * Opened lazily by queryByNumber and closed and nulled by dismiss when a prompt was showing,
	 * so the next lookup after that opens a fresh helper.
	 */
	private LocalDatabase db = null;
	/**
	 * Same config file that showPrompt opens again as sp; it holds the saved chooser position
	 * (lastChooseX/Y) and the saved prompt position (lastx/lasty).
	 */
	SharedPreferences preferences;
	/**
	 * Removals set this back to null and callers test it for null before removing, so the field
	 * doubles as the is-attached check for the prompt.
	 */
	View promptView;
	/**
	 * Non-null while the chooser is attached; DragTouchListener updates the window layout through
	 * this field.
	 */
	View chooserView;
	boolean chooserShown;
	boolean promptShown;

	public CallNoticeWindow(WindowManager windowManager, Context context) {
		this.windowManager = windowManager;
		this.context = context;
		preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/**
	 * Caches a row's two text views in the view tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private TextView typeView;
		private TextView nameView;
	}

	/**
	 * Adapts the row maps built by showChooser, each with type, name and id keys; the item id is
	 * just the position.
	 */
	private class CallInChooserAdapter extends BaseAdapter {
		List<Map<String, String>> items;

		public CallInChooserAdapter(List<Map<String, String>> items) {
			this.items = items;
		}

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
		public View getView(int position, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// ListView passes a previously used row in view when it recycles one, so only a
			// freshly inflated row needs its holder built.
			if (view == null) {
				view = View.inflate(context, R.layout.call_in_choose_item, null);
				holder = new ViewHolder();
				holder.typeView = (TextView) view.findViewById(R.id.tv_type);
				holder.nameView = (TextView) view.findViewById(R.id.tv_name);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			Map<String, String> item = items.get(position);
			holder.typeView.setText(item.get("type"));
			holder.nameView.setText(item.get("name"));
			return view;
		}
	}

	/**
	 * The cursor is rewound because showForNumber has already moved it to the first row. It is not
	 * closed here and is handed on, still open, to CallerItemClickListener in the same row order
	 * as items.
	 */
	private void showChooser(Cursor cursor, String phoneNumber) {
		chooserView = View.inflate(context, R.layout.call_in_choose, null);
		ListView listView = (ListView) chooserView.findViewById(R.id.lv_call_in_choose);
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();

		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			Map<String, String> data = new HashMap<String, String>();
			String isVendor = cursor.getString(cursor.getColumnIndex("bIsVendor"));
			String isCustomer = cursor.getString(cursor.getColumnIndex("bIsCustomer"));
			StringBuilder typeBuilder = new StringBuilder();
			// Both flag columns must be non-null because equals is called on them. A partner with
			// both flags set to Y gets the supplier label followed by the customer label in one
			// string; one with neither gets an empty type.
			if (isVendor.equals("Y")) {
				typeBuilder.append(context.getString(R.string.bp_SupplierSearchLabel));
			}
			if (isCustomer.equals("Y")) {
				typeBuilder.append(context.getString(R.string.bp_CustomerSearchLabel));
			}
			data.put("type", typeBuilder.toString());
			data.put("name", cursor.getString(cursor.getColumnIndex("sName")));
			data.put("id", cursor.getString(cursor.getColumnIndex("_id")));
			items.add(data);
		}
		listView.setAdapter(new CallInChooserAdapter(items));

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// A saved 0,0 is treated as no saved position and centers the chooser. Any other pair
		// places the window's top-left at that offset, so a saved 0,120 puts it at x 0, y 120.
		lp.x = preferences.getInt("lastChooseX", 0);
		lp.y = preferences.getInt("lastChooseY", 0);
		if (lp.x == 0 && lp.y == 0) {
			lp.gravity = Gravity.CENTER;
		} else {
			lp.gravity = Gravity.TOP | Gravity.LEFT;
		}
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable and not touch-modal means key input and touches outside the window keep
		// going to the window below.
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		lp.format = PixelFormat.TRANSLUCENT;
		// A system window type, so the chooser appears over whatever app is in front.
		lp.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		// The drag listener and the list's touch listener share this lp instance, so a drag
		// changes the same x and y that the window manager is given.
		chooserView.setOnTouchListener(new DragTouchListener(this, lp));
		CallerItemClickListener listener = new CallerItemClickListener(this, items, phoneNumber, cursor);
		listView.setOnTouchListener(new ChoiceListTouchListener(this, lp, listView, listener));
		windowManager.addView(chooserView, lp);
	}

	/**
	 * Creates the database helper on first use; the caller owns the returned cursor and must close
	 * it.
	 */
	private Cursor queryByNumber(String phoneNumber) {
		if (db == null) {
			db = new LocalDatabase(context);
		}
		return db.findPartnersByPhone(phoneNumber);
	}

	public void dismiss() {
		// The database is closed only in the prompt branch, so dismissing while only the chooser
		// is up leaves db open.
		if (chooserView != null) {
			windowManager.removeView(chooserView);
			chooserView = null;
		}
		if (promptView != null) {
			windowManager.removeView(promptView);
			promptView = null;
			if (db != null) {
				db.close();
				db = null;
			}
		}
	}

	/**
	 * Dispatches on match count. One row shows the prompt for that row's _id, several rows show
	 * the chooser, and no rows only close the cursor. In both showing cases the cursor is passed
	 * on still open.
	 */
	public void showForNumber(String phoneNumber) {
		Cursor cursor = queryByNumber(phoneNumber);
		if (cursor.moveToFirst()) {
			int count = cursor.getCount();
			if (count == 1) {
				showPrompt(phoneNumber, cursor.getLong(cursor.getColumnIndex("_id")), cursor);
			} else if (count > 1) {
				showChooser(cursor, phoneNumber);
			}
		} else {
			cursor.close();
		}
	}

	/**
	 * Reads the cursor row whose _id equals id to get the names, then closes the cursor, so
	 * callers must not use it afterwards. db must already be open, which queryByNumber ensures on
	 * the showForNumber path.
	 */
	final void showPrompt(String phoneNum, long id, Cursor cursor) {
		final SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		promptView = View.inflate(context, R.layout.callinprompt, null);

		cursor.moveToPosition(-1);
		String name = null;
		String contactPerson = null;
		while (cursor.moveToNext()) {
			if (id == cursor.getLong(cursor.getColumnIndex("_id"))) {
				name = cursor.getString(cursor.getColumnIndex("sName"));
				contactPerson = cursor.getString(cursor.getColumnIndex("sContactPerson"));
				break;
			}
		}
		cursor.close();

		TextView previewName = (TextView) promptView.findViewById(R.id.tv_callin_name);
		// A blank company name falls back to the contact person; if no row matched id, both stay
		// null and the view shows nothing.
		if (TextUtils.isEmpty(name)) {
			previewName.setText(contactPerson);
		} else {
			previewName.setText(name);
		}

		String fAmount = null;
		String fReceived = null;
		String unReceived = null;
		// Only the first row of each summary is read; a missing row or a blank column is shown as
		// 0 further down.
		Cursor cursorReceived = db.queryReceivableSummary(-1, System.currentTimeMillis(), db.receivableTransactionType, id, true, false);
		if (cursorReceived.moveToFirst()) {
			fAmount = cursorReceived.getString(cursorReceived.getColumnIndex("fAmount"));
			fReceived = cursorReceived.getString(cursorReceived.getColumnIndex("fReceived"));
			unReceived = cursorReceived.getString(cursorReceived.getColumnIndex("unReceived"));
		}
		cursorReceived.close();

		String fPaidAmount = null;
		String fPaided = null;
		String fUnpaidAmount = null;
		Cursor cursorPaid = db.queryPayableSummary(0, 0, 0, id, true);
		if (cursorPaid.moveToFirst()) {
			fPaidAmount = cursorPaid.getString(cursorPaid.getColumnIndex("fAmount"));
			fPaided = cursorPaid.getString(cursorPaid.getColumnIndex("fReceived"));
			fUnpaidAmount = cursorPaid.getString(cursorPaid.getColumnIndex("unReceived"));
		}
		cursorPaid.close();

		Cursor cursorProducts = db.queryRecentTrades(id);
		List<CallInRecord> items = new ArrayList<CallInRecord>();
		// Columns are read by index, so the query's column order decides what each record slot
		// holds.
		while (cursorProducts.moveToNext()) {
			CallInRecord item = new CallInRecord();
			item.setFirstValue(cursorProducts.getString(0));
			item.setThirdValue(cursorProducts.getString(1));
			item.setSecondValue(cursorProducts.getString(2));
			item.setFourthValue(cursorProducts.getString(3));
			items.add(item);
		}
		cursorProducts.close();

		TextView tvCallInInventory = (TextView) promptView.findViewById(R.id.tv_callin_money);
		if (TextUtils.isEmpty(fUnpaidAmount)) {
			fUnpaidAmount = "0";
		}
		if (TextUtils.isEmpty(unReceived)) {
			unReceived = "0";
		}
		// The header joins the unreceived and unpaid totals with a fixed run of spaces. Both were
		// defaulted just above, so unreceived 150 and no payable row give the unreceived label,
		// 150, spaces, the unpaid label and 0.
		tvCallInInventory.setText(new StringBuilder(context.getString(R.string.call_in_unreceived_money)).append(unReceived)
				.append("                  ").append(context.getString(R.string.call_in_unpaid_money))
				.append(fUnpaidAmount).toString());

		final LinearLayout llsmall1 = (LinearLayout) promptView.findViewById(R.id.llItem_callin_money);
		final LinearLayout llViewsmall1 = (LinearLayout) promptView.findViewById(R.id.llItem_callin_money_more);
		final LinearLayout llsmall2 = (LinearLayout) promptView.findViewById(R.id.llItem_callin_trade_detail);
		final LinearLayout llViewsmall2 = (LinearLayout) promptView.findViewById(R.id.llItem_callin_trade_more);
		final LinearLayout productSeries1 = (LinearLayout) promptView.findViewById(R.id.llItem_callin_trade_detail_1);
		final LinearLayout productSeries2 = (LinearLayout) promptView.findViewById(R.id.llItem_callin_trade_detail_2);
		final LinearLayout productSeries3 = (LinearLayout) promptView.findViewById(R.id.llItem_callin_trade_detail_3);
		final TextView tvDateTime = (TextView) promptView.findViewById(R.id.tv_callin_trade_detail_1);
		final TextView secondTitle = (TextView) promptView.findViewById(R.id.tv_callin_trade_detail_2);
		final TextView thirdTitle = (TextView) promptView.findViewById(R.id.tv_callin_trade_detail_3);
		final TextView tvPaidUnpaid = (TextView) promptView.findViewById(R.id.tv_callin_money_paid);
		final TextView tvPaided = (TextView) promptView.findViewById(R.id.tv_callin_money_paided);
		final TextView tvUnpaid = (TextView) promptView.findViewById(R.id.tv_callin_money_unpaid);
		final TextView tvFAmount = (TextView) promptView.findViewById(R.id.tv_callin_money_receive);
		final TextView tvUnReceived = (TextView) promptView.findViewById(R.id.tv_callin_money__receive_yet);
		final TextView tvFReceived = (TextView) promptView.findViewById(R.id.tv_callin_money_received);

		if(TextUtils.isEmpty(fAmount)){
			fAmount = "0";
		}
		if(TextUtils.isEmpty(fReceived)){
			fReceived = "0";
		}
		if(TextUtils.isEmpty(unReceived)){
			unReceived = "0";
		}
		tvFAmount.setText(new StringBuilder().append("  ").append(context.getString(R.string.call_in_receivable_money)).append(fAmount).toString());
		tvFReceived.setText(new StringBuilder().append("  ").append(context.getString(R.string.call_in_received_money)).append(fReceived).toString());
		tvUnReceived.setText(new StringBuilder().append(context.getString(R.string.call_in_unreceived_money)).append(unReceived).toString());

		if(TextUtils.isEmpty(fPaidAmount)){
			fPaidAmount = "0";
		}
		if(TextUtils.isEmpty(fPaided)){
			fPaided = "0";
		}
		if(TextUtils.isEmpty(fUnpaidAmount)){
			fUnpaidAmount = "0";
		}
		tvPaidUnpaid.setText(new StringBuilder().append("  ").append(context.getString(R.string.call_in_paid_money)).append(fPaidAmount).toString());
		tvPaided.setText(new StringBuilder().append("  ").append(context.getString(R.string.call_in_paided_money)).append(fPaided).toString());
		tvUnpaid.setText(new StringBuilder().append("  ").append(context.getString(R.string.call_in_unpaid_money)).append(fUnpaidAmount).toString());

		final TextView tvOneTimePrice = (TextView) promptView.findViewById(R.id.tv_callin_detail_1_price);
		final TextView tvOnceTheTotal = (TextView) promptView.findViewById(R.id.tv_callin_detail_1_num);
		final TextView tvOnceTheSingle = (TextView) promptView.findViewById(R.id.tv_callin_detail_1_amount);
		final TextView tvTwoTimePrice = (TextView) promptView.findViewById(R.id.tv_callin_detail_2_price);
		final TextView tvTwoTheTotal = (TextView) promptView.findViewById(R.id.tv_callin_detail_2_num);
		final TextView tvTwoTheSingle = (TextView) promptView.findViewById(R.id.tv_callin_detail_2_amount);
		final TextView tvThreeTimePrice = (TextView) promptView.findViewById(R.id.tv_callin_detail_3_price);
		final TextView tvThreeTheTotal = (TextView) promptView.findViewById(R.id.tv_callin_detail_3_num);
		final TextView tvThreeTheSingle = (TextView) promptView.findViewById(R.id.tv_callin_detail_3_amount);

		LinearLayout llItemCallinMoneyPaid = (LinearLayout) promptView.findViewById(R.id.llItem_callin_money_paid);
		llItemCallinMoneyPaid.setOnClickListener(new OpenPaidDetailClickListener(this, id, name));
		LinearLayout llItemCallinMoneyReceive = (LinearLayout) promptView.findViewById(R.id.llItem_callin_money_receive);
		llItemCallinMoneyReceive.setOnClickListener(new OpenReceivedDetailClickListener(this, id, name));

		final ImageView ivCallInMoney = (ImageView) promptView.findViewById(R.id.iv_callin_money);
		final ImageView ivCallint = (ImageView) promptView.findViewById(R.id.iv_callin_trade_detail);

		final TextView tvCallInInventoryCount = (TextView) promptView.findViewById(R.id.tv_callin_trade_detail);
		// items is never null here, so the else branch runs only for an empty list and prints the
		// same text with 0.
		if (items != null && items.size() >= 1) {
			tvCallInInventoryCount.setText(new StringBuilder(context.getString(R.string.call_in_trade_deatail_1)).append(items.size())
					.append(context.getString(R.string.call_in_trade_deatail_2)).toString());
		} else {
			tvCallInInventoryCount.setText(new StringBuilder(context.getString(R.string.call_in_trade_deatail_1))
					.append("0").append(context.getString(R.string.call_in_trade_deatail_2)).toString());
		}
		// Each header listener receives the layout and arrow views of both sections, not only its
		// own.
		llsmall1.setOnClickListener(new ToggleSectionClickListener(this, llViewsmall2, ivCallint, llViewsmall1, ivCallInMoney));

		llsmall2.setOnClickListener(new CallInListClickListener(this, llViewsmall1, ivCallInMoney, llViewsmall2,
				ivCallint, items, tvDateTime, tvOnceTheTotal, tvOneTimePrice, tvOnceTheSingle, secondTitle,
				tvTwoTheTotal, tvTwoTimePrice, tvTwoTheSingle, thirdTitle, tvThreeTheTotal, tvThreeTimePrice,
				tvThreeTheSingle, productSeries3, productSeries2, productSeries1));

		// Each of the three trade rows opens the order list for this partner id through its own
		// listener class.
		productSeries1.setOnClickListener(new OpenOutOrderListClickListener(this, id));
		productSeries2.setOnClickListener(new OpenOutOrderListAltClickListener(this, id));
		productSeries3.setOnClickListener(new OrderListClickListener(this, id));

		final LinearLayout llCallIntoIxsaLia = (LinearLayout) promptView.findViewById(R.id.llItem_callin_into_ixsalia);
		llCallIntoIxsaLia.setOnClickListener(new MainActivityClickListener(this));

		// Same flags and window type as the chooser, but the position is kept under lastx/lasty,
		// so the prompt and the chooser remember separate spots.
		WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;

		windowParams.x = sp.getInt("lastx", 0);
		windowParams.y = sp.getInt("lasty", 0);
		if (windowParams.x == 0 && windowParams.y == 0) {
			windowParams.gravity = Gravity.CENTER;
		} else {
			windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		}
		// The drag listener receives this same params object and sp, so moving the prompt changes
		// the live layout the manager was given.
		promptView.setOnTouchListener(new WindowDragListener(this, windowParams, sp));
		windowManager.addView(promptView, windowParams);
	}
}
