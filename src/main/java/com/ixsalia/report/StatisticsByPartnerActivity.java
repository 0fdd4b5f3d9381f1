/*
 * Shows per-partner totals, with a summary, for a date range and filter ids, using the views and
 * fields inherited from StatisticsActivity. onCreate attaches listeners, then initSortOptions
 * builds the sort option list, sets the default order clause and titles, and calls initViews for
 * the first load. onActivityResult copies filter values from a result Intent and calls reload.
 * Both loaders open a LocalDatabase, query a list cursor using orderClause and a summary cursor
 * without it, show the summary, bind the list with SimpleCursorAdapter, then close the helper.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticsByPartnerActivity extends StatisticsActivity {
	/**
	 * Set at the end of initSortOptions to the most recently created instance; being static, it
	 * keeps a reference to that activity.
	 */
	public static Activity activeInstance = null;
	/**
	 * Passed unchanged to getPartnerCursor. It stays empty until initSortOptions sets the default.
	 */
	private String orderClause = "";
	private ImageView menuButton = null;
	/**
	 * Each entry holds the keys sField, sFieldTitle, sSortValue and sSortTitle, as addSortOption
	 * writes them.
	 */
	ArrayList<HashMap<String, String>> sortOptions = null;

    View.OnClickListener backClickListener = new StatisticsByPartnerBackClickListener(
            this);

    View.OnClickListener queryClickListener = new StatisticsByPartnerFilterClickListener(
            this);

    private AdapterView.OnItemClickListener itemClickListener = new StatisticsByPartnerItemClickListener(
            this);

	private View.OnClickListener menuClickListener = new StatisticsByPartnerButtonClickListener(
			this);

	/** 创建排序选项内容 用于list选择 */
	private void addSortOption(String sField, String sFieldTitle,
			String sSortValue, String sSortTitle) {
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put("sField", sField);
		hash.put("sFieldTitle", sFieldTitle);
		hash.put("sSortValue", sSortValue);
		hash.put("sSortTitle", sSortTitle);
		this.sortOptions.add(hash);
	}

	private void bindListeners() {
		menuButton = (ImageView) findViewById(R.id.popup_menu);
		menuButton.setOnClickListener(menuClickListener);
		backButton.setOnClickListener(backClickListener);
		helpButton.setOnClickListener(queryClickListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	private void initSortOptions() {

		sortOptions = new ArrayList<HashMap<String, String>>();
		// buildSortOptions fills the list just created and returns that same object, so this
		// assignment keeps that list.
		sortOptions = this.buildSortOptions();

		// The default sort is by income, highest first. setOrderClause replaces the whole clause, so
		// a new value must include "order by".
		orderClause = "order by fAmount desc";

		// 设置query按钮显示文本
		helpButton.setText(R.string.statistics_query_string);
		TextView tvPageName = (TextView) findViewById(R.id.ui_titlebar_txt);
		tvPageName.setText(getString(R.string.report_sales_customer));

		// The left and right buttons are hidden on this screen.
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);

		this.initViews();

		activeInstance = this;
		// The help button is made focusable and given focus once the first load has finished.
		helpButton.setFocusable(true);
		helpButton.setFocusableInTouchMode(true);
		helpButton.requestFocus();

	}

	private ArrayList<HashMap<String, String>> buildSortOptions() {
		// Each call appends to sortOptions, so calling buildSortOptions again duplicates the four
		// entries. The list must be non-null first, which initSortOptions ensures.
		addSortOption("fAmount", "按收入", "asc", "升序");
		addSortOption("fMargin", "按利润", "desc", "降序");
		addSortOption("nProductQty", "按数量", "desc", "降序");
		addSortOption("sName", "按客户名", "asc", "升序");
		return sortOptions;
	}

	/**
	 * Unlike initViews, this binds six columns without BpartnerTitle, and it sets the adapter even
	 * when the cursor has no rows.
	 */
	public void reload() {
		reportHelper = new LocalDatabase(this);
		mainCursor = reportHelper.getPartnerCursor(
				this.fromDate, this.toDate, this.partnerId, this.shiftId,
				this.productId, orderClause);
		subCursor = reportHelper.getPartnerSummaryCursor(fromDate, toDate,
				this.partnerId, this.shiftId, this.productId);
		showSummary(subCursor);
		
		listView.setAdapter(new SimpleCursorAdapter(this,
				R.layout.listview_item,

				mainCursor,

				new String[] { "_id", "nProductQty", "fAmount", "fStockAmount",
						"fMargin", "fRate" },

				new int[] { R.id.income_listview_item_id,
						R.id.statistics_view_data_content_quantity,
						R.id.income_listview_item_income,
						R.id.income_listview_item_cost,
						R.id.income_listview_item_margin,
						R.id.income_listview_item_rate }));

		reportHelper.close();
	}

	public void initViews() {
		reportHelper = new LocalDatabase(this);
		// The first load passes fromDate..toDate, the same range the summary below uses, so the
		// list and the totals cover the same range.
		mainCursor = reportHelper.getPartnerCursor(
				this.fromDate, this.toDate, this.partnerId, this.shiftId,
				this.productId, orderClause);
		subCursor = reportHelper.getPartnerSummaryCursor(fromDate, toDate,
				this.partnerId, this.shiftId, this.productId);
		showSummary(subCursor);
		// The adapter is set only when the cursor has at least one row, so an empty first result
		// leaves the list with no adapter.
		if (mainCursor.moveToFirst()) {

			listView.setAdapter(new SimpleCursorAdapter(this,
					R.layout.listview_item,

					mainCursor,

					new String[] { "BpartnerTitle", "_id", "nProductQty",
							"fAmount", "fStockAmount", "fMargin", "fRate" },

					new int[] { R.id.income_listview_item_title,
							R.id.income_listview_item_id,
							R.id.statistics_view_data_content_quantity,
							R.id.income_listview_item_income,
							R.id.income_listview_item_cost,
							R.id.income_listview_item_margin,
							R.id.income_listview_item_rate }));
		}

		reportHelper.close();
	}

	/**
	 * Only stores the clause; the list changes on the next reload or initViews call.
	 */
	public void setOrderClause(String sortOrder) {
		this.orderClause = sortOrder;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 0 && data != null) {
			Bundle bundle = data.getExtras();
			this.transacType = bundle.getString("sProductName");
			this.keyword = bundle.getString("sBpartnerName");
			this.sortOrder = bundle.getString("sUserName");
			// Bundle.getLong returns 0 for a missing key, and these values reach the queries on
			// the reload call below.
			this.productId = bundle.getLong("nUserID");
			this.shiftId = bundle.getLong("nBpartnerID");
			this.partnerId = bundle.getLong("nProductID");
			this.toDate = bundle.getLong("nToDate");
			this.fromDate = bundle.getLong("nFromDate");

			reload();
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Looks up the popup menu button and attaches all the click listeners. It must run before
		// initSortOptions loads data.
		bindListeners();

		this.initSortOptions();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityTracker.onResume(this);
	}
}
