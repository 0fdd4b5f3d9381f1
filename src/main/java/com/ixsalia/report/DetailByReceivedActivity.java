/*
 * Shows per-order receivable amounts for one business partner over a date range and user. onCreate
 * attaches the back, help and row-click listeners, then initData reads the partner, dates, user
 * and display names from the intent extras. initData then fills the filter texts and calls
 * loadData. loadData opens a ReportQuery, binds its receivable cursor to the list through
 * bindAdapter and closes the query. The help button is relabelled and wired to the create
 * listener, and the partner and product filter rows are hidden.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ReportQuery;

/**
 * 应收账款列表。
 */
public class DetailByReceivedActivity extends DetailActivity {
    /**
     * Assigned this instance at the end of initData, so it refers to the most recently initialized
     * receivable screen.
     */
    public static Activity currentActivity;
    AdapterView.OnItemClickListener itemClickListener = new DetailByReceivedItemClickListener(this);
    View.OnClickListener receivableClickListener = new DetailByReceivedCloseListener(this);
    View.OnClickListener dueClickListener = new DetailByReceivedCreateListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindListeners();
        initData();
    }

    private void initData() {
        ((TextView) this.findViewById(R.id.ui_titlebar_txt)).setText(R.string.statistics_receivable_detail);
        helpButton.setText(R.string.order_type_incoming_of_payment);
        partnerFilterLayout.setVisibility(View.GONE);
        productFilterLayout.setVisibility(View.GONE);


        intent = getIntent();
        extras = intent.getExtras();
        // Each value is read from its own key. Bundle.getLong gives 0 for an absent key, so a
        // missing date or ID becomes 0 rather than failing.
        partnerId = extras.getLong("nBpartnerID");
        fromDate = extras.getLong("nFromDate");
        toDate = extras.getLong("nToDate");
        userId = extras.getLong("nUserID");
        partnerName = extras.getString("sBPartnerName");
        userName = extras.getString("sUserName");

        fillFilterTexts();

        loadData();
        currentActivity = this;


    }

	@Override
    public void bindListeners() {
        backButton.setOnClickListener(receivableClickListener);
        helpButton.setOnClickListener(dueClickListener);
        listView.setOnItemClickListener(itemClickListener);
	}


    /**
     * Public, so it can be called again to rebuild the list; each call creates a new ReportQuery.
     */
    public void loadData() {

        this.reportQuery = new ReportQuery(this);

        // The user ID comes before the partner ID here, unlike the purchase and sales queries in
        // the other detail screens.
        cursor = reportQuery.queryReceivableDetail(fromDate, toDate, userId, partnerId);
        bindAdapter(cursor);

        // The query helper is closed right after the adapter is bound.
        reportQuery.close();
    }

    private void bindAdapter(Cursor cursor) {
        // Maps nine cursor columns to nine views by position. The row _ID fills both the sName
        // view and the IDTextValue view.
        listView.setAdapter(new SimpleCursorAdapter(this, R.layout.simpletextview_16, cursor, new String[] {
                "sOrderLabel",
                BaseColumns._ID,
                "sOrderAmountLabel",
                "fOrderAmount",
                "sOrderReceivedLabel",
                "fOrderReceived",
                "sOrderDueAmountLabel",
                "fOrderDueAmount",
                BaseColumns._ID
            }, 
            new int[] {
                R.id.receivable_bpartner_sNameLabel,
                R.id.receivable_bpartner_sName,
                R.id.receivable_bpartner_amountLabel,
                R.id.receivable_bpartner_amount,
                R.id.receivable_bpartner_ReceivedLabel,
                R.id.receivable_bpartner_received,
                R.id.receivable_bpartner_DueAmountLabel,
                R.id.receivable_bpartner_dueAmount,
                R.id.receivable_bpartner_IDTextValue
            
            }));
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
