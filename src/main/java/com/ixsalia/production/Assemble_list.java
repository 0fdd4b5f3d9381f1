/*
 * Lists saved assemble or dismantle orders in an expandable list: group rows come from
 * queryDocSummaries for businessType, and child rows from the SQL that buildProductDocQuerySql
 * builds for counterBusinessType. onCreate binds views, wires listeners, reads preferences,
 * resolves both business types from the intent or the sWindowID setting, then calls loadOrders;
 * onResume resolves the types and reloads again. Each load creates a new SalesDocumentDao whose
 * database, queries and cursor feed a PagedCursorTreeAdapter.
 */
package com.ixsalia.production;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.sales.SalesDocumentDao;
import com.ixsalia.ui.listview.PagedCursorTreeAdapter;
import com.ixsalia.ui.listview.ReloadableExpandableListView;
import com.umeng.analytics.MobclickAgent;

public class Assemble_list extends Activity {
    // widgets
    private Button backButton;
    private Button helpButton;
    AutoCompleteTextView searchBox;
    ReloadableExpandableListView orderList;
    private ExpandableListAdapter orderAdapter;
    // extras
    public String orderTypeName = ""; // order type name
    /**
     * Static and package-visible, so every instance shares one value and each initBusinessType
     * call overwrites it.
     */
    static String businessType; // order type is from intent
    /**
     * Type used for the child rows; if businessType matches neither known code it keeps its last
     * value, which is null before any match.
     */
    private static String counterBusinessType;

    /**
     * Replaced by a new SalesDocumentDao on each loadOrders call; its database goes to the adapter
     * along with the SQL strings.
     */
    public SalesDocumentDao orderHelper = null; // database helper

    private String keyword = "";
    // listener
    View.OnClickListener backClickListener = new ListReturnClickListener(this);
    View.OnClickListener helpClickListener = new ListCreateClickListener(this);
    private static long shopId, userId;
    TextWatcher searchTextWatcher = new AssembleListSearchWatcher(this);
    ExpandableListView.OnGroupClickListener groupClickListener = new ListGroupClickListener(
            this);
    private static String searchText = "";

