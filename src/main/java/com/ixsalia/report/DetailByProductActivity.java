/*
 * Sales detail for one product, opened from a product list. onCreate runs the base setup, then the
 * listeners, then initFromIntent. initFromIntent reads the product, user, partner and date extras
 * and loads the rows through LocalDatabase.querySalesByProduct. Once the data is bound, onCreate
 * hides the filter title and filter layout, so the filter texts are filled but not shown.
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
 * 产品统计的列表，点击之后的详细的信息
 * 
 * 
 */
public class DetailByProductActivity extends DetailActivity {
	/*
	 * Current instance of the activity.
	 */
	public static Activity instance = null;

	/**
	 * Handle ListView item click events.
	 */

	AdapterView.OnItemClickListener itemClickListener=new DetailByProductItemClickListener(this);

	/**
	 * 绑定Cursor中的数据到ListView
	 */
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

	View.OnClickListener backListener=new DetailByProductBackListener(this);

	/**
	 * 从Intent获取上个Activity传递过来的值
	 */
	private void initFromIntent() {

		// 得到Intent，和传过来的值
		((TextView) findViewById(R.id.ui_titlebar_txt))
				.setText(R.string.sales_report_details);
		helpButton.setVisibility(View.GONE);
		intent = getIntent();
		extras = intent.getExtras();
		// The returned value is not kept.
		extras.getString("IntentSource");

		productId = extras.getLong("nProductID");
		productName = extras.getString("sProductName");
		// fillFilterTexts writes productView again below with the same name, or clears it when the
		// name is "".
		productView.setText(productName);

		userId = extras.getLong("nUserID");
		partnerId = extras.getLong("nBpartnerID");
		// Absent date keys give 0, which selects the default range text.
		toDate = extras.getLong("nToDate");
		fromDate = extras.getLong("nFromDate");

		// Filter texts are set before loadData queries with these fields.
		this.fillFilterTexts();
		this.loadData();
		instance = this;
	}

	public void bindListeners() {
		backButton.setOnClickListener(backListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 加载数据根据传来的过来，查数据库
	 */
	public void loadData() {
		// 連接數據庫
		reportQuery = new LocalDatabase(this);
		// 取得游標
		cursor = reportQuery.querySalesByProduct(fromDate, toDate, productId,
				partnerId, userId);
		// 绑定ListaView数据
		bindCursorAdapter(cursor);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.bindListeners();
		this.initFromIntent();
		// 隐藏顶部筛选项
		this.findViewById(R.id.filter_title).setVisibility(View.GONE);
		// Hidden after initFromIntent, once the views hold their values.
		this.findViewById(R.id.statistics_filterLayout).setVisibility(View.GONE);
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
