/*
 * Shows member points summaries for a date range as two lists that share one item layout: one
 * grouped by time and one grouped by member. onCreate sets up views and listeners, sets a default
 * range of the last 30 days and calls loadSummary. loadSummary queries PointsReport for both
 * groupings, writes the header count and total, and sets both adapters. onActivityResult takes the
 * range, user id and member id from the filter screen's reply and reloads. selectTab only restyles
 * the two tab buttons.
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
import com.ixsalia.data.PointsReport;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.util.MResource;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 会员积分汇总报表
 */
public class MemberPointSummaryReport extends Activity {
	public ListView timeList, memberList;
	TextView logText;
	TextView totalPointsText;
	private TextView dateText, increasePointsText, reducePointsText, actualChangeText;
	private Button backButton,helpButton;
	private Button timeTabButton, memberTabButton;

	/**
	 * Rows from the time-grouped and member-grouped queries; each list is replaced on every
	 * loadSummary call.
	 */
	ArrayList<HashMap<String, Object>> timeRecords = new ArrayList<HashMap<String, Object>>(), memberRecords = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> detailRecords = new ArrayList<HashMap<String, Object>>();

	/**
	 * Query filters shared by onCreate, onActivityResult and loadSummary: dateRange is [from, to]
	 * as epoch milliseconds in string form, and the ids stay null until a filter result arrives.
	 */
	String[] dateRange = null;
	String userId = null;
	String bpartnerId = null;
	String queryFilter = null;
	boolean initialized;
	String timeGroupKey = "nDateTime";
	private String memberGroupKey = "nBPartnerID";
	String currentUserId;

	/**
	 * Each listener receives this activity during field initialization and is attached to its view
	 * in bindListeners.
	 */
	View.OnClickListener backListener = new MemberPointSummaryReportBackClickListener(this);
	View.OnClickListener helpListener = new MemberPointSummaryReportFilterClickListener(this);
	View.OnClickListener timeTabListener = new MemberPointSummaryReportPeriodTabClickListener(this);
	View.OnClickListener memberTabListener = new MemberPointSummaryReportListTabClickListener(this);
	AdapterView.OnItemClickListener timeItemListener = new MemberPointSummaryReportDetailItemClickListener(this);
	AdapterView.OnItemClickListener memberItemListener = new MemberPointSummaryReportMemberItemClickListener(this);

	/**
	 * Most views are resolved by resource name through MResource, and the title bar views by R
	 * ids; this must run after setContentView and the custom title setup.
	 */
	private void bindViews() {
		dateText = (TextView) findViewById(MResource.getIdByName(this, "id", "mp_date"));
		increasePointsText = (TextView) findViewById(MResource.getIdByName(this, "id", "mp_increment_points"));
		reducePointsText = (TextView) findViewById(MResource.getIdByName(this, "id", "mp_reduce_points"));
		actualChangeText = (TextView) findViewById(MResource.getIdByName(this, "id", "mp_actual_points_change"));
		logText = (TextView) findViewById(MResource.getIdByName(this, "id", "mp_summary_log_txt"));
		totalPointsText = (TextView) findViewById(MResource.getIdByName(this, "id", "mp_total_actual_points_change"));
		timeTabButton = (Button) findViewById(MResource.getIdByName(this, "id", "mp_order_time_btn"));
		memberTabButton = (Button) findViewById(MResource.getIdByName(this, "id", "mp_order_member_btn"));
		timeList = (ListView) findViewById(MResource.getIdByName(this, "id", "mp_orderTimeLv"));
		memberList = (ListView) findViewById(MResource.getIdByName(this, "id", "mp_orderMemberLv"));
		
		backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
		
		helpButton.setText(R.string.statistics_query_string);
		TextView txtTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
		txtTitle.setText(R.string.mp_summary_titlebar_title_txt);
	}
	
	/**
	 * Gives the button with this id the selected background and the other tab the unselected one;
	 * any id other than the two R.id cases changes nothing.
	 */
	final void selectTab(int id){
		Button btn = (Button) findViewById(id);
		switch (id) {
		case R.id.mp_order_time_btn:
			btn.setBackgroundResource(R.drawable.main_bottom_selected);
			memberTabButton.setBackgroundResource(R.drawable.main_bottom_unselected);
			break;
			
		case R.id.mp_order_member_btn:
			btn.setBackgroundResource(R.drawable.main_bottom_selected);
			timeTabButton.setBackgroundResource(R.drawable.main_bottom_unselected);
			break;

		default:
			break;
		}
	}