    ExpandableListView.OnChildClickListener childClickListener = new ListChildClickListener(
            this); // listener for child items
    /**
     * From cf_isItemExpandedConf, default true; when set, loadOrders expands every counted group.
     */
    private boolean expandItems; // preference for expanding items

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup umeng
        MobclickAgent.onEvent(this, "sales");
        // setup layout

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // requestWindowFeature is called before setContentView because Android only accepts window
        // features before the content is set; the custom title layout is applied after it.
        setContentView(R.layout.assemble_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.ui_titlebar);
        // Order matters: listeners need the bound views, initBusinessType needs helpButton, and
        // loadOrders needs expandItems and both business types already set.
        bindViews();
        setListeners();
        loadSettings(); // load preferences
        // get order type, setup title
        initBusinessType();
        loadOrders(""); // load orders

    }

    private void bindViews() {
        backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
        searchBox = (AutoCompleteTextView) findViewById(R.id.assemble_list_SearchATxw);
        orderList = (ReloadableExpandableListView) findViewById(R.id.assemble_list_lv);
        orderList.setClickable(true);
    }

    private void setListeners() {
        backButton.setOnClickListener(backClickListener);
        helpButton.setOnClickListener(helpClickListener);
        orderList.setOnGroupClickListener(groupClickListener);
        searchBox.addTextChangedListener(searchTextWatcher);
    }

    private void loadSettings() {
        // load shop ID, user ID
        SharedPreferences settings = getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // Missing keys fall back to "1"; a stored value that isn't a whole number makes
        // Long.parseLong throw NumberFormatException.
        shopId = Long.parseLong(settings.getString("shop_id", "1"));
        userId = Long.parseLong(settings.getString("user_id", "1"));
        // preference
        SharedPreferences settings1 = getSharedPreferences("com.ixsalia.milestone_preferences", Context.MODE_PRIVATE);
        expandItems = settings1.getBoolean("cf_isItemExpandedConf", true);
    }

    /**
     * Takes the "BusinessType" extra; opened from the menu without extras, window 1236 means
     * dismantling and any other window assembly. "100021" pairs with "100022" and "100023" with "100024"; any other
     * code leaves orderTypeName empty, so the title shows only the list suffix.
     */
    private void initBusinessType() {
        // Also runs from onResume, so the button text, title and focus are reset each time the
        // screen comes back.
        helpButton.setText(R.string.order_create);
        Intent i = getIntent();
        Bundle extras = i.getExtras();
        // When the intent has any extras the sWindowID setting is not read.
        businessType = extras != null ? extras.getString("BusinessType") // business type is
                : "1236".equals(getSharedPreferences("settings", Context.MODE_PRIVATE).getString("sWindowID", "")) ? "100023" : "100021";
        // from intent
        if (businessType.equals("100021")) { // assemble
            orderTypeName = getString(R.string.order_type_assemble);
            counterBusinessType = "100022";
        } else if (businessType.equals("100023")) { // dismantle
            orderTypeName = getString(R.string.order_type_dismantle);
            counterBusinessType = "100024";
        }
        String typeStr = getString(R.string.orderlist);
        TextView titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
        titleText.setText(new StringBuilder().append(orderTypeName).append(typeStr).toString());
        // move focus to the create button
        helpButton.setFocusable(true);
        helpButton.setFocusableInTouchMode(true);
        helpButton.requestFocus();

    }

    /**
     * Rebuilds the adapter from fresh queries for the trimmed keyword, expands groups per
     * expandItems and puts the count in the search hint.
     */
    protected void loadOrders(String keyword) {
        // get orders from database
        keyword = keyword.trim();
        // Any exception is only printed, so a failed load shows the user no message.
        try {
            orderHelper = new SalesDocumentDao(this);
            // orderCount is passed to the adapter, bounds the expand loop and opens the search
            // hint.
            int orderCount = orderHelper.countDocSummaries(keyword,
                    businessType);
            // queries for the adapter
            String groupSql = orderHelper.buildDocSummarySql(keyword,
                    businessType);
            Cursor c = orderHelper.queryDocSummaries(keyword, businessType);
            String childSql = orderHelper
                    .buildProductDocQuerySql(counterBusinessType);
            // The keyword is wrapped in %, e.g. A12 becomes %A12%.
            String[] childExtras = new String[]{counterBusinessType,
                    new StringBuilder().append("%").append(keyword).append("%").toString()};
            if (orderAdapter != null)
                ((PagedCursorTreeAdapter) orderAdapter).changeCursor(null); // the last list's cursors are closed
            // Group columns sOrderNo, sProductName, sDateTime and _id fill the four summary views
            // in that order, and child columns _id, sProductName, nProductQty, fPrice and fAmount
            // fill the five item views; getColumnIndexOrThrow throws if the cursor lacks sOrderNo.
            orderAdapter = new PagedCursorTreeAdapter(c, this, R.layout.simpletextview_21, R.layout.simpletextview_22, new String[]{
                    "sOrderNo", "sProductName",
                    "sDateTime", "_id"}, new int[]{
                    R.id.sales_smt_orderNoValue, R.id.sales_smt_ProductValue,
                    R.id.sales_smt_TimeValue, R.id.sales_smt_IDTextValue},
                    new String[]{"_id",
                            "sProductName", "nProductQty",
                            "fPrice", "fAmount"}, new int[]{
                    R.id.sales_smt_itemIDTextValue,
                    R.id.sales_smt_ProductNameValue, R.id.sales_smt_QuantityValue,
                    R.id.sales_smt_priceValue, R.id.sales_smt_amountValue}, orderHelper.database,
                    groupSql, null, childSql, childExtras, orderCount,
                    c.getColumnIndexOrThrow("sOrderNo"));
            orderList.setAdapter(orderAdapter); // attach adapters
            orderList.setGroupIndicator(null); // remove the arrow

            if (expandItems) { // preference for expanding items

                // One expandGroup per counted order: orderCount 3 expands groups 0, 1 and 2.
                for (int i = 0; i < orderCount; i++)
                    orderList.expandGroup(i);
            }
            searchBox.setHint(new StringBuilder().append(orderCount).append(getString(R.string.sales_orderSearchHint)).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // UMENG
        MobclickAgent.onPause(this);
        ActivityTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // UMENG
        MobclickAgent.onResume(this);
        ActivityTracker.onResume(this);
        // Resolving the types again picks up a changed sWindowID setting before loadOrders uses
        // them.
        initBusinessType();
        loadOrders(""); // always clear the keyword after returning the form.
    }

}
