/*
 * Lists consumption records with a total. loadData asks BPartnerChargeDoc twice with the same
 * filters. First it gets a cursor, which it walks to sum the amounts and to choose between the
 * list and the empty notice. Then it gets the SQL and arguments that PosAutoListView runs itself
 * to fill rows through MemberConsumeRecordAdapter. The filters come from the intent's member id
 * when the stored query type is 1, and from the filter screen's result in onActivityResult. A
 * static needRefresh flag lets other code ask for a reload on the next onResume.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.BPartnerChargeDoc;
import com.ixsalia.report.FilterActivity20150320;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.listview.AutoListViewAdapter;
import com.ixsalia.ui.listview.PosAutoListView;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

public class MemberConsumeRecord extends ActivityRoot {

    /**
     * Static, so it is shared by every instance and can be set while this screen is in the
     * background; onResume reloads and clears it.
     */
    private static boolean needRefresh = false;

    private TextView titleView;
    private Button backButton;
    private Button helpButton;
    private LinearLayout totalLayout;
    private LinearLayout contentLayout;
    private TextView totalAmountView;
    private TextView incrementAmountView;
    private TextView noMemberView;

    PosAutoListView listView;
    private AutoListViewAdapter adapter;

    /**
     * Null until a filter result arrives. After that, index 0 holds the from time and index 1 the
     * to time, both as decimal strings of longs.
     */
    private String[] dateRange = null;

    private String memberFilter;
    private String memberId;

    private String memberKey;
    private String[] memberIds = { "370005" };
    private String searchKey = null;
    /**
     * Read from SettingsStore in onCreate. 1 filters by the member id from the intent; 0 lets the
     * filter screen's member filter apply.
     */
    int queryType;

    public static void setNeedRefresh(boolean needRefresh) {
        MemberConsumeRecord.needRefresh = needRefresh;
    }

    public static boolean isNeedRefresh() {
        return needRefresh;
    }

    protected void initViews() {
        titleView = (TextView) findViewById(R.id.ui_titlebar_txt);
        titleView.setText(getString(R.string.mc_consume_record_titlebar_title_txt));
        backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
        listView = (PosAutoListView) findViewById(R.id.lvCharge);
        listView.addExtraHeader(R.layout.pos_member_consume_summary_list_item_head);

        noMemberView = (TextView) findViewById(R.id.tvNoMember);
        contentLayout = (LinearLayout) findViewById(R.id.mc_ll);

        totalLayout = (LinearLayout) listView.findViewById(R.id.llTotalAmount);
        totalAmountView = (TextView) listView.findViewById(R.id.mc_summary_total_amount);
        incrementAmountView = (TextView) listView.findViewById(R.id.mc_total_increment_amount_titlebar);
    }

    protected void bindListeners() {
        backButton.setOnClickListener(backClickListener);
        listView.setOnItemClickListener(itemClickListener);
        helpButton.setOnClickListener(helpClickListener);
    }

    protected void loadData() {
        listView.initData();

        BPartnerChargeDoc charge = new BPartnerChargeDoc(this);

        Cursor cur = charge.queryChargeDocCursor(dateRange, memberKey, memberIds, memberId, searchKey, memberFilter);
        int cursorCount = cur.getCount();
        double chargeSum = 0;
        if (cur != null) {
            // consumption is stored as negative charge amounts
            while (cur.moveToNext()) {
                // Negating makes the total positive: rows of -20 and -30 give a chargeSum of 50.
                chargeSum += -cur.getDouble(cur.getColumnIndex("fChargeAmount"));
            }
        }
        // The count decides which is visible: the empty notice, or the list with its total header.
        if (cursorCount == 0) {
            noMemberView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            totalLayout.setVisibility(View.GONE);
        } else if (cursorCount > 0) {
            noMemberView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            totalLayout.setVisibility(View.VISIBLE);
        }
        cur.close();
        totalAmountView.setText("" + TextUtil.formatTenThousand("" + chargeSum, 50, this));

        // Built from the same six filter values as the summed cursor; the list view runs it with
        // charge.getArgs() to load its rows.
        String sql = charge.queryChargeDocSql(dateRange, memberKey, memberIds, memberId, searchKey, memberFilter);

        String[] from = { "nOperationTime", "sBPartnerNumber", "sBPartnerName", "fChargeAmount" };
        listView.setData(this, sql, charge.getArgs(), from);

        adapter = new MemberConsumeRecordAdapter(this, this, listView.getList(),
                R.layout.pos_member_consume_summary_list_item, from, new int[] {
                        R.id.mc_date, R.id.tvMemberNumber, R.id.tvMemberName,
                        R.id.mc_summary_amount });
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 0 with data counts as a filter result. The bundle gives the date
        // range and user id as longs, and each is turned into a string.
        if (resultCode == 0 && data != null) {
            Bundle bunde = data.getExtras();
            if (dateRange == null) {
                dateRange = new String[2];
            }
            dateRange[1] = "" + bunde.getLong("nToDate");
            dateRange[0] = "" + bunde.getLong("nFromDate");
            memberKey = "" + bunde.getLong("nUserID");
            // The member filter is taken only when queryType is 0; with queryType 1 the member id
            // from the intent stays the filter.
            if (queryType == 0) {
                memberFilter = bunde.getString("sMemberFilter");
            }
            System.out.println("sMemberFilter=" + memberFilter);
            System.out.println("" + memberKey);
            // A to-date of 0 leaves the current list as it is instead of reloading.
            if (Long.parseLong(dateRange[1]) != 0) {
                loadData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.pos_member_consume_summary);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui__filter_titlebar);
        Bundle bunde = this.getIntent().getExtras();

        SettingsStore settings = new SettingsStore(this);
        queryType = settings.getQueryType();
        // Login mode is reset to 0 and committed every time this screen is created.
        settings.setLoginMode(0);
        settings.commit();
        // Only queryType 1 reads "_id" from the extras; otherwise memberId stays null.
        if (queryType == 1) {
            memberId = "" + bunde.getLong("_id");
        }

        initViews();
        bindListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The shared filter state of FilterActivity20150320 is reset when this screen goes, and
        // the list view is closed before the activity's own teardown.
        FilterActivity20150320.resetFilter();
        listView.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload once when asked, then clear the flag so that later resumes do not reload again.
        if (needRefresh) {
            loadData();
            setNeedRefresh(false);
        }
    }

    /**
     * These listener fields are built during instance initialisation, before onCreate, and only
     * keep this activity; bindListeners attaches them to the views.
     */
    View.OnClickListener backClickListener = new MemberConsumeRecordCloseListener(this);

    View.OnClickListener helpClickListener = new MemberConsumeRecordFilterClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new MemberConsumeRecordItemClickListener(this);
}