	private void bindListeners() {
		//titleBack
		backButton.setOnClickListener(backListener);
		helpButton.setOnClickListener(helpListener);
		timeTabButton.setOnClickListener(timeTabListener);
		memberTabButton.setOnClickListener(memberTabListener);
		timeList.setOnItemClickListener(timeItemListener);
		memberList.setOnItemClickListener(memberItemListener);
	}

	/**
	 * Both queries use the same range and ids through one PointsReport, which is released after
	 * the second query. The header is written twice: the count and total from the time rows are
	 * replaced by those from the member rows, so the final figures come from the member rows.
	 */
	private void loadSummary() {
		// 查询日报表
		PointsReport ppDocInfo = new PointsReport(this);

		timeRecords = ppDocInfo.getDailyPoints(dateRange, userId, bpartnerId);

		// Each fChangePoint is parsed from its text form. For example, rows of 12 and -4 total 8,
		// formatted to PosSettings.decimalPlaces. A missing value throws NullPointerException.
		double totalPoints = 0;
		for (int i = 0; i < timeRecords.size(); i++) {
			totalPoints += Double.valueOf(timeRecords.get(i).get("fChangePoint").toString());
		}

		logText.setText(timeRecords.size() + "");
		totalPointsText.setText(NumberUtil.formatDecimal(totalPoints, PosSettings.decimalPlaces));
		// Keys fill item views by position; the first column shows date here and sBPartnerName in
		// the member list.
		SimpleAdapter itemDateList = new SimpleAdapter(this, timeRecords, R.layout.report_points_summary_list_item,
				new String[] { "date", "fIncreasePoint", "fDecreasePoint", "fChangePoint" },
				new int[] { MResource.getIdByName(this, "id", "mp_date"), MResource.getIdByName(this, "id", "mp_increment_points"), MResource.getIdByName(this, "id", "mp_reduce_points"), MResource.getIdByName(this, "id", "mp_actual_points_change") });
		timeList.setAdapter(itemDateList);

		// 查询会员报表

		memberRecords = ppDocInfo.getPartnerPoints(dateRange, userId, bpartnerId);

		System.out.println(memberRecords);

		ppDocInfo.release();
		totalPoints = 0;
		for (int i = 0; i < memberRecords.size(); i++) {
			totalPoints += Double.valueOf(memberRecords.get(i).get("fChangePoint").toString());
		}

		logText.setText(memberRecords.size() + "");
		totalPointsText.setText(NumberUtil.formatDecimal(totalPoints, PosSettings.decimalPlaces));
		SimpleAdapter itemPartnerList = new SimpleAdapter(this, memberRecords, R.layout.report_points_summary_list_item,
				new String[] { "sBPartnerName", "fIncreasePoint", "fDecreasePoint", "fChangePoint" },
				new int[] { MResource.getIdByName(this, "id", "mp_date"), MResource.getIdByName(this, "id", "mp_increment_points"), MResource.getIdByName(this, "id", "mp_reduce_points"), MResource.getIdByName(this, "id", "mp_actual_points_change") });
		memberList.setAdapter(itemPartnerList);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {

		super.onActivityResult(requestCode, resultCode, returnedIntent);

		// The filter reply is read under RESULT_CANCELED; a reply with no intent leaves the
		// filters unchanged.
		if (resultCode == RESULT_CANCELED && returnedIntent != null) {
			Bundle favoriteBundle = returnedIntent.getExtras();

			if (dateRange == null)
				dateRange = new String[2];

			// Bundle.getLong yields 0 for an absent key, so missing values become the string "0".
			dateRange[1] = favoriteBundle.getLong("nToDate") + "";
			dateRange[0] = favoriteBundle.getLong("nFromDate") + "";
			userId = favoriteBundle.getLong("nUserID") + "";
			bpartnerId = favoriteBundle.getLong("nBpartnerID") + "";

			// 重新结算
			if (Long.parseLong(dateRange[1]) != 0) {
				// Skipped when the To date is 0, but the fields above keep the new values for the
				// next load.
				loadSummary();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.report_member_point_summary);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		bindViews();
		bindListeners();

		SettingsStore shopping = new SettingsStore(this);
		currentUserId = shopping.getUserId();
		shopping.close();

		dateRange = new String[2];
		// 30 days is 1000L*60*60*24*30 = 2,592,000,000 ms; the long literal prevents int overflow.
		dateRange[0] = (System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 30) + "";
		dateRange[1] = System.currentTimeMillis() + "";

		initialized = true;

		loadSummary();
		// The time list starts visible and the member list hidden.
		timeList.setVisibility(ListView.VISIBLE);
		memberList.setVisibility(ListView.GONE);
		shopping.close();
	}
}
