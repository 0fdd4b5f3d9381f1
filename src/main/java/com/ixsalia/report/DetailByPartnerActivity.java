/*
 * Sales detail filtered by partner. After super.onCreate binds the base views, onCreate attaches
 * the back and item listeners and then calls initFromIntent. initFromIntent copies the product,
 * partner, user and date extras into the base fields and shows them. loadData then queries
 * LocalDatabase.querySalesByPartner and binds each row's six columns to the list item views.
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

public class DetailByPartnerActivity extends DetailActivity {

	/**
	 * Assigned after the first load in initFromIntent.
	 */
	public static Activity instance = null;

	AdapterView.OnItemClickListener itemClickListener=new DetailByPartnerItemClickListener(this);

	private void bindCursorAdapter(Cursor _cursor) {

		// Column and id positions pair up, from "id" through "fRate".
		SimpleCursorAdapter sca = new SimpleCursorAdapter(this,
				R.layout.listview_item, _cursor, new String[] {
						"id", "nProductQty", "fAmount", "fStockAmount",
						"fMargin", "fRate" }, new int[] {
						R.id.income_listview_item_id,
						R.id.statistics_view_data_content_quantity,
						R.id.income_listview_item_income,
						R.id.income_listview_item_cost,
						R.id.income_listview_item_margin,
						R.id.income_listview_item_rate });
		listView.setAdapter(sca);

	}

	View.OnClickListener backListener=new DetailByPartnerBackListener(this);

	private void initFromIntent() {

		// 得到Intent，和传过来的值
		((TextView) findViewById(R.id.ui_titlebar_txt))
				.setText(R.string.sales_report_details);
		helpButton.setVisibility(View.GONE);
		intent = getIntent();
		extras = intent.getExtras();
		// 取出标签中的值
		productId = extras.getLong("nProductID");
		partnerId = extras.getLong("nBpartnerID");
		userId = extras.getLong("nUserID");
		toDate = extras.getLong("nToDate");
		fromDate = extras.getLong("nFromDate");
		// Read under "sBpartnerName", with a lowercase p.
		partnerName = extras.getString("sBpartnerName");

		// Filter texts are shown before the query runs.
		this.fillFilterTexts();
		this.loadData();
		instance = this;
	}

	public void bindListeners() {
		backButton.setOnClickListener(backListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Queries with the fields set in initFromIntent, binds the cursor, then closes the
	 * LocalDatabase object.
	 */
	public void loadData() {
		// 連接數據庫
		reportQuery = new LocalDatabase(this);
		// 取得游標
		cursor = reportQuery.querySalesByPartner(fromDate, toDate, productId,
				partnerId, userId);
		// 绑定ListaView数据
		bindCursorAdapter(cursor);
		// 關閉連接
		reportQuery.close();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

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
