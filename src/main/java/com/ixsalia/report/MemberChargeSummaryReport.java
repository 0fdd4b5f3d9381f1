/*
 * Summarises member charges over a date range in two tabbed lists, one grouped by date and one by
 * member, both built from BPartnerChargeDoc queries. onCreate binds views, sets a default range
 * ending now and calls loadData. loadData queries both groupings, gives each list a SimpleAdapter
 * and fills the count and total labels. The date list starts visible. A filter screen returns a
 * new range, user and partner to onActivityResult, which stores them as strings and reloads. Tab
 * buttons and list items go to listener classes that take this activity, and selectTab swaps the
 * selected and unselected tab backgrounds.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.BPartnerChargeDoc;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.util.MResource;
import com.ixsalia.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberChargeSummaryReport extends Activity
{
    ArrayList<HashMap<String, Object>> memberRows;
    ArrayList<HashMap<String, Object>> timeRows;
    public ListView orderTimeList;
    public ListView orderMemberList;
    private Button orderTimeButton;
    private Button orderMemberButton;
    TextView countView;
    TextView totalReceivedView;
    TextView totalIncrementView;
    private Button backButton;
    private Button helpButton;
    private String needsReload;
    View.OnClickListener backClickListener;
    View.OnClickListener helpClickListener;
    /**
     * Chooses which list's row count loadData shows in countView. It starts false, so the date
     * list's count is shown.
     */
    boolean isMemberMode;
    View.OnClickListener timeTabClickListener;
    View.OnClickListener memberTabClickListener;
    AdapterView.OnItemClickListener timeItemClickListener;
    AdapterView.OnItemClickListener memberItemClickListener;
    /**
     * Index 0 holds the start and index 1 the end, both as millisecond values in string form,
     * passed as they are to both queries.
     */
    String[] dateRange;
    String userId;
    String bpartnerId;
    /**
     * Set just before each query: "date" for the date grouping and "nBPartnerID" for the member
     * grouping.
     */
    private String sortKey;
    
    public MemberChargeSummaryReport() {
        this.memberRows = new ArrayList<HashMap<String, Object>>();
        this.timeRows = new ArrayList<HashMap<String, Object>>();
        this.dateRange = null;
        this.userId = null;
        this.bpartnerId = null;
        this.sortKey = null;
        this.backClickListener = new MemberChargeSummaryCloseListener(this);
        this.helpClickListener = new MemberChargeSummaryFilterListener(this);
        this.isMemberMode = false;
        this.timeTabClickListener = new MemberChargeSummaryTableListener(this);
        this.memberTabClickListener = new MemberChargeSummaryChartListener(this);
        this.timeItemClickListener = new MemberChargeSummaryDetailListener(this);
        this.memberItemClickListener = new MemberChargeSummaryPartnerListener(this);
    }
    
    private void bindViews() {
        this.countView = (TextView)this.findViewById(MResource.getResourceId(this, "id", "mc_summary_charge_log_txt"));
        this.totalReceivedView = (TextView)this.findViewById(MResource.getResourceId(this, "id", "mc_summary_total_amount"));
        this.totalIncrementView = (TextView)this.findViewById(MResource.getResourceId(this, "id", "mc_total_increment_amount_titlebar"));
        this.orderTimeButton = (Button)this.findViewById(MResource.getResourceId(this, "id", "mc_order_time_btn"));
        this.orderMemberButton = (Button)this.findViewById(MResource.getResourceId(this, "id", "mc_order_member_btn"));
        this.orderTimeList = (ListView)this.findViewById(MResource.getResourceId(this, "id", "mc_orderTimeLv"));
        this.orderMemberList = (ListView)this.findViewById(MResource.getResourceId(this, "id", "mc_orderMemberLv"));
        this.backButton = (Button)this.findViewById(R.id.ui_titlebar_back_btn);
        this.helpButton = (Button)this.findViewById(R.id.ui_titlebar_help_btn);
        this.helpButton.setText(R.string.statistics_query_string);
        ((TextView)this.findViewById(R.id.ui_titlebar_txt)).setText(R.string.MemberChargeSummary_list);
    }
    
    /**
     * Only the two tab ids change anything; any other id leaves both backgrounds as they are. The
     * clicked button is found by id, and the other one is taken from its field.
     */
    final void selectTab(final int buttonId) {
        final Button button = (Button)this.findViewById(buttonId);
        switch (buttonId) {
            case R.id.mc_order_time_btn: {
                button.setBackgroundResource(R.drawable.main_bottom_selected);
                this.orderMemberButton.setBackgroundResource(R.drawable.main_bottom_unselected);
                break;
            }
            case R.id.mc_order_member_btn: {
                button.setBackgroundResource(R.drawable.main_bottom_selected);
                this.orderTimeButton.setBackgroundResource(R.drawable.main_bottom_unselected);
                break;
            }
        }
    }
    
    private void bindListeners() {
        this.backButton.setOnClickListener(this.backClickListener);
        this.helpButton.setOnClickListener(this.helpClickListener);
        this.orderTimeButton.setOnClickListener(this.timeTabClickListener);
        this.orderMemberButton.setOnClickListener(this.memberTabClickListener);
        this.orderTimeList.setOnItemClickListener(this.timeItemClickListener);
        this.orderMemberList.setOnItemClickListener(this.memberItemClickListener);
    }
    
    private void loadData() {
        int size = 0;
        this.sortKey = "date";
        final BPartnerChargeDoc bPartnerChargeDoc = new BPartnerChargeDoc(this);
        // Both queries get the same range, user, partner and fixed code array; only sortKey
        // differs between them.
        this.timeRows = bPartnerChargeDoc.getDailyChargeSummary(this.dateRange, this.userId, new String[] { "370004" }, this.bpartnerId, this.sortKey);
        double timeIncrement = 0.0;
        double timeReceived = 0.0;
        for (int i = 0; i < this.timeRows.size(); ++i) {
            timeReceived += Double.valueOf(this.timeRows.get(i).get("fReceivedAmount").toString());
            timeIncrement += Double.valueOf(this.timeRows.get(i).get("fIncrementAmount").toString());
        }
        // These labels are set again from the member totals further down, so the values finally
        // shown are the member sums.
        this.totalReceivedView.setText(NumberUtil.formatDecimal(timeReceived, PosSettings.decimalPlaces));
        this.totalIncrementView.setText(NumberUtil.formatDecimal(timeIncrement, PosSettings.decimalPlaces));
        this.orderTimeList.setAdapter(new SimpleAdapter(this, this.timeRows, R.layout.report_charge_summary_list_item, new String[] { "date", "fReceivedAmount", "fIncrementAmount" }, new int[] { MResource.getResourceId(this, "id", "mc_date"), MResource.getResourceId(this, "id", "mc_summary_amount"), MResource.getResourceId(this, "id", "mc_summary_increment_amout") }));
        this.sortKey = "nBPartnerID";
        this.memberRows = bPartnerChargeDoc.getCustomerChargeSummary(this.dateRange, this.userId, new String[] { "370004" }, this.bpartnerId, this.sortKey);
        // The helper is closed after both queries. The sums that follow read only the returned
        // in-memory lists.
        bPartnerChargeDoc.close();
        double memberIncrement = 0.0;
        double memberReceived = 0.0;
        for (int j = 0; j < this.memberRows.size(); ++j) {
            memberReceived += Double.valueOf(this.memberRows.get(j).get("fReceivedAmount").toString());
            memberIncrement += Double.valueOf(this.memberRows.get(j).get("fIncrementAmount").toString());
        }
        // For example, with 5 date rows, 3 member rows and isMemberMode false, countView shows 5.
        if (this.isMemberMode) {
            if (this.memberRows != null) {
                size = this.memberRows.size();
            }
        }
        else if (this.timeRows != null) {
            size = this.timeRows.size();
        }
        this.countView.setText(String.valueOf(size));
        this.totalReceivedView.setText(NumberUtil.formatDecimal(memberReceived, PosSettings.decimalPlaces));
        this.totalIncrementView.setText(NumberUtil.formatDecimal(memberIncrement, PosSettings.decimalPlaces));
        System.out.println(this.memberRows);
        // The member list reuses the date list's item layout, so the member name fills the mc_date
        // view.
        this.orderMemberList.setAdapter(new SimpleAdapter(this, this.memberRows, R.layout.report_charge_summary_list_item, new String[] { "sBPartnerName", "fReceivedAmount", "fIncrementAmount" }, new int[] { MResource.getResourceId(this, "id", "mc_date"), MResource.getResourceId(this, "id", "mc_summary_amount"), MResource.getResourceId(this, "id", "mc_summary_increment_amout") }));
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        System.out.println(String.valueOf(resultCode) + "=resultCode");
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts on result code 0 with an intent. Missing extras would throw at getLong.
        if (resultCode == 0 && intent != null) {
            final Bundle extras = intent.getExtras();
            if (this.dateRange == null) {
                this.dateRange = new String[2];
            }
            this.dateRange[1] = new StringBuilder(String.valueOf(extras.getLong("nToDate"))).toString();
            this.dateRange[0] = new StringBuilder(String.valueOf(extras.getLong("nFromDate"))).toString();
            this.userId = new StringBuilder(String.valueOf(extras.getLong("nUserID"))).toString();
            this.bpartnerId = new StringBuilder(String.valueOf(extras.getLong("nBpartnerID"))).toString();
            // An end date of 0 skips the reload, so both lists keep their previous data. The new
            // range, user and partner are still stored for the next load.
            if (Long.parseLong(this.dateRange[1]) != 0L) {
                this.loadData();
            }
        }
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.report_member_charge_summary);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        this.bindViews();
        this.bindListeners();
        final SettingsStore settingsStore = new SettingsStore(this);
        // Reads the reload setting before the store is closed at the end of onCreate.
        this.needsReload = settingsStore.getNeedsReload();
        this.dateRange = new String[2];
        // default range: the last 30 days
        this.dateRange[0] = new StringBuilder(String.valueOf(System.currentTimeMillis() - 2592000000L)).toString();
        this.dateRange[1] = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
        this.loadData();
        // The date tab is shown first and the member tab is hidden. This
        // matches isMemberMode being false.
        this.orderTimeList.setVisibility(View.VISIBLE);
        this.orderMemberList.setVisibility(View.GONE);
        settingsStore.close();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume under the same page name.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ixsalia_android_member_charge_summary_report_activity");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ixsalia_android_member_charge_summary_report_activity");
    }
}
