/*
 * Shows member charge records stored as a list of maps in SettingsStore, with a record count, a
 * received total and an increment total above the list. onCreate loads the list under a fixed key,
 * binds views and listeners, then calls populateList to sum the rows and attach a SimpleAdapter.
 * Each row's keys must match the adapter's from-array and the two summed fields. The help button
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
import com.ixsalia.util.MResource;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberChargeReport extends Activity
{
    private Button backButton;
    private Button helpButton;
    private ListView listView;
    /**
     * Each map must hold fReceived and fIncrementAmount values whose toString parses as a double,
     * or populateList throws.
     */
    ArrayList<HashMap<String, Object>> members;
    private TextView chargeLogView;
    private TextView totalAmountView;
    private TextView totalIncrementView;
    View.OnClickListener backClickListener;
    View.OnClickListener helpClickListener;
    AdapterView.OnItemClickListener itemClickListener;
    
    public MemberChargeReport() {
        this.members = new ArrayList<HashMap<String, Object>>();
        this.backClickListener = new MemberChargeCloseListener(this);
        this.helpClickListener = new MemberChargeNoOpListener(this);
        this.itemClickListener = new MemberChargeItemClickListener(this);
    }
    
    private void bindViews() {
        // These view ids are looked up by name at run time through MResource, while the title bar
        // ids come from R directly.
        this.chargeLogView = (TextView)this.findViewById(MResource.getResourceId(this, "id", "mc_summary_charge_log_txt"));
        this.totalAmountView = (TextView)this.findViewById(MResource.getResourceId(this, "id", "mc_summary_total_amount"));
        this.totalIncrementView = (TextView)this.findViewById(MResource.getResourceId(this, "id", "mc_total_increment_amount_titlebar"));
        this.backButton = (Button)this.findViewById(R.id.ui_titlebar_back_btn);
        this.helpButton = (Button)this.findViewById(R.id.ui_titlebar_help_btn);
        this.helpButton.setVisibility(View.GONE);
        ((TextView)this.findViewById(R.id.ui_titlebar_txt)).setText(R.string.mc_titlebar_title_txt);
        this.listView = (ListView)this.findViewById(MResource.getResourceId(this, "id", "mc_lv"));
    }
    
    private void bindListeners() {
        this.backButton.setOnClickListener(this.backClickListener);
        this.helpButton.setOnClickListener(this.helpClickListener);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }
    
    /**
     * Sums both fields across all rows. For example, fReceived values "10.5" and "4" give 14.5. A
     * missing key gives null and throws at toString, and text that is not a number throws at
     * Double.valueOf.
     */
    public void populateList() {
        double totalIncrement = 0.0;
        double totalReceived = 0.0;
        for (int i = 0; i < this.members.size(); ++i) {
            totalReceived += Double.valueOf(this.members.get(i).get("fReceived").toString());
            totalIncrement += Double.valueOf(this.members.get(i).get("fIncrementAmount").toString());
        }
        this.chargeLogView.setText(String.valueOf(this.members.size()));
        // String.valueOf prints the raw double, so 14.5 shows as "14.5". The consume and summary
        // reports use NumberUtil.formatDecimal instead.
        this.totalAmountView.setText(String.valueOf(totalReceived));
        this.totalIncrementView.setText(String.valueOf(totalIncrement));
        // Keys and view ids pair by position. For example, fNewAmount fills mc_new_amount and
        // fReceived fills mc_charge_amount.
        final SimpleAdapter simpleAdapter = new SimpleAdapter(this, this.members, MResource.getResourceId(this, "layout", "report_member_charge_list_item"), new String[] { "sBPartnerNumber", "sBPartnerName", "time", "sBPartnerTypeName", "fNewAmount", "fOldAmount", "fIncrementAmount", "fReceived" }, new int[] { MResource.getResourceId(this, "id", "mc_member_number"), MResource.getResourceId(this, "id", "mc_member_name"), MResource.getResourceId(this, "id", "mc_time"), MResource.getResourceId(this, "id", "mc_member_type"), MResource.getResourceId(this, "id", "mc_new_amount"), MResource.getResourceId(this, "id", "mc_old_amount"), MResource.getResourceId(this, "id", "mc_charge_increment_amount"), MResource.getResourceId(this, "id", "mc_charge_amount") });
        this.listView.setAdapter(simpleAdapter);
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.report_member_charge);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        // The cast is unchecked. populateList calls size on this list, so a null result would
        // throw there.
        this.members = (ArrayList<HashMap<String, Object>>)new SettingsStore(this).loadValue("MC-1371001-20140324162047");
        this.bindViews();
        this.bindListeners();
        this.populateList();
    }
}
