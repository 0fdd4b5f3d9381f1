/*
 * Shows member consumption summaries for a date range as two lists that share one item layout: one
 * grouped by date and one grouped by member. onCreate sets up the title bar, views and listeners,
 * sets a default range of the last 30 days and calls loadSummary. loadSummary runs both queries
 * through one ProductDocManager, fills the header count and totals from the date rows, and sets
 * both list adapters. The filter screen's reply arrives in onActivityResult, which stores the new
 * range, user id and member id in shared fields and reloads. selectTab only restyles the two tab
 * buttons.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.ProductDocManager;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.util.MResource;
import com.ixsalia.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 会员消费汇总
 */
public class MemberConsumeSummaryReport extends Activity {
	public ListView orderTimeList;
	public ListView orderMemberList;
	TextView chargeLogText;
	TextView totalAmountText;
	TextView totalDiscountText;
	private Button orderTimeButton;
	private Button orderMemberButton;
	private Button backButton;
	private Button helpButton;

	String currentUserId;
	ArrayList<HashMap<String, Object>> dateItems = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> partnerItems = new ArrayList<HashMap<String, Object>>();

	/**
	 * Query filters shared by onCreate, onActivityResult and loadSummary: dateRange is [from, to]
	 * as epoch milliseconds in string form, and userId and bpartnerId stay null until a filter
	 * result arrives.
	 */
	String[] dateRange = null;
	String userId = null;
	String bpartnerId = null;
	/**
	 * Overwritten by loadSummary before each query, so it holds the key of the last query run.
	 */
	private String groupKey = null;

	/**
	 * Each listener is built during field initialization with a reference to this activity, and is
	 * attached to its view in bindListeners.
	 */
	View.OnClickListener backListener = new MemberConsumeSummaryReportBackClickListener(
			this);
	View.OnClickListener helpListener = new MemberConsumeSummaryReportFilterClickListener(
			this);
	View.OnClickListener orderTimeListener = new MemberConsumeSummaryReportPeriodTabClickListener(
			this);
	View.OnClickListener orderMemberListener = new MemberConsumeSummaryReportListTabClickListener(
			this);
	AdapterView.OnItemClickListener timeItemListener = new MemberConsumeSummaryReportDetailItemClickListener(
			this);
	AdapterView.OnItemClickListener memberItemListener = new MemberConsumeSummaryReportMemberItemClickListener(
			this);

	/**
	 * Most views are found by resource name through MResource, and the title bar views by R ids;
	 * this must run after setContentView and the custom title setup, or the lookups find nothing.
	 */
	private void bindViews() {
		chargeLogText = (TextView) findViewById(MResource.getIdByName(this, "id", "mc_summary_charge_log_txt"));
		totalAmountText = (TextView) findViewById(MResource.getIdByName(this, "id", "mc_summary_total_amount"));
		totalDiscountText = (TextView) findViewById(MResource.getIdByName(this, "id", "mconsume_total_discount"));
		orderTimeButton = (Button) findViewById(MResource.getIdByName(this, "id", "mc_order_time_btn"));
		orderMemberButton = (Button) findViewById(MResource.getIdByName(this, "id", "mc_order_member_btn"));
		orderTimeList = (ListView) findViewById(MResource.getIdByName(this, "id", "mc_orderTimeLv"));
		orderMemberList = (ListView) findViewById(MResource.getIdByName(this, "id", "mc_orderMemberLv"));
		
		backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
		
		helpButton.setText(R.string.statistics_query_string);
		TextView txtTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
		txtTitle.setText(R.string.MemberConsumeSummary_list);
	}
	
	/**
	 * Gives the button with this id the selected background and the other tab the unselected one;
	 * the cases are R.id constants, so any other id changes nothing.
	 */
	final void selectTab(int id){
		Button btn = (Button) findViewById(id);
		switch (id) {
		case R.id.mc_order_time_btn:
			btn.setBackgroundResource(R.drawable.main_bottom_selected);
			orderMemberButton.setBackgroundResource(R.drawable.main_bottom_unselected);
			break;
			
		case R.id.mc_order_member_btn:
			btn.setBackgroundResource(R.drawable.main_bottom_selected);
			orderTimeButton.setBackgroundResource(R.drawable.main_bottom_unselected);
			break;

		default:
			break;
		}
	}

	/**
	 * Needs bindViews to have run first, because every view used here is assigned there.
	 */
	private void bindListeners() {
		//titleBack
		backButton.setOnClickListener(backListener);
		helpButton.setOnClickListener(helpListener);
		orderTimeButton.setOnClickListener(orderTimeListener);
		orderMemberButton.setOnClickListener(orderMemberListener);
		orderTimeList.setOnItemClickListener(timeItemListener);
		orderMemberList.setOnItemClickListener(memberItemListener);
	}

