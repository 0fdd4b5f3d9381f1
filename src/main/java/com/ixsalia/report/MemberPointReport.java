/*
 * Shows a list of member point change records, loaded from a list stored in SettingsStore under a
 * fixed key, with a record count and a net points total above it. onCreate loads the records, then
 * calls bindViews, bindListeners and updateSummary in that order, because updateSummary writes to
 * the views that bindViews finds. The help button is hidden, though it still gets a listener.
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

/**
 * 会员积分报表
 */
public class MemberPointReport extends Activity {
	private TextView summaryLogText;
	private TextView actualPointsChangeText;
	private Button backButton;
	private Button helpButton;
	private ListView pointListView;
	
	/**
	 * Replaced in onCreate by the stored object, which must be an ArrayList or the cast throws
	 * ClassCastException.
	 */
	ArrayList<HashMap<String, Object>> records = new ArrayList<HashMap<String, Object>>();

	View.OnClickListener backListener = new MemberPointReportBackClickListener(this);
	View.OnClickListener helpListener = new MemberPointReportFilterClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new MemberPointReportItemClickListener(this);

	private void bindViews() {
		summaryLogText= (TextView) findViewById(MResource.getIdByName(this, "id", "mp_summary_log"));
		actualPointsChangeText= (TextView) findViewById(MResource.getIdByName(this, "id", "mp_actual_points_change"));
		backButton = (Button) findViewById(MResource.getIdByName(this, "id", "ui_titlebar_back_btn"));
		helpButton = (Button) findViewById(MResource.getIdByName(this, "id", "ui_titlebar_help_btn"));
		pointListView = (ListView) findViewById(MResource.getIdByName(this, "id", "mp_lv"));
		
		helpButton.setVisibility(View.GONE);
		
		TextView txtTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
		txtTitle.setText(R.string.MemberPointDetail_list);
	}

	private void bindListeners() {
		//titleBack
		backButton.setOnClickListener(backListener);
		helpButton.setOnClickListener(helpListener);
		pointListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Adds fChangePoint only for records whose nChargeType equals one of two type codes; other
	 * records count toward the record total but not toward the points. For example, matching
	 * changes of 5 and -2 plus a non-matching 3 show 3 records and a total of 3, formatted to
	 * PosSettings.decimalPlaces.
	 */
	public void updateSummary(){
		double totalChange = 0;
		
		for (int i = 0; i < records.size(); i++) {
			// Values are read with toString, so a record without nChargeType, or a matching record
			// without fChangePoint, throws NullPointerException.
			if("370001".equals(records.get(i).get("nChargeType").toString())){
				totalChange += Double.valueOf(records.get(i).get("fChangePoint").toString());
			}

			if("370002".equals(records.get(i).get("nChargeType").toString())){
				totalChange += Double.valueOf(records.get(i).get("fChangePoint").toString());
			}
		}

		summaryLogText.setText(records.size() + "");
		actualPointsChangeText.setText(NumberUtil.formatDecimal(totalChange, PosSettings.decimalPlaces));

		// Each key fills the view at the same index in the id array.
		SimpleAdapter itemDateList = new SimpleAdapter(this, records,
				MResource.getIdByName(this, "layout", "report_member_point_list_item"),
				new String[] {
					"sBPartnerNumber", "sBPartnerName", "sDateTime", "sBPartnerTypeName", "sOperator", "fChangePoint"
			},
				new int[] {
					MResource.getIdByName(this, "id", "mc_member_number"),
					MResource.getIdByName(this, "id", "mc_member_name"),
					MResource.getIdByName(this, "id", "mc_time"),
					MResource.getIdByName(this, "id", "mc_member_type"),
					MResource.getIdByName(this, "id", "mp_operator"),
					MResource.getIdByName(this, "id", "mp_points_change")
			});

		pointListView.setAdapter(itemDateList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.report_member_point);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		// Loaded before bindViews. The key is fixed, so every launch shows the same stored list.
		records = (ArrayList<HashMap<String, Object>>) new SettingsStore(this).getObject("MC-1371001-20140324162047");

		bindViews();
		bindListeners();
		updateSummary();
	}
}
