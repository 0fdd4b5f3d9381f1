/*
 * Shows the purchase report detail list for one day or one calendar month, filtered by product,
 * supplier and user. onCreate wires the back button and row clicks, then initData reads the filter
 * IDs and display names from the launching intent and calls bindListeners. Despite its name,
 * bindListeners builds a ReportQuery, runs the purchase query for the chosen range and binds the
 * cursor to the list with a day or month layout. Pausing the screen also reports to two analytics
 * agents.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ReportQuery;
import com.umeng.analytics.MobclickAgent;

/**
 * 进货统计数据内容详情列表
 */
public class DetailByPurchaseActivity extends DetailActivity {
    /**
     * Assigned this instance at the end of initData, so it refers to the most recently initialized
     * purchase detail screen.
     */
    public static Activity currentActivity;
    AdapterView.OnItemClickListener itemClickListener = new DetailByPurchaseItemClickListener(this);
    View.OnClickListener buttonClickListener = new DetailByPurchaseCloseListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached before initData runs; both steps rely on the inherited views
        // already being set up by super.onCreate.
        bindListeners2();
        initData();
    }

    private void initData() {
        ((TextView) this.findViewById(R.id.ui_titlebar_txt)).setText(R.string.purchase_report_details);
        partnerTitleView.setText(R.string.bp_SupplierSearchLabel);
        helpButton.setVisibility(View.GONE);

        intent = this.getIntent();
        extras = intent.getExtras();

        // Holds the product, supplier and user IDs at indexes 0, 1 and 2. A missing key yields
        // null, and an array shorter than three throws.
        long[] conditions = extras.getLongArray("conditions");
        productId = conditions[0];
        partnerId = conditions[1];
        userId = conditions[2];
        productName = extras.getString("sProductName");
        partnerName = extras.getString("sBpartnerName");
        userName = extras.getString("sUserName");

        // This must follow the extras assignment above, because bindListeners reads the range flag
        // and timestamps from extras.
        bindListeners();
        currentActivity = this;
        helpButton.setFocusable(true);
        helpButton.setFocusableInTouchMode(true);
        helpButton.requestFocus();
    }

	@Override
    public void bindListeners() {
        this.reportQuery = new ReportQuery(this);
        // When the flag is true, the range is one day starting at current_day_mills. Otherwise it
        // runs from current_month_mills to the month end computed by MonthEndUtil.
        if ( extras.getBoolean("sumbydayBoolean")) {
            long selectedTimeInMillis = extras.getLong("current_day_mills");
		
    		// 3600 * 24 * 1000 is 86,400,000 in int arithmetic, well inside int range. A day
    		// starting at 1,000 ms therefore ends at 86,401,000 ms.
    		toDate = selectedTimeInMillis + 3600 * 24 * 1000;
    		fromDate = selectedTimeInMillis;
    		
            cursor = reportQuery.queryPurchaseDetail(fromDate, toDate, productId, partnerId, userId);
            fillFilterTexts();
    	    // The day layout shows the "id" column in the datetime view and "fAmount" in the
    	    // amount view.
    	    listView.setAdapter(new SimpleCursorAdapter(this, R.layout.purchase_detail_listview_by_day, cursor, new String[] {
                    "id",//[0]
                    "fAmount"//[1]
                }, 
                new int[] {R.id.purchase_listview_item_datetime, R.id.purchase_listview_item_amount }));
        }else{
            long selectedTimeInMillis = extras.getLong("current_month_mills");
			
    		toDate = MonthEndUtil.getMonthEnd(selectedTimeInMillis);
    		fromDate = selectedTimeInMillis;

            cursor = reportQuery.queryPurchaseDetail(fromDate, toDate, productId, partnerId, userId);
            fillFilterTexts();

    	    // The month layout adds a "date" column, so "id" moves to the product name view.
    	    listView.setAdapter(new SimpleCursorAdapter(this, R.layout.purchase_detail_listview_by_month, cursor, new String[] {
                "date",//[0]
                "id",//[1]
                "fAmount"//[2]
            }, 
            new int[] {R.id.purchase_listview_item_datetime, R.id.purchase_listview_item_productname, R.id.purchase_listview_item_amount }));
        }
	}

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to both analytics agents after the base class has handled it.
        MobclickAgent.onPause(this);
        ActivityTracker.onPause(this);
    }

    private void bindListeners2() {
        backButton.setOnClickListener(buttonClickListener);
        listView.setOnItemClickListener(itemClickListener);
    }
}
