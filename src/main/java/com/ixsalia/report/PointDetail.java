/*
 * Shows the details of one member point change, read from a map stored in SettingsStore. onCreate
 * picks the storage key from the ListName intent extra and loads the map. Only then does it call
 * bindViews, which fills every text view from that map, followed by bindListeners. The help button
 * is hidden, and only the back button gets a listener.
 */
package com.ixsalia.report;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.MResource;
import com.ixsalia.util.SettingsStore;

import java.util.HashMap;

/**
 * 会员详细
 */
public class PointDetail extends Activity {
	private TextView memberNameText;
	private TextView memberTypeText;
	private TextView memberNumberText;
	private TextView contactPhoneText;
	private TextView changeTimeText;
	private TextView beforePointText;
	private TextView operatorText;
	private TextView pointsChangeText;
	private TextView afterPointText;
	/**
	 * Set in onCreate before bindViews runs. bindViews reads it directly, so if no stored object
	 * is found, the screen fails with NullPointerException.
	 */
	private HashMap<String, Object> detailData;
	private Button backButton;
	private Button helpButton;
	/**
	 * Name of the list the detail was opened from, passed in as the ListName extra.
	 */
	private String listName = "";

	View.OnClickListener backListener = new PointDetailBackClickListener(this);

	private void bindViews() {
		
		memberNameText = (TextView) findViewById(MResource.getIdByName(this, "id", "mc_MemberName"));
		memberTypeText = (TextView) findViewById(MResource.getIdByName(this, "id", "mc_member_type"));
		memberNumberText = (TextView) findViewById(MResource.getIdByName(this, "id", "mc_member_number"));
		contactPhoneText = (TextView) findViewById(R.id.mc_contact_phone);
		changeTimeText = (TextView) findViewById(MResource.getIdByName(this, "id", "mp_change_time"));
		beforePointText = (TextView) findViewById(MResource.getIdByName(this, "id", "mp_before_change_point"));
		operatorText  = (TextView) findViewById(MResource.getIdByName(this, "id", "mp_operator"));
		pointsChangeText  = (TextView) findViewById(MResource.getIdByName(this, "id", "mp_points_change"));
		afterPointText  = (TextView) findViewById(MResource.getIdByName(this, "id", "mp_after_change_point"));
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		
		helpButton.setVisibility(View.GONE);
		
		TextView txtTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
		txtTitle.setText(R.string.mp_detail_title_txt);
		
		// Each field shows an empty string when its key is absent or maps to null, and otherwise
		// the value's toString, so numbers appear without decimal formatting.
		memberNameText.setText(detailData.get("sBPartnerName") == null ? "" :  detailData.get("sBPartnerName").toString());
		memberTypeText.setText(detailData.get("sBPartnerTypeName") == null ? "" :  detailData.get("sBPartnerTypeName").toString());
		memberNumberText.setText(detailData.get("sBPartnerNumber") == null ? "" : detailData.get("sBPartnerNumber").toString());
		contactPhoneText.setText(detailData.get("sBPartnerMobile") == null ? "" : detailData.get("sBPartnerMobile").toString());
		System.out.println(detailData.get("sBPartnerMobile") == null ? "" : detailData.get("sBPartnerMobile").toString());
		changeTimeText.setText(detailData.get("sDateTime") == null ? "" : detailData.get("sDateTime").toString());
		beforePointText.setText(detailData.get("fOldPoint") == null ? "" : detailData.get("fOldPoint").toString());
		operatorText.setText(detailData.get("sOperator") == null ? "" : detailData.get("sOperator").toString());
		pointsChangeText.setText(detailData.get("fChangePoint") == null ? "" : detailData.get("fChangePoint").toString());
		afterPointText.setText(detailData.get("fNewPoint") == null ? "" : detailData.get("fNewPoint").toString());
		
	}

	private void bindListeners() {
		//titleBack
		backButton.setOnClickListener(backListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.report_point_detail);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		// getStringExtra returns null when the extra is absent. The comparison below puts the
		// literal first, so a null name falls to the else branch.
		listName = getIntent().getStringExtra("ListName");

		// Details opened from the member list use one stored key; any other or missing list name
		// uses a second fixed key. Each branch closes its store right after reading.
		if("orderMemberLv".equals(listName)){
			SettingsStore settingsStore = new SettingsStore(this);
			detailData = (HashMap<String, Object>) settingsStore.getObject("MC-DETAIL-ORDER-MEMBER");
			settingsStore.close();
		}else{
			
			SettingsStore settingsStore = new SettingsStore(this);
			detailData = (HashMap<String, Object>) settingsStore.getObject("MC-20140214");
			settingsStore.close();
			
		}
		
		// Must follow the load above, because bindViews fills the views from detailData.
		bindViews();
		bindListeners();
	}
}
