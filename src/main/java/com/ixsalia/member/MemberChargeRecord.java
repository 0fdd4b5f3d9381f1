/*
 * Lists member charge records with summary totals. They are filtered by date range, operator, two
 * fixed type codes, an optional member id and an optional member filter. loadData sums received
 * and increment amounts from one cursor and shows either the empty text or the list, depending on
 * the row count. It then hands the SQL and arguments built from the same filter state to the list
 * view, which the adapter renders. In member mode 1 the list is limited to the member whose "_id"
 * started the screen. Filter results arriving in onActivityResult update dateRange, userId and
 * memberFilter before a reload.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.BPartnerChargeDoc;
import com.ixsalia.report.FilterActivity20150320;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.listview.AutoListViewAdapter;
import com.ixsalia.ui.listview.PosAutoListView;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

public class MemberChargeRecord extends ActivityRoot {
	private TextView titleText;
	private Button helpButton;
	private Button backButton;
	PosAutoListView listView;
	private TextView emptyText;
	private TextView totalAmountText;
	private TextView totalIncrementText;
	private AutoListViewAdapter adapter;
	private LinearLayout amountLayout;
	private LinearLayout incrementLayout;
	private LinearLayout contentLayout;
	/**
	 * Null until a filter result arrives; index 0 holds the from-date and index 1 the to-date,
	 * both as strings of long values.
	 */
	private String[] dateRange = null;
	private String[] typeCodes = { "370004", "370007" };
	private String memberId;
	private String userId;
	private String extraFilter = null;
	/**
	 * Set only from filter results, and only in member mode 0.
	 */
	private String memberFilter;
	int memberMode;

	protected void initViews() {
		titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleText.setText(getString(R.string.mc_record_titlebar_title_txt));

		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);

		listView = (PosAutoListView) findViewById(R.id.lvCharge);
		// The summary header is added to the list before the totals and layouts are looked up,
		// which is why those lookups go through listView and not the activity.
		listView.addExtraHeader(R.layout.pos_member_charge_summary_list_item_head);
		emptyText = (TextView) findViewById(R.id.tvNoMember);
		totalAmountText = (TextView) listView
				.findViewById(R.id.mc_summary_total_amount);
		totalIncrementText = (TextView) listView
				.findViewById(R.id.mc_total_increment_amount_titlebar);
		amountLayout = (LinearLayout) listView.findViewById(R.id.llAmount);
		incrementLayout = (LinearLayout) listView
				.findViewById(R.id.llIncrementAmount);
		contentLayout = (LinearLayout) findViewById(R.id.mc_ll);

	}

	protected void bindListeners() {
		backButton.setOnClickListener(backListener);
		listView.setOnItemClickListener(itemClickListener);
		helpButton.setOnClickListener(helpListener);
	}

	View.OnClickListener backListener = new MemberChargeBackListener(this);
	AdapterView.OnItemClickListener itemClickListener = new MemberChargeItemClickListener(
			this);
	View.OnClickListener helpListener = new MemberChargeFilterClickListener(this);

	protected void loadData() {
		listView.initData();

		BPartnerChargeDoc bPartnerChargeDoc = new BPartnerChargeDoc(this);
		Cursor c = bPartnerChargeDoc.queryChargeDocCursor(dateRange, userId,
				typeCodes, memberId, extraFilter, memberFilter);
		double totalAmount = 0;
		double finalIncrementAmount = 0;
		// The row count is taken before iterating. The loop adds each row's fReceived and
		// fIncrementAmount; for example, rows of 100 and 50.5 give a total of 150.5.
		int cnt = c.getCount();
		if (c != null) {
			while (c.moveToNext()) {
				totalAmount += c.getDouble(c.getColumnIndex("fReceived"));
				finalIncrementAmount += c.getDouble(c
						.getColumnIndex("fIncrementAmount"));
			}
		}
		// Zero rows hide the list, the amount block and the content layout and show the empty
		// text; any rows reverse this.
		if (cnt == 0) {
			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			amountLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);

		} else if (cnt > 0) {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			amountLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);

		}
		c.close();

		// The increment block appears whenever the summed increment is non-zero, so a negative
		// total still shows it.
		if (finalIncrementAmount == 0) {
			incrementLayout.setVisibility(View.GONE);
		} else {
			incrementLayout.setVisibility(View.VISIBLE);
		}

		// Each total becomes a string by plain double concatenation (150.5 becomes "150.5"). It is
		// then formatted by TextUtil.formatTenThousand with a limit of 12, behind a fixed prefix
		// character.
		totalAmountText.setText("\uffe5"
				+ TextUtil.formatTenThousand(
						totalAmount + "", 12, this));
		totalIncrementText
				.setText("\uffe5"
						+ TextUtil.formatTenThousand(finalIncrementAmount
								+ "", 12, this));

		// The list's SQL is built from the same filter values as the totals cursor, and its
		// arguments come from getArgs() on the same document object afterwards.
		String sql = bPartnerChargeDoc.queryChargeDocSql(dateRange, userId,
				typeCodes, memberId, extraFilter, memberFilter);
		String[] dataSource = new String[] { "nOperationTime",
				"sBPartnerNumber", "sBPartnerName", "fReceived",
				"fIncrementAmount", "nChargeType" };
		listView.setData(this, sql, bPartnerChargeDoc.getArgs(),
				dataSource);
		// The six source columns map in order, one to one, onto the six view ids of each row
		// layout.
		adapter = new MemberChargeRecordAdapter(this, this, listView.getList(),
				R.layout.pos_member_charge_summary_list_item, dataSource,
				new int[] { R.id.mc_date, R.id.tvMemberNumber,
						R.id.tvMemberName, R.id.mc_summary_amount,
						R.id.mc_summary_increment_amout, R.id.ivChangeAmount });
		listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 0 with a non-null intent is handled; a missing long extra reads as 0.
		if (resultCode == 0) {
			if (data != null && !"".equals(data)) {
				Bundle extras = data.getExtras();
				// dateRange is allocated on the first filter result and reused after that.
				if (dateRange == null) {
					dateRange = new String[2];
				}
				dateRange[1] = extras.getLong("nToDate") + "";
				dateRange[0] = extras.getLong("nFromDate") + "";
				userId = extras.getLong("nUserID") + "";
				if (memberMode == 0) {
					memberFilter = extras.getString("sMemberFilter");
				}

				System.out.println("sMemberFilter=" + memberFilter);
				System.out.println("nUserID=" + userId);
				// The list reloads only when the returned to-date is non-zero, so a result without
				// "nToDate" changes the stored filter values but not the list.
				if (Long.parseLong(dateRange[1]) != 0) {
					loadData();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.pos_member_charge_summary);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui__filter_titlebar);// 设置自定义标题栏

		Bundle extras = getIntent().getExtras();
		SettingsStore sp = new SettingsStore(this);
		// Reading the member mode here also resets the login mode to 0 in settings. Only member
		// mode 1 restricts the list to the "_id" extra, which must then be present.
		memberMode = sp.getMemberMode();
		sp.setLoginMode(0);
		sp.close();
		if (memberMode == 1) {
			memberId = extras.getLong("_id") + "";
		}
		// The views must be looked up before loadData, because loadData writes into them.
		initViews();
		bindListeners();
		loadData();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The list view is closed and the shared filter state reset before the superclass
		// teardown.
		listView.close();
		FilterActivity20150320.resetFilter();
		super.onDestroy();
	}
}
