/*
 * Watches the phone's call state and, when a call rings, looks the caller's number up in the local
 * partner database. It then floats an overlay window over the call screen showing the partner's
 * name, receivable and payable totals and recent trades. Each ring first reloads the
 * excluded-number list, then shows either a placeholder prompt, one partner's prompt, or a chooser
 * list when several partners share the number; picking from the chooser leads to the same prompt.
 * The overlay views, window manager, expand flags and current partner id and name are package
 * fields that the separate listener classes read and change. Going idle removes both overlays and
 * closes the database.
 */
package com.ixsalia.callinnotice;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.ixsalia.milestone.LocalDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallInNoticeService extends Service {
	private TelephonyManager telephonyManager;
	private CallStateListener callStateListener;
	/**
	 * Id of the partner last loaded by loadCallerInfo; the detail and order listeners pass it on
	 * as an intent extra, as the two detail listeners also do with partnerName.
	 */
	long partnerId = 0;
	String partnerName;
	private String receivableMoney;
	private String receivedMoney;
	private String unreceivedMoney;
	private String paidMoney;
	private String paidedMoney;
	private String unpaidMoney;
	private String displayName;
	private String contactPerson;
	/**
	 * Recent trade rows for the current caller; showPrompt puts their count in the trade-detail
	 * title.
	 */
	List<CallInRecord> tradeItems;
	/**
	 * Opened on demand by the query methods and closed both in loadExcludedNumbers and when the
	 * call goes idle, so each ring opens it again.
	 */
	private LocalDatabase dataAccess = null;
	/**来电提示悬浮窗*/
	View promptView;
	/**
	 * Overlay list shown when more than one partner matches a number; null whenever it is not
	 * attached.
	 */
	View chooseView;
	/**
	 * Expand state of the money and trade sections, kept on the service so the toggle listeners
	 * can check and flip it.
	 */
	boolean moneyExpanded;
	boolean tradeExpanded;
	/**
	 * Rebuilt on every ringing call from the database's excluded-number query.
	 */
	private List<String> excludedNumbers;
	WindowManager windowManager;
	/**
	 * Set on each ring when the number is in excludedNumbers; loadCallerInfo then skips the
	 * database and uses placeholder names.
	 */
	private boolean skipPrompt;
	
	/**
	 * Routes call-state changes: ringing builds an overlay, idle tears everything down, and
	 * off-hook leaves any overlay in place.
	 */
	private class CallStateListener extends PhoneStateListener{
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch(state){
				case TelephonyManager.CALL_STATE_RINGING:
					Log.i("CallInNoticeService", "拦截到电话");
					if (TextUtils.isEmpty(incomingNumber)) {
						return ;
					}
					// The exclusion check uses the number as reported, before any +86 prefix is
					// stripped, so stored excluded numbers must match that form.
					loadExcludedNumbers();
					skipPrompt = isExcluded(incomingNumber);
					if(skipPrompt){
						// Excluded callers still get a prompt, with an empty partner id;
						// loadCallerInfo returns early on skipPrompt, so that id is never parsed.
						showPrompt(incomingNumber,"");
						return ;
					}
					// Drops the +86 country prefix, so a number reported as +86 followed by eleven
					// digits is looked up by those eleven digits alone.
					if(incomingNumber.startsWith("+86")){
						incomingNumber = incomingNumber.substring(3);
					}
					Cursor cursor = queryPartnerByPhone(incomingNumber);
					// When no partner matches, the cursor is closed and nothing is shown.
					if (cursor.moveToFirst()) {//存在电话号码
						
						int count = cursor.getCount();
						// One match shows the prompt directly and closes the cursor here; several
						// matches hand the still-open cursor to showChooseList, which closes it
						// after copying its rows.
						if(count == 1){
							String partnerId = cursor.getString(cursor.getColumnIndex("_id"));
							showPrompt(incomingNumber, partnerId);
							cursor.close();
						}else if(count>1){
							showChooseList(cursor, incomingNumber);
						}
					} else {
						cursor.close();
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					// Idle means the call ended, so both overlays are detached and nulled; the
					// null checks skip views never added or already removed by a click listener.
					if (promptView != null) {
						windowManager.removeView(promptView);
						promptView = null;
					}
					if(chooseView != null){
						windowManager.removeView(chooseView);
						chooseView = null;
					}
					if (dataAccess != null) {
						dataAccess.close();
						dataAccess = null;
					}
					break;
			}
			
			super.onCallStateChanged(state, incomingNumber);
		}

	}

	/**
	 * Copies every matching partner row into a map with type, name and id keys, closes the cursor,
	 * and shows the rows in a full-width centered overlay list whose item clicks open the prompt
	 * for the chosen partner.
	 */
	private void showChooseList(final Cursor cursor, final String phoneNumber) {
		// Detach any earlier list so only one chooser window is attached at a time.
		if (chooseView != null) {
			windowManager.removeView(chooseView);
		}
		chooseView = View.inflate(this,R.layout.call_in_choose, null);
		ListView lvChoose = (ListView) chooseView.findViewById(R.id.lv_call_in_choose);
		final List items = new ArrayList();
		// The caller has already moved to the first row, so the cursor is rewound to before the
		// start and the loop visits every row, the first included.
		cursor.moveToPosition(-1);
		while(cursor.moveToNext()){
			Map item = new HashMap();
			String isVendor = cursor.getString(cursor.getColumnIndex("bIsVendor"));
			String isCustomer = cursor.getString(cursor.getColumnIndex("bIsCustomer"));
			// Labels are concatenated: a partner flagged Y as both vendor and customer shows both
			// labels, and one flagged as neither shows an empty type.
			StringBuilder type = new StringBuilder();
			if(isVendor.equals("Y")){
				type.append(getString(R.string.bp_SupplierSearchLabel));
			}
			if(isCustomer.equals("Y")){
				type.append(getString(R.string.bp_CustomerSearchLabel));
			}
			item.put("type", type.toString());
			item.put("name", cursor.getString(cursor.getColumnIndex("sName")));
			item.put("id", cursor.getString(cursor.getColumnIndex("_id")));
			items.add(item);
		}
		cursor.close();
		lvChoose.setAdapter(new ChooseAdapter(items));
		
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.CENTER;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		// Not focusable and not touch-modal, so touches outside the list reach the call screen;
		// FocusTouchListener changes these flags while a finger is down.
		params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.format = PixelFormat.TRANSLUCENT;
		// The priority-phone window type lets the overlay appear above the incoming-call screen,
		// even while the keyguard is shown.
		params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		lvChoose.setOnItemClickListener(new ChooseItemClickListener(this, items, phoneNumber));
		lvChoose.setOnTouchListener(new FocusTouchListener(this, params));
		windowManager.addView(chooseView, params);
	}

	/**
	 * Fills excludedNumbers from column 0 of the excluded-number query, then closes the database,
	 * so the next query method opens a fresh LocalDatabase.
	 */
	private void loadExcludedNumbers() {
		Cursor cursor = queryAllPartners();
		excludedNumbers = new ArrayList<String>();
		while(cursor.moveToNext()){
			excludedNumbers.add(cursor.getString(0));
		}
		cursor.close();
		dataAccess.close();
		dataAccess = null;
	}
	
	/**显示收费信息*/
	final void showPrompt(String incomingNumber,final String partnerId){
		SharedPreferences settings = getSharedPreferences("config", MODE_PRIVATE);
		// Replaces any prompt already attached, for example when a chooser pick follows an earlier
		// prompt, so only one is on screen.
		if (promptView != null) {
			windowManager.removeView(promptView);
		}
		promptView = View.inflate(this, R.layout.callinprompt, null);
		
		// Must run before the views are filled, since every text below reads fields this call
		// sets.
		loadCallerInfo(incomingNumber,partnerId);
		TextView tvName = (TextView) promptView.findViewById(R.id.tv_callin_name);
		// Falls back to the contact person when the partner name is empty.
		if(TextUtils.isEmpty(displayName)){
			tvName.setText(contactPerson);
		}else{
			tvName.setText(displayName);
		}
		TextView tvMoney = (TextView) promptView.findViewById(R.id.tv_callin_money);
		// Empty totals display as 0; the same defaults are applied again below before the detail
		// texts.
		if (TextUtils.isEmpty(unpaidMoney)) {
			unpaidMoney = "0";
		}
		if (TextUtils.isEmpty(unreceivedMoney)) {
			unreceivedMoney = "0";
		}
		tvMoney.setText(new StringBuilder().append(getString(R.string.call_in_unreceived_money)).append(unreceivedMoney).append("                  ").append(getString(R.string.call_in_unpaid_money)).append(unpaidMoney).toString());
		
		LinearLayout llMoney = (LinearLayout) promptView.findViewById(R.id.llItem_callin_money);
		final LinearLayout llMoneyMore = (LinearLayout) promptView.findViewById(R.id.llItem_callin_money_more);
		final LinearLayout llTradeDetail = (LinearLayout) promptView.findViewById(R.id.llItem_callin_trade_detail);
		final LinearLayout llTradeMore = (LinearLayout) promptView.findViewById(R.id.llItem_callin_trade_more);
		final LinearLayout llTradeDetail1 = (LinearLayout) promptView.findViewById(R.id.llItem_callin_trade_detail_1);
		final LinearLayout llTradeDetail2 = (LinearLayout) promptView.findViewById(R.id.llItem_callin_trade_detail_2);
		final LinearLayout llTradeDetail3 = (LinearLayout) promptView.findViewById(R.id.llItem_callin_trade_detail_3);
		
		final TextView tvTradeDetail1 = (TextView) promptView.findViewById(R.id.tv_callin_trade_detail_1);
		final TextView tvTradeDetail2 = (TextView) promptView.findViewById(R.id.tv_callin_trade_detail_2);
		final TextView tvTradeDetail3 = (TextView) promptView.findViewById(R.id.tv_callin_trade_detail_3);
		
		TextView tvMoneyAll = (TextView) promptView.findViewById(R.id.tv_callin_money_paid);
		TextView tvMoneyAllPaid = (TextView) promptView.findViewById(R.id.tv_callin_money_paided);
		TextView tvMoneyHalf = (TextView) promptView.findViewById(R.id.tv_callin_money_unpaid);
		
		TextView tvMoneyReceive = (TextView) promptView.findViewById(R.id.tv_callin_money_receive);
		TextView tvMoneyReceiveYet = (TextView) promptView.findViewById(R.id.tv_callin_money__receive_yet);
		TextView tvMoneyReceived = (TextView) promptView.findViewById(R.id.tv_callin_money_received);
		if (TextUtils.isEmpty(receivableMoney)) {
			receivableMoney = "0";
		}
		if (TextUtils.isEmpty(receivedMoney)) {
			receivedMoney = "0";
		}
		if (TextUtils.isEmpty(unreceivedMoney)) {
			unreceivedMoney = "0";
		}
		
		tvMoneyReceive.setText("  " + getString(R.string.call_in_receivable_money)+ receivableMoney);
		tvMoneyReceived.setText("  " +getString(R.string.call_in_received_money)+ receivedMoney);
		tvMoneyReceiveYet.setText(new StringBuilder().append(getString(R.string.call_in_unreceived_money)).append(unreceivedMoney).toString());
		
		if (TextUtils.isEmpty(paidMoney)) {
			paidMoney = "0";
		}
		if (TextUtils.isEmpty(paidedMoney)) {
			paidedMoney = "0";
		}
		if (TextUtils.isEmpty(unpaidMoney)) {
			unpaidMoney = "0";
		}
		tvMoneyAll.setText("  " +getString(R.string.call_in_paid_money)+ paidMoney);
		tvMoneyAllPaid.setText("  " +getString(R.string.call_in_paided_money)+ paidedMoney);
		tvMoneyHalf.setText("  " +getString(R.string.call_in_unpaid_money)+ unpaidMoney);
		
		final TextView tvDetail1Price = (TextView) promptView.findViewById(R.id.tv_callin_detail_1_price);
		final TextView tvDetail1Num = (TextView) promptView.findViewById(R.id.tv_callin_detail_1_num);
		final TextView tvDetail1Amount = (TextView) promptView.findViewById(R.id.tv_callin_detail_1_amount);
		
		final TextView tvDetail2Price = (TextView) promptView.findViewById(R.id.tv_callin_detail_2_price);
		final TextView tvDetail2Num = (TextView) promptView.findViewById(R.id.tv_callin_detail_2_num);
		final TextView tvDetail2Amount = (TextView) promptView.findViewById(R.id.tv_callin_detail_2_amount);
		
		final TextView tvDetail3Price = (TextView) promptView.findViewById(R.id.tv_callin_detail_3_price);
		final TextView tvDetail3Num = (TextView) promptView.findViewById(R.id.tv_callin_detail_3_num);
		final TextView tvDetail3Amount = (TextView) promptView.findViewById(R.id.tv_callin_detail_3_amount);
		
		LinearLayout llPaid = (LinearLayout) promptView.findViewById(R.id.llItem_callin_money_paid);
		llPaid.setOnClickListener(new PaidDetailClickListener(this));
		LinearLayout llReceived = (LinearLayout) promptView.findViewById(R.id.llItem_callin_money_receive);
		llReceived.setOnClickListener(new ReceivedDetailClickListener(this));
		
		final ImageView ivMoney = (ImageView) promptView.findViewById(R.id.iv_callin_money);
		final ImageView ivTradeDetail = (ImageView) promptView.findViewById(R.id.iv_callin_trade_detail);
		final TextView title_trade = (TextView) promptView.findViewById(R.id.tv_callin_trade_detail);
		
		// The title shows the number of recent trades, or 0 when none were loaded.
		if(tradeItems == null||tradeItems.size() < 1){
			title_trade.setText(new StringBuilder().append(getString(R.string.call_in_trade_deatail_1)).append("0").append(getString(R.string.call_in_trade_deatail_2)).toString());
		}else{
			title_trade.setText(new StringBuilder().append(getString(R.string.call_in_trade_deatail_1)).append(tradeItems.size()).append(getString(R.string.call_in_trade_deatail_2)).toString());
		}
		// Tapping the money header collapses the trade section and toggles the money section.
		llMoney.setOnClickListener(new ExpandToggleListener(this, llTradeMore, ivTradeDetail, llMoneyMore, ivMoney));
		
		LinearLayout llIntoIxsalia = (LinearLayout) promptView.findViewById(R.id.llItem_callin_into_ixsalia);
		llTradeDetail.setOnClickListener(new CallInDetailToggleListener(this, llMoneyMore, ivMoney, llTradeMore, ivTradeDetail, tvTradeDetail1, tvDetail1Num, tvDetail1Price, tvDetail1Amount, tvTradeDetail2, tvDetail2Num, tvDetail2Price, tvDetail2Amount, tvTradeDetail3, tvDetail3Num, tvDetail3Price, tvDetail3Amount, llTradeDetail3, llTradeDetail2, llTradeDetail1));
		llTradeDetail1.setOnClickListener(new CallInOrderListListener(this));
		llTradeDetail2.setOnClickListener(new CallInOrderListTapListener(this));
		llTradeDetail3.setOnClickListener(new OrderListClickListener(this));
		llIntoIxsalia.setOnClickListener(new IxsaliaClickListener(this));
		
		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
		int hight = dm.heightPixels;
		int width = dm.widthPixels;
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// The start position is the last drop point saved by DragTouchListener; when both are 0,
		// as on first use or after a drop clamped to the top-left corner, the window is centered
		// instead.
		params.x = settings.getInt("lastx",0);
		params.y = settings.getInt("lasty",0);
		if (params.x == 0&&params.y == 0) {
			params.gravity = Gravity.CENTER;
		}else{
			params.gravity = Gravity.LEFT|Gravity.TOP;
		}
		
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.format = PixelFormat.TRANSLUCENT;
		params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		
		// The drag listener moves this window through the same params object, so its changes apply
		// to the live layout.
		promptView.setOnTouchListener(new DragTouchListener(this, params, settings));
		windowManager.addView(promptView, params);
	}

	/**
	 * Exact string match against the list from loadExcludedNumbers, which must have run first or
	 * the list is null.
	 */
	private boolean isExcluded(String incomingNumber) {
		return excludedNumbers.contains(incomingNumber);
	}
	
	/**
	 * Both query methods open the database on demand, since loadExcludedNumbers and the idle state
	 * close it and set it to null.
	 */
	public Cursor queryAllPartners(){
		if (dataAccess == null) {
			dataAccess = new LocalDatabase(this);
		}
		return dataAccess.getExcludedNumbers();
	}
	
	public Cursor queryPartnerByPhone(String phone){
		if (dataAccess ==null) {
			dataAccess = new LocalDatabase(CallInNoticeService.this);
		}
		return  dataAccess.getPartnersByPhone(phone);
	}
	
	/**
	 * Loads everything the prompt shows for one partner into fields: name and contact person from
	 * the partner row, receivable totals, the last-trade rows and payable totals, closing each
	 * cursor after use; it relies on dataAccess having been opened by queryPartnerByPhone earlier
	 * in the same ring.
	 */
	public void loadCallerInfo(String phone,String partnerId){
		// Excluded callers get an empty trade list and a placeholder for both names without
		// touching the database.
		if (skipPrompt) {
			tradeItems = new ArrayList<CallInRecord>();
			 displayName = getString(R.string.call_in_notice_service_tel);
			 contactPerson = getString(R.string.call_in_notice_service_tel);
			 return ;
		}
		// Reset to empty so a query that returns no row shows 0 on screen rather than the previous
		// caller's figures.
		partnerName = "";
		receivableMoney = "";
		receivedMoney = "";
		unreceivedMoney = "";
		paidMoney = "";
		paidedMoney = "";
		unpaidMoney = "";
		String sContactPerson = "";
		// partnerId must be a numeric string; it comes from the _id column of the single match or
		// the chosen chooser row.
		Cursor cursor = dataAccess.getPartner(phone,Long.parseLong(partnerId));
		if (cursor.moveToFirst()) {
			partnerName = cursor.getString(cursor.getColumnIndex("sName"));
			sContactPerson = cursor.getString(cursor.getColumnIndex("sContactPerson"));
			this.partnerId = cursor.getLong(cursor.getColumnIndex("_id"));
		}
		cursor.close();
		
		// Receivable totals come from the sales-type summary for this partner, queried from -1 to
		// the current time.
		Cursor cursorReceivable = dataAccess.getReceivableSummary(-1, System.currentTimeMillis(), dataAccess.salesType, this.partnerId, true, false);
		if (cursorReceivable.moveToFirst()) {
			receivableMoney = cursorReceivable.getString(cursorReceivable.getColumnIndex("fAmount"));
			receivedMoney = cursorReceivable.getString(cursorReceivable.getColumnIndex("fReceived"));
			unreceivedMoney = cursorReceivable.getString(cursorReceivable.getColumnIndex("unReceived"));
		}
		cursorReceivable.close();
		
		Cursor cursorLastTrade = dataAccess.getLastTrades(this.partnerId);
		tradeItems = new ArrayList<CallInRecord>();
		// The first four columns of each last-trade row become one CallInRecord, in column order.
		while(cursorLastTrade.moveToNext()){
			CallInRecord callInRecord = new CallInRecord();
			callInRecord.setFirstValue(cursorLastTrade.getString(0));
			callInRecord.setSecondValue(cursorLastTrade.getString(1));
			callInRecord.setThirdValue(cursorLastTrade.getString(2));
			callInRecord.setFourthValue(cursorLastTrade.getString(3));
			tradeItems.add(callInRecord);
		}
		cursorLastTrade.close();
		
		Cursor cursorPaid = dataAccess.getPayableSummary(0, 0, 0, this.partnerId, true);
		if (cursorPaid.moveToFirst()) {
			paidMoney = cursorPaid.getString(cursorPaid.getColumnIndex("fAmount"));
			paidedMoney = cursorPaid.getString(cursorPaid.getColumnIndex("fReceived"));
			unpaidMoney = cursorPaid.getString(cursorPaid.getColumnIndex("unReceived"));
		}
		cursorPaid.close();
		// The names are set only after all queries, and showPrompt chooses between them.
		displayName = partnerName;
		 contactPerson = sContactPerson;
	}
	
	/**
	 * Caches the two text views of a chooser row so a recycled row needs no findViewById calls.
	 */
	private class ViewHolder{
		private TextView typeView;
		private TextView nameView;
	}
	
	/**
	 * Adapter over the chooser maps; row ids are just positions, and each row shows the map's type
	 * and name entries.
	 */
	private class ChooseAdapter extends BaseAdapter{
		
		List<Map<String, String>> items;
		
		public ChooseAdapter(List<Map<String, String>> items) {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(CallInNoticeService.this, R.layout.call_in_choose_item, null);
				holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, String> item = items.get(position);
			holder.typeView.setText(item.get("type"));
			holder.nameView.setText(item.get("name"));
			return convertView;
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		callStateListener = new CallStateListener();
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// LISTEN_NONE unregisters the listener so no call events arrive after destruction.
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		callStateListener  = null;
		if (tradeItems!=null) {
			tradeItems = null;
		}
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
}
