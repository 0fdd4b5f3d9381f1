/*
 * Lists payable records for one user and date range, with a summary, using the views and fields
 * inherited from StatisticsShouldActivity. loadDefaultData and reloadData each open a
 * LocalDatabase and call getPayableCursorByState twice with unPayed: once with true for the list
 * rows and once with false for the summary. They show the results through showSummary and
 * bindList, then close the helper. loadDefaultData calls prepareData first and passes 0 for both
 * dates. reloadData uses the range and user read from a result Intent.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.umeng.analytics.MobclickAgent;

public class StatisticsByPaidActivity extends StatisticsShouldActivity {
	/**
	 * initViews sets this to the most recently created instance. Being static, it keeps a
	 * reference to that activity.
	 */
	public static Activity activeInstance = null;

	/**
	 * Set once a result carrying extras arrives and never cleared afterward, so every later
	 * onResume reloads the filtered data.
	 */
	private boolean queryApplied = false;

    View.OnClickListener dateClickListener = new StatisticsByPaidBackClickListener(
            this);

    View.OnClickListener queryClickListener = new StatisticsByPaidFilterClickListener(
            this);

    AdapterView.OnItemClickListener itemClickListener = new StatisticsByPaidItemClickListener(
            this);

	/**
	 * 读取其他Activity传过来的参数
	 */
	private void readIntentExtras(Intent intent) {
		Bundle bundle = intent.getExtras();
		// Bundle.getLong returns 0 when a key is missing, so a result without nUserID queries with
		// userId 0.
		userId = bundle.getLong("nUserID");
		this.fromDate = bundle.getLong("nFromDate");
		this.toDate = bundle.getLong("nToDate");
		this.userName = bundle.getString("sUserName");
	}

	/**
	 * 对模块界面进行设定
	 */
	private void initViews() {
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.report_payable);
		helpButton.setText(R.string.statistics_query_string);
		incomeTitleText.setText(R.string.payable_partner_Amount);
		costTitleText.setText(R.string.payable_partner_Received);
		marginTitleText.setText(R.string.payable_partner_DueAmount);
		loadDefaultData();
		activeInstance = this;
	}

	/**
	 * 重新载入 载入条件为之前保存的
	 */
	private void reloadData() {
		this.queryHelper = new LocalDatabase(this);
		this.cursor = this.queryHelper.getPayableCursorByState(
				this.fromDate, this.toDate, this.userId, true, unPayed);
		this.summaryCursor = this.queryHelper
				.getPayableCursorByState(this.fromDate, this.toDate, this.userId,
						false, unPayed);
		showSummary(summaryCursor);
		bindList(cursor, R.layout.paid_list_item);

		this.queryHelper.close();
	}

	public void findViews() {

		listView.setOnItemClickListener(this.itemClickListener);
		backButton.setOnClickListener(this.dateClickListener);
		helpButton.setOnClickListener(this.queryClickListener);
	}

	/**
	 * 加载默认的数据
	 */
	public void loadDefaultData() {

		this.queryHelper = new LocalDatabase(this);
		this.queryHelper.prepareData();
		this.cursor = this.queryHelper.getPayableCursorByState(0, 0, this.userId,
				true, unPayed);
		this.summaryCursor = this.queryHelper.getPayableCursorByState(0, 0,
				this.userId, false, unPayed);
		showSummary(summaryCursor);
		bindList(cursor, R.layout.paid_list_item);
		this.queryHelper.close();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// readIntentExtras reads the extras without a null check, so this test has to happen
		// before the call.
		if (resultCode == 0 && data != null && data.getExtras() != null) {
			readIntentExtras(data);
			queryApplied = true;
			reloadData();
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViews();
		initViews();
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
		// onResume reloads the default unpaid data until a query has returned, then reloads the
		// filtered data so the list shown by onActivityResult is kept.
		if (queryApplied) {
			reloadData();
		} else {
			// On first start, loadDefaultData runs twice, once from onCreate through initViews and
			// again here.
			loadDefaultData();
		}
	}
}
