/*
 * Lists member consumption records read from the same SettingsStore key as the charge report, with
 * a record count and two totals above the list. onCreate loads the stored list, binds views and
 * listeners, then calls populateList to sum the rows and attach a SimpleAdapter. The help button
 * is hidden.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.util.MResource;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberConsumeReport extends Activity
{
    private Button backButton;
    private Button helpButton;
    private ListView listView;
    ArrayList<HashMap<String, Object>> members;
    private TextView chargeLogView;
    private TextView totalAmountView;
    /**
     * Shows the sum of every row's fIncrementAmount value.
     */
    private TextView totalDiscountView;
    View.OnClickListener backClickListener;
    View.OnClickListener helpClickListener;
    AdapterView.OnItemClickListener itemClickListener;
    
    public MemberConsumeReport() {
        this.members = new ArrayList<HashMap<String, Object>>();
        this.backClickListener = new MemberConsumeReportCloseListener(this);
        this.helpClickListener = new MemberConsumeReportBlankClickListener(this);
        this.itemClickListener = new MemberConsumeReportItemClickListener(this);
    }
    
    private void bindViews() {
        this.chargeLogView = (TextView)this.findViewById(MResource.getResourceId(this, "id", "mc_summary_charge_log_txt"));
        this.totalAmountView = (TextView)this.findViewById(MResource.getResourceId(this, "id", "mc_summary_total_amount"));
        this.totalDiscountView = (TextView)this.findViewById(MResource.getResourceId(this, "id", "mconsume_total_discount"));
        this.backButton = (Button)this.findViewById(R.id.ui_titlebar_back_btn);
        this.helpButton = (Button)this.findViewById(R.id.ui_titlebar_help_btn);
        this.helpButton.setVisibility(View.GONE);
        ((TextView)this.findViewById(R.id.ui_titlebar_txt)).setText(R.string.mconsume_titlebar_title_txt);
        this.listView = (ListView)this.findViewById(MResource.getResourceId(this, "id", "mc_lv"));
    }
    
    private void bindListeners() {
        this.backButton.setOnClickListener(this.backClickListener);
        this.helpButton.setOnClickListener(this.helpClickListener);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }
    
    /**
     * Each row must carry fReceived and fIncrementAmount as text that parses as a double. For
     * example, rows with fReceived "8" and "2.5" give 10.5. A missing key throws at toString.
     */
    public void populateList() {
        double totalIncrement = 0.0;
        double totalReceived = 0.0;
        for (int i = 0; i < this.members.size(); ++i) {
            totalReceived += Double.valueOf(this.members.get(i).get("fReceived").toString());
            totalIncrement += Double.valueOf(this.members.get(i).get("fIncrementAmount").toString());
        }
        this.chargeLogView.setText(String.valueOf(this.members.size()));
        // Both totals go through NumberUtil.formatDecimal with PosSettings.decimalPlaces, unlike
        // the raw String.valueOf used by the charge report.
        this.totalAmountView.setText(NumberUtil.formatDecimal(totalReceived, PosSettings.decimalPlaces));
        this.totalDiscountView.setText(NumberUtil.formatDecimal(totalIncrement, PosSettings.decimalPlaces));
        // Keys and view ids pair by position. For example, fChargeAmount fills mc_charge_amount
        // and fReceived fills mc_received_amount.
        final SimpleAdapter simpleAdapter = new SimpleAdapter(this, this.members, MResource.getResourceId(this, "layout", "report_member_consume_list_item"), new String[] { "sBPartnerNumber", "sBPartnerName", "time", "sBPartnerTypeName", "fIncrementAmount", "fChargeAmount", "fReceived" }, new int[] { MResource.getResourceId(this, "id", "mc_member_number"), MResource.getResourceId(this, "id", "mc_member_name"), MResource.getResourceId(this, "id", "mc_time"), MResource.getResourceId(this, "id", "mc_member_type"), MResource.getResourceId(this, "id", "mc_charge_increment_amount"), MResource.getResourceId(this, "id", "mc_charge_amount"), MResource.getResourceId(this, "id", "mc_received_amount") });
        this.listView.setAdapter(simpleAdapter);
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.report_member_consume);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        // The cast is unchecked. populateList calls size on this list, so a null result would
        // throw there.
        this.members = (ArrayList<HashMap<String, Object>>)new SettingsStore(this).loadValue("MC-1371001-20140324162047");
        this.bindViews();
        this.bindListeners();
        this.populateList();
    }
}
