/*
 * Shows a list of invalid sales orders from the local database, with summed amount and quantity
 * totals, and lets a filter screen narrow it. onCreate binds views and listeners, then
 * initTitleAndLoad sets the title and the static date range and calls loadReport. loadReport
 * reopens the database helper, builds the list adapter and fills both totals. A filter result in
 * onActivityResult replaces the static dates and the instance product, partner and
 * transaction-type filters, then calls loadReport again. The helper and the adapter's cursor stay
 * open while the screen lives and are closed in onDestroy.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;
import com.ixsalia.util.ActivityRouter;
import com.analytics.agent.SessionTracker;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Calendar;

public class InvalidSalesOrderReport extends ActivityRoot
{
    public Button backButton;
    public Button helpButton;
    public TextView totalAmountView;
    public TextView totalQtyView;
    private static long rangeStartCache;
    private static int pageIndex;
    private static int pageNumber;
    private static long rangeEndCache;
    /**
     * The date fields are static, so they are shared by every instance in the process. Dates set
     * by one screen are still in place when the next one opens, until initTitleAndLoad or a filter
     * result overwrites them.
     */
    private static long fromDate;
    private static long toDate;
    private static boolean needsReload;
    private TextView titleView;
    private ReloadablePageListView orderListView;
    private CursorListAdapter2 orderAdapter;
    private LocalDatabase reportDatabase;
    private Calendar calendar;
    private long productId;
    private long partnerId;
    private String transacType;
    AdapterView.OnItemClickListener itemClickListener;
    View.OnClickListener backClickListener;
    View.OnClickListener helpClickListener;
    
    static {
        InvalidSalesOrderReport.rangeStartCache = 0L;
        InvalidSalesOrderReport.rangeEndCache = 0L;
        InvalidSalesOrderReport.fromDate = 0L;
        InvalidSalesOrderReport.toDate = 0L;
        InvalidSalesOrderReport.pageIndex = 0;
        InvalidSalesOrderReport.pageNumber = 1;
        InvalidSalesOrderReport.needsReload = false;
    }
    
    
    /**
     * The listeners get this activity as their argument. Product 0, partner 0 and an empty
     * transaction type are the starting filters passed to every query until a filter result
     * replaces them.
     */
    public InvalidSalesOrderReport() {
        this.calendar = Calendar.getInstance();
        this.productId = 0L;
        this.partnerId = 0L;
        this.transacType = "";
        this.itemClickListener = new InvalidSalesOrderItemClickListener(this);
        this.backClickListener = new InvalidSalesOrderCloseListener(this);
        this.helpClickListener = new InvalidSalesOrderFilterListener(this);
    }
    
    private void bindViews() {
        this.backButton = (Button)this.findViewById(R.id.ui_titlebar_back_btn);
        this.helpButton = (Button)this.findViewById(R.id.ui_titlebar_help_btn);
        this.totalAmountView = (TextView)this.findViewById(R.id.ol_TotalAmountValue);
        this.totalQtyView = (TextView)this.findViewById(R.id.ol_TotalQtyValue);
        this.titleView = (TextView)this.findViewById(R.id.ui_titlebar_txt);
        (this.orderListView = (ReloadablePageListView)this.findViewById(R.id.ol_lv)).setClickable(true);
        this.backButton.setFocusable(true);
        this.backButton.setFocusableInTouchMode(true);
        // Gives the back button the first focus rather than the list.
        this.backButton.requestFocus();
    }
    
    private void bindListeners() {
        this.backButton.setOnClickListener(this.backClickListener);
        this.helpButton.setOnClickListener(this.helpClickListener);
        this.orderListView.setOnItemClickListener(this.itemClickListener);
    }
    
    private void initTitleAndLoad() {
        this.helpButton.setText(R.string.statistics_query_string);
        ((TextView)this.findViewById(R.id.ui_titlebar_txt)).setText(this.getString(R.string.deletion_order_list));
        // toDate is the current time in milliseconds. The subtraction on the next line is replaced
        // right after it, so the first query runs with fromDate -1 and toDate set to now.
        InvalidSalesOrderReport.toDate = System.currentTimeMillis();
        InvalidSalesOrderReport.fromDate = InvalidSalesOrderReport.toDate - 25920L * 100000L;
        InvalidSalesOrderReport.fromDate = -1L;
        this.loadReport();
    }
    
    private void loadReport() {
        // The previous helper is closed before a new one is opened, so repeated reloads from
        // filters or onResume keep only one helper in reportDatabase.
        if (this.reportDatabase != null) {
            this.reportDatabase.closeDatabase();
            this.reportDatabase = null;
        }
        final LocalDatabase localDatabase = new LocalDatabase(this);
        this.reportDatabase = localDatabase;
        // The same five filter values feed the list cursor, the count and the SQL text. Changing
        // the arguments in one call without the others would make the list, its count and the
        // totals describe different rows.
        final Cursor orderCursor = localDatabase.queryInvalidOrders(InvalidSalesOrderReport.fromDate, InvalidSalesOrderReport.toDate, this.productId, this.partnerId, this.transacType);
        final int orderCount = localDatabase.countInvalidOrders(InvalidSalesOrderReport.fromDate, InvalidSalesOrderReport.toDate, this.productId, this.partnerId, this.transacType);
        // Column names and view ids pair up by position. For example, the fifth column, fAmount,
        // goes to ol_fAmount, and fPrice goes to ol_cost.
        this.orderAdapter = new CursorListAdapter2(this, R.layout.order_list_data, orderCursor, new String[] { "sDateTime", "sProductTransacType", "sProductName", "nProductQty", "fAmount", "fPrice" }, new int[] { R.id.ol_sDateTime, R.id.ol_sProductTransacType, R.id.ol_sProductName, R.id.ol_nProductQty, R.id.ol_fAmount, R.id.ol_cost }, localDatabase.database, localDatabase.getInvalidOrderSql(InvalidSalesOrderReport.fromDate, InvalidSalesOrderReport.toDate, this.productId, this.partnerId, this.transacType), orderCount);
        this.orderListView = (ReloadablePageListView)this.findViewById(R.id.ol_lv);
        this.orderListView.setAdapter(this.orderAdapter);
        // The totals come from a separate cursor over the same SQL text that the adapter received,
        // not from the adapter's own cursor.
        final Cursor totalsCursor = localDatabase.database.rawQuery(localDatabase.getInvalidOrderSql(InvalidSalesOrderReport.fromDate, InvalidSalesOrderReport.toDate, this.productId, this.partnerId, this.transacType), null);
        double totalAmount = 0.0;
        double totalQty = 0.0;
        // An empty result makes moveToFirst false, so both totals stay 0.0. For example, two rows
        // with fAmount 12.5 and 7.5 and nProductQty 2 and 1 give 20.0 and 3.0.
        if (totalsCursor.moveToFirst()) {
            // The loop runs getCount times and advances with moveToNext at the end of each pass,
            // so every row is read once after the first move.
            for (int i = 0; i < totalsCursor.getCount(); ++i) {
                totalAmount += totalsCursor.getDouble(totalsCursor.getColumnIndex("fAmount"));
                totalQty += totalsCursor.getDouble(totalsCursor.getColumnIndex("nProductQty"));
                totalsCursor.moveToNext();
            }
        }
        // Only this summing cursor is closed here. The adapter's cursor and the database helper
        // stay open for the list and are closed in onDestroy.
        totalsCursor.close();
        // Both totals are turned into display text by ActivityRouter.formatValue before they are
        // set on the labels.
        final String amountText = ActivityRouter.formatValue(this, totalAmount);
        final String qtyText = ActivityRouter.formatValue(this, totalQty);
        new DecimalFormat("0.00");
        this.totalAmountView.setText(amountText);
        this.totalQtyView.setText(qtyText);
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 0 with RESULT_OK applies new filters. This assumes the returned
        // intent carries extras; a null intent or bundle would throw here.
        if (requestCode == 0) {
            switch (resultCode) {
                case RESULT_OK: {
                    final Bundle extras = intent.getExtras();
                    // These dates go into the static fields, so they also apply to later instances
                    // of this screen.
                    InvalidSalesOrderReport.fromDate = extras.getLong("nFromDate");
                    InvalidSalesOrderReport.toDate = extras.getLong("nToDate");
                    extras.getInt("nDateSource");
                    this.productId = extras.getLong("nProductID");
                    this.partnerId = extras.getLong("nbPartnerID");
                    this.transacType = extras.getString("sProductTransacType");
                    this.loadReport();
                    break;
                }
            }
        }
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The custom title feature must be requested before setContentView, and its layout set
        // with setFeatureInt after it. Android enforces this order.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.order_list);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        // bindViews must run first, because bindListeners and loadReport use the view fields that
        // it sets.
        this.bindViews();
        this.bindListeners();
        this.initTitleAndLoad();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's cursor is closed before the helper that produced it.
        if (this.orderAdapter != null) {
            final Cursor cursor = this.orderAdapter.getCursor();
            if (cursor != null) {
                cursor.close();
            }
        }
        if (this.reportDatabase != null) {
            this.reportDatabase.closeDatabase();
            this.reportDatabase = null;
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Matches the onResume calls, using the same page name so that start and end pair up.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ixsalia_android_invalid_sales_order_report_activity");
        SessionTracker.onPause(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ixsalia_android_invalid_sales_order_report_activity");
        SessionTracker.onResume(this);
        // When the static flag is set, the report is rebuilt and the list view gets the new
        // adapter.
        if (InvalidSalesOrderReport.needsReload) {
            this.loadReport();
            this.orderListView = (ReloadablePageListView)this.findViewById(R.id.ol_lv);
            this.orderListView.setAdapter(this.orderAdapter);
        }
    }
}
