/*
 * Shows the sales report detail list for either one day or one calendar month, filtered by
 * product, partner and user. onCreate attaches the back and row-click listeners, then initData
 * reads the filter IDs, names and a start-time label from the intent. initData then calls
 * loadData, which queries sales through ReportQuery, binds the cursor to a shared row layout and
 * closes the query. After that, onCreate hides the filter title and filter layout. Pausing reports
 * to two analytics agents.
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
 * 销售统计数据内容详情列表.
 * 经营状况销售详情，点击后可以查看按天，月分类的销售统计。

 */
public class DetailByTimeActivity extends DetailActivity {


    /**
     * Assigned this instance at the end of initData, so it refers to the most recently initialized
     * sales detail screen.
     */
    public static Activity currentActivity;
    AdapterView.OnItemClickListener itemClickListener = new DetailByTimeItemClickListener(this);
    View.OnClickListener buttonClickListener = new DetailByTimeCloseListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindListeners();
        initData();
        // These views are hidden only after initData, so the filter texts are still filled by
        // loadData but not shown.
        this.findViewById(R.id.filter_title).setVisibility(View.GONE);
        this.findViewById(R.id.statistics_filterLayout).setVisibility(View.GONE);
    }

    private void initData() {
        ((TextView) this.findViewById(R.id.ui_titlebar_txt)).setText(R.string.sales_report_details);
        helpButton.setVisibility(View.GONE);
        intent = getIntent();
        extras = intent.getExtras();

        // Displays the caller-supplied currentTime string as is.
        startTimeView.setText(extras.getString("currentTime"));

        // Holds the product, partner and user IDs at indexes 0, 1 and 2. A missing key yields
        // null, and an array shorter than three throws.
        long[] conditions = extras.getLongArray("conditions");
        productId = conditions[0];
        partnerId = conditions[1];
        userId = conditions[2];
        productName = extras.getString("sProductName");
        partnerName = extras.getString("sBpartnerName");
        userName = extras.getString("sUserName");

        loadData();
        currentActivity = this;
    }

	@Override
    public void bindListeners() {
        backButton.setOnClickListener(buttonClickListener);
        listView.setOnItemClickListener(itemClickListener);
	}

    public void loadData() {

        this.reportQuery = new ReportQuery(this);

        // When showByDay is true, the range is a single day. Otherwise it runs from
        // current_month_mills to its month end.
        if( extras.getBoolean("showByDay")){
            long selectedTimeInMillis = extras.getLong("current_day_mills");
		
    		// The day length is 86,400,000 ms minus 1, which gives an inclusive last millisecond.
    		// A day starting at 0 ms ends at 86,399,999 ms.
    		toDate = selectedTimeInMillis + 3600 * 24 * 1000 - 1;
    		fromDate = selectedTimeInMillis;
            // The final argument is true for the by-day query; the month branch passes false.
            cursor = reportQuery.querySalesDetail(fromDate, toDate, productId, partnerId, userId, true);
            fillFilterTexts();
            
    	    // In the day view, the first cell shows the "id" column. The month branch puts
    	    // "sProductName" in the same view, and the other five columns are shared.
    	    listView.setAdapter(new SimpleCursorAdapter(this, R.layout.listview_item, cursor, new String[] {
                    "id",//[0]
                    "nProductQty",//[1]
                    "fAmount",//[2]
                    "fStockAmount",//[3]
                    "fMargin",
                    "fRate"}, 
                new int[] {R.id.income_listview_item_id, R.id.statistics_view_data_content_quantity, R.id.income_listview_item_income, R.id.income_listview_item_cost, R.id.income_listview_item_margin, R.id.income_listview_item_rate }));
        }else{
            long selectedTimeInMillis = extras.getLong("current_month_mills");
			
    		// The start is current_month_mills used unchanged; only the end is computed.
    		toDate = MonthEndUtil.getMonthEnd(selectedTimeInMillis);
    		fromDate = selectedTimeInMillis;

            cursor = reportQuery.querySalesDetail(fromDate, toDate, productId, partnerId, userId, false);
            fillFilterTexts();
    	    listView.setAdapter(new SimpleCursorAdapter(this, R.layout.listview_item, cursor, new String[] {
                "sProductName",//[0]
                "nProductQty",//[1]
                "fAmount",//[2]
                "fStockAmount",//[3]
                "fMargin",
                "fRate"}, 
            new int[] {R.id.income_listview_item_id, R.id.statistics_view_data_content_quantity, R.id.income_listview_item_income, R.id.income_listview_item_cost, R.id.income_listview_item_margin, R.id.income_listview_item_rate }));
        }

        // One close covers both branches, after the adapter has been set.
        this.reportQuery.close();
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
}
