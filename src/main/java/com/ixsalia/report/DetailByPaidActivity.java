/*
 * Payables detail for one partner, user and date range. onCreate calls super.onCreate first, so
 * the base views exist, then bindListeners, then initFromIntent. initFromIntent sets the title,
 * relabels the help button and hides the partner and product filters. It then copies the extras
 * into the base fields and calls loadData, which queries LocalDatabase.queryPayables and binds the
 * rows.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.umeng.analytics.MobclickAgent;

/**
 * 应付账款详细
 * 
 */
public class DetailByPaidActivity extends DetailActivity {

	/**
	 * Assigned at the end of initFromIntent, once data is loaded.
	 */
	public static Activity instance;

	/**
	 * Handle ListView item click events.
	 */
	AdapterView.OnItemClickListener itemClickListener=new DetailByPaidItemClickListener(this);

	private void bindCursorAdapter(Cursor _cursor) {
		// Binds the field cursor rather than the parameter; the two are the same object at the
		// only call. "_id" feeds two views.
		SimpleCursorAdapter sca = new SimpleCursorAdapter(this,
				R.layout.simpletextview_16, cursor,

				new String[] { "sOrderLabel", "_id", "sOrderAmountLabel",
						"fOrderAmount", "sOrderReceivedLabel", "fOrderReceived",
						"sOrderDueAmountLabel", "fOrderDueAmount", "_id" },
				new int[] { R.id.receivable_bpartner_sNameLabel,
						R.id.receivable_bpartner_sName,
						R.id.receivable_bpartner_amountLabel,
						R.id.receivable_bpartner_amount,
						R.id.receivable_bpartner_ReceivedLabel,
						R.id.receivable_bpartner_received,
						R.id.receivable_bpartner_DueAmountLabel,
						R.id.receivable_bpartner_dueAmount,
						R.id.receivable_bpartner_IDTextValue });

		listView.setAdapter(sca);
	}

	View.OnClickListener backListener=new DetailByPaidBackListener(this);

	private void initFromIntent() {
		((TextView) findViewById(R.id.ui_titlebar_txt))
				.setText(R.string.statistics_payable_detail);
		// The help button is reused as the add-payment action wired to helpListener.
		helpButton.setText(R.string.order_type_payment);
		// 把供应商隐藏
		partnerTitleView.setText(R.string.bp_SupplierSearchLabel);
		partnerFilterLayout.setVisibility(View.GONE);
		productFilterLayout.setVisibility(View.GONE);
		// 得到Intent，和传过来的值
		intent = getIntent();
		extras = intent.getExtras();
		// getLong gives 0 for an absent key, and 0 dates fall back to the default range in
		// fillFilterTexts.
		partnerId = extras.getLong("nBpartnerID");
		toDate = extras.getLong("nToDate");
		fromDate = extras.getLong("nFromDate");
		userId = extras.getLong("nUserID");
		// getString gives null for an absent key.
		partnerName = extras.getString("sBPartnerName");
		userName = extras.getString("sUserName");
		// Runs only after every filter field is set, because the query reads them.
		this.loadData();
		instance = this;
	}

	public void bindListeners() {
		backButton.setOnClickListener(backListener);
		helpButton.setOnClickListener(helpListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Shows the filter texts, queries payables with the fields set by initFromIntent, binds the
	 * cursor, then calls close on the LocalDatabase object.
	 */
	public void loadData() {
		this.fillFilterTexts();
		// 連接數據庫
		reportQuery = new LocalDatabase(this);
		// 取得游標
		cursor = reportQuery.queryPayables(
				this.fromDate, this.toDate, this.userId, this.partnerId);
		// 绑定ListaView数据
		bindCursorAdapter(cursor);
		// 關閉連接
		reportQuery.close();
	}

	// 添加应付账款
	View.OnClickListener helpListener=new DetailByPaidAddPaymentListener(this);
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Listeners are attached before data loads; the views come from super.onCreate.
		this.bindListeners();
		this.initFromIntent();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both analytics agents are told the screen paused.
		MobclickAgent.onPause(this);
		ActivityTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
