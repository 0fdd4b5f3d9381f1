/*
 * Base screen for report details. It binds the shared filter, list and title views and holds the
 * filter state that subclasses read from their intent. onCreate installs the custom title and
 * layout, then finds the views and wires the expand toggle. A subclass's onCreate runs after
 * super.onCreate, so the views exist when it sets its listeners and loads data. fillFilterTexts
 * turns the names and the date range into the filter texts.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.ui.ActivityRoot;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailActivity extends ActivityRoot {

	/**
	 * Set by subclasses to their query result.
	 */
	public Cursor cursor;
	public ListView listView;
	public Intent intent;
	public Bundle extras;
	/**
	 * These are milliseconds since the epoch, as passed to new Date. 0 means no date was given.
	 */
	public long fromDate = 0;
	public long toDate = 0;
	public long productId = 0;
	public long partnerId = 0;
	public long userId = 0;
	/**
	 * Default to "" because fillFilterTexts compares against "".
	 */
	public String productName = "";
	public String partnerName = "";
	public String userName = "";
	public TextView partnerView, productView, userView, startTimeView,
			endTimeView, timeConnectorView, productTitleView,
			partnerTitleView, userTitleView;
	/**
	 * Set to true when the expand listener is bound.
	 */
	public boolean expanded;
	/**
	 * 展開按鈕
	 */
	public ImageView expandView;

	public LinearLayout filterLayout;
	public LinearLayout partnerFilterLayout;
	public LinearLayout productFilterLayout;

	/**
	 * Set by subclasses when they query, and dropped in onDestroy.
	 */
	public LocalDatabase reportQuery;
	public Button backButton;
	public Button helpButton;

	/**
	 * 绑定View
	 */
	public void findViews() {
		expandView = (ImageView) findViewById(R.id.i_expandedTxt);
		partnerFilterLayout = (LinearLayout) findViewById(R.id.statistics_bpartnerfilterLayout);
		productFilterLayout = (LinearLayout) findViewById(R.id.statistics_productFilterLayout);
		filterLayout = (LinearLayout) findViewById(R.id.statistics_filterLayout);
		listView = (ListView) findViewById(R.id.income_detail_view_listview);
		startTimeView = (TextView) findViewById(R.id.income_detail_view_time_text);
		endTimeView = (TextView) findViewById(R.id.income_detail_view_end_time_text);
		timeConnectorView = (TextView) findViewById(R.id.income_detail_view_time_connector);
		partnerView = (TextView) findViewById(R.id.income_detail_view_parter_name_text);
		userView = (TextView) findViewById(R.id.income_detail_view_user_text);
		productView = (TextView) findViewById(R.id.income_detail_view_product_text);
		partnerTitleView = (TextView) findViewById(R.id.detail_parter_name_TitleTxw);
		productTitleView = (TextView) findViewById(R.id.detail_product_name_TitleTxw);
		userTitleView = (TextView) findViewById(R.id.detail_user_name_TitleTxw);

		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
	}

	/*
	 * Do initialization.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.statisticsdetail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		findViews();
		bindExpandListener();

	}

	/**
	 * 填充過濾條件
	 */
	public void fillFilterTexts() {
		// A non-empty name is shown as is; an empty one clears the view.
		if (!"".equals(userName)) {
			userView.setText(userName);
		} else {
			userView.setText("");
		}
		if (!"".equals(productName)) {
			productView.setText(productName);
		} else {
			productView.setText("");
		}
		if (!"".equals(partnerName)) {
			partnerView.setText(partnerName);
		} else {
			partnerView.setText("");
		}
		// Both bounds must be non-zero to show the given range. For example, fromDate 0 with
		// toDate set still falls to the default.
		if (fromDate != 0 && toDate != 0) {
			Date dtFrom = new Date(fromDate);
			Date dtTo = new Date(toDate);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
			startTimeView.setText(dateFormat.format(dtFrom));
			endTimeView.setText(dateFormat.format(dtTo));

		} else {
			// The default start is the literal "1970/1/1". The end is today's date in the device's
			// default time zone.
			startTimeView.setText("1970/1/1");// 默认开始时间是1970/1/1,结束时间是当前时间
			Date dtTo = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
			endTimeView.setText(dateFormat.format(dtTo));

		}

	}

	/**
	 * Subclasses attach their listeners here.
	 */
	public void bindListeners() {
	}

	/**
	 * This field initializer runs during construction, before onCreate, and passes this activity
	 * to the listener.
	 */
	public View.OnClickListener expandListener = new DetailExpandClickListener(this);

	/**
	 * Handle possible touch events.
	 */
	private void bindExpandListener() {
		// The screen starts in the expanded state.
		expanded = true;
		expandView.setOnClickListener(expandListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the reference is cleared here.
		if (reportQuery != null) {
			reportQuery = null;
		}
	}

}