	/**
	 * Both grouped queries use the same range, user and member filters and the same fixed type
	 * code. The adapters are rebuilt each time, so calling this again replaces what is shown.
	 */
	private void loadSummary() {
		 // 查询日报表
		groupKey = "date";
		ProductDocManager docManager = new ProductDocManager(this);
		dateItems = docManager.getDailyReport(dateRange, userId, "370005",
				bpartnerId, groupKey);

		// Header figures come from the date rows only. For example, rows with fReceivedAmount 10.5
		// and 4 give 14.5, formatted to PosSettings.decimalPlaces. A missing value throws
		// NullPointerException, and a non-numeric one throws NumberFormatException.
		double totalAmount = 0;
		double totalDiscount = 0;

		for (int i = 0; i < dateItems.size(); i++) {
			totalAmount += Double.valueOf(dateItems.get(i).get("fReceivedAmount").toString());
			totalDiscount += Double.valueOf(dateItems.get(i).get("fIncrementAmount").toString());
		}

		// Shows how many rows the date-grouped query returned.
		chargeLogText.setText(String.valueOf(dateItems.size()));
		totalAmountText.setText(NumberUtil.formatDecimal(totalAmount, PosSettings.decimalPlaces));
		totalDiscountText.setText(NumberUtil.formatDecimal(totalDiscount, PosSettings.decimalPlaces));

		// Keys fill the views at the same index in the id array. The same item layout serves both
		// lists; the first column shows date here and sBPartnerContact in the member list.
		SimpleAdapter itemDateList = new SimpleAdapter(this, dateItems, R.layout.report_consume_summary_list_item,
				new String[] { "date", "fChargeAmount", "fIncrementAmount","fReceivedAmount" },
				new int[] { MResource.getIdByName(this, "id", "mc_date"), MResource.getIdByName(this, "id", "mc_summary_amount"), 
						MResource.getIdByName(this, "id", "mconsume_discount_amount"),MResource.getIdByName(this, "id", "mc_received_amount") });
		orderTimeList.setAdapter(itemDateList);

		// 查询会员报表
		groupKey = "nBPartnerID";
		partnerItems = docManager.getPartnerReport(dateRange, userId,
				"370005", bpartnerId, groupKey);

		System.out.println(partnerItems);

		// Released only after the second query, because both queries go through this one manager.
		docManager.release();

		totalAmount = 0;
		totalDiscount = 0;
		for (int i = 0; i < partnerItems.size(); i++) {
			totalAmount += Double.valueOf(partnerItems.get(i).get("fReceivedAmount").toString());
			totalDiscount += Double.valueOf(partnerItems.get(i).get("fIncrementAmount").toString());
		}
		SimpleAdapter itemPartnerList = new SimpleAdapter(this, partnerItems, R.layout.report_consume_summary_list_item,
				new String[] { "sBPartnerContact", "fChargeAmount", "fIncrementAmount","fReceivedAmount" },
				new int[] { MResource.getIdByName(this, "id", "mc_date"), MResource.getIdByName(this, "id", "mc_summary_amount"), MResource.getIdByName(this, "id", "mconsume_discount_amount"), MResource.getIdByName(this, "id", "mc_received_amount")});
		orderMemberList.setAdapter(itemPartnerList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent returnedIntent) {
		System.out.println(resultCode + "=resultCode");
		super.onActivityResult(requestCode, resultCode, returnedIntent);
		// The filter screen returns its values with RESULT_CANCELED, which is why the cancel code
		// is treated as the result when an intent came back with it. Missing extras would throw.
		if (resultCode == RESULT_CANCELED && returnedIntent != null) {
			// A range already exists after onCreate, so the null check only allocates when the
			// field is unset.
			Bundle favoriteBundle = returnedIntent.getExtras();

			if (dateRange == null)
				dateRange = new String[2];

			// Bundle.getLong returns 0 for an absent key, so missing extras become the string "0"
			// rather than failing.
			dateRange[1] = favoriteBundle.getLong("nToDate") + "";
			dateRange[0] = favoriteBundle.getLong("nFromDate") + "";
			userId = favoriteBundle.getLong("nUserID") + "";
			bpartnerId = favoriteBundle.getLong("nBpartnerID") + "";

			// 重新结算
			if (Long.parseLong(dateRange[1]) != 0) {
				// Skipped when the To date is 0, but the fields above already hold the new values
				// and the next load uses them.
				loadSummary();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// The requestWindowFeature call above must come before setContentView, as Android rejects
		// features requested after content is set. setFeatureInt then installs the title bar
		// layout that bindViews reads.
		setContentView(R.layout.report_member_consume_summary);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		bindViews();
		bindListeners();

		SettingsStore shopping = new SettingsStore(this);
		currentUserId = shopping.getUserId();

		// 30 days is 1000L*60*60*24*30 = 2,592,000,000 ms. The long literal keeps the product from
		// overflowing int, whose maximum is about 2.1 billion.
		dateRange = new String[2];
		dateRange[0] = (System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 30)
				+ "";
		dateRange[1] = System.currentTimeMillis() + "";

		loadSummary();
		// The date list starts visible and the member list hidden.
		orderTimeList.setVisibility(ListView.VISIBLE);
		orderMemberList.setVisibility(ListView.GONE);
		shopping.close();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same page name, so the analytics library
		// can time the visit.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ixsalia_android_member_consume_summary_report_activity");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ixsalia_android_member_consume_summary_report_activity");
	}

}
