/*
 * Shows one member charge record that an earlier screen saved in SettingsStore. onCreate reads the
 * "ListName" extra and uses it to pick the stored key, then casts the stored object to a map.
 * initViews then binds the views and copies the map's values into them. The map has to be loaded
 * before initViews runs, because every field is filled from it. addListeners comes last and wires
 * the back button.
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
 * 充值详情
 * 
 * ListName 为 orderMemberLv 时，$DetailMap 从 MC-DETAIL-ORDER-MEMBER 读取，键：mc_member_name、mc_member_type、mc_member_number、mc_time
 * 、mc_user_name、mc_member_phone、 mc_old_amount、mc_charge_amount、mc_charge_increment_amount、mc_new_amount；
 * 否则从 MC-20140214 读取。
 * 
 */
public class ChargeDetail extends Activity {

	/**
	 * Each of these views is filled exactly once, in initViews, and nothing updates it afterwards.
	 */
	private TextView memberNameView;
	private TextView memberTypeView;
	private TextView memberNumberView;
	private TextView timeView;
	private TextView userNameView;
	private TextView phoneView;
	private TextView oldAmountView;
	private TextView chargeAmountView;
	private TextView incrementAmountView;
	private TextView newAmountView;
	private Button backButton;
	private Button helpButton; // 标题隐藏的按钮

	/**
	 * Must be non-null when initViews runs, because every field lookup calls get on it.
	 */
	private HashMap<String, Object> DetailMap;

	/**
	 * "orderMemberLv" selects the mc_ key set. Any other value, including null when the extra is
	 * missing, selects the sBPartner/f key set.
	 */
	private String listName = "";

	/** 充值详情返回监听 */
	View.OnClickListener backListener = new ChargeDetailCloseListener(this);

	/**
	 * bind the views
	 */
	private void initViews() {

		// Ids are resolved by resource name at runtime. The phone view's id is "mc_contact_phone",
		// although the map key is "mc_member_phone".
		memberNameView = (TextView) findViewById(MResource.getIdByName(this, "id",
				"mc_MemberName"));
		memberTypeView = (TextView) findViewById(MResource.getIdByName(this, "id",
				"mc_member_type"));
		memberNumberView = (TextView) findViewById(MResource.getIdByName(this, "id",
				"mc_member_number"));
		timeView = (TextView) findViewById(MResource.getIdByName(this, "id", "mc_time"));
		userNameView = (TextView) findViewById(MResource.getIdByName(this, "id",
				"mc_user_name"));
		phoneView = (TextView) findViewById(MResource.getIdByName(this, "id",
				"mc_contact_phone"));

		oldAmountView = (TextView) findViewById(MResource.getIdByName(this, "id",
				"mc_old_amount"));
		chargeAmountView = (TextView) findViewById(MResource.getIdByName(this, "id",
				"mc_charge_amount"));
		incrementAmountView = (TextView) findViewById(MResource.getIdByName(this, "id",
				"mc_charge_increment_amount"));
		newAmountView = (TextView) findViewById(MResource.getIdByName(this, "id",
				"mc_new_amount"));

		// These title bar views come from the custom title layout installed in onCreate, so they
		// exist only after setFeatureInt.
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpButton.setVisibility(View.GONE);

		((TextView) findViewById(R.id.ui_titlebar_txt))
				.setText(R.string.mc_charge_title_txt);

		// In each field, a missing key or a null value shows "", and any other value shows its
		// toString(). For example, a Double 100.0 under mc_old_amount shows "100.0".
		if ("orderMemberLv".equals(listName)) {
			memberNameView
					.setText(DetailMap.get("mc_member_name") == null ? "" : DetailMap
							.get("mc_member_name").toString());
			memberTypeView
					.setText(DetailMap.get("mc_member_type") == null ? ""
							: DetailMap.get("mc_member_type").toString());
			memberNumberView.setText(DetailMap.get("mc_member_number") == null ? ""
					: DetailMap.get("mc_member_number").toString());
			timeView.setText(DetailMap.get("mc_time") == null ? "" : DetailMap
					.get("mc_time").toString());
			userNameView.setText(DetailMap.get("mc_user_name") == null ? ""
					: DetailMap.get("mc_user_name").toString());
			phoneView.setText(DetailMap.get("mc_member_phone") == null ? ""
					: DetailMap.get("mc_member_phone").toString());

			oldAmountView
					.setText(DetailMap.get("mc_old_amount") == null ? ""
							: DetailMap.get("mc_old_amount").toString());
			chargeAmountView.setText(DetailMap.get("mc_charge_amount") == null ? ""
					: DetailMap.get("mc_charge_amount").toString());
			incrementAmountView.setText(DetailMap
					.get("mc_charge_increment_amount") == null ? ""
					: DetailMap.get("mc_charge_increment_amount").toString());
			newAmountView.setText(DetailMap.get("mc_new_amount") == null ? ""
					: DetailMap.get("mc_new_amount").toString());
		} else {
			memberNameView
					.setText(DetailMap.get("sBPartnerName") == null ? ""
							: DetailMap.get("sBPartnerName").toString());
			memberTypeView
					.setText(DetailMap.get("sBPartnerTypeName") == null ? ""
							: DetailMap.get("sBPartnerTypeName").toString());
			memberNumberView.setText(DetailMap.get("sBPartnerNumber") == null ? ""
					: DetailMap.get("sBPartnerNumber").toString());
			timeView.setText(DetailMap.get("time") == null ? "" : DetailMap
					.get("time").toString());
			userNameView.setText(DetailMap.get("sUserName") == null ? ""
					: DetailMap.get("sUserName").toString());
			phoneView.setText(DetailMap.get("sBPartnerMobile") == null ? ""
					: DetailMap.get("sBPartnerMobile").toString());
			System.out.println(DetailMap.get("sBPartnerMobile") == null ? ""
					: DetailMap.get("sBPartnerMobile").toString());
			oldAmountView.setText(DetailMap.get("fOldAmount") == null ? ""
					: DetailMap.get("fOldAmount").toString());
			// In this key set, the charge amount view shows the "fReceived" value.
			chargeAmountView.setText(DetailMap.get("fReceived") == null ? ""
					: DetailMap.get("fReceived").toString());
			incrementAmountView
					.setText(DetailMap.get("fIncrementAmount") == null ? ""
							: DetailMap.get("fIncrementAmount").toString());
			newAmountView.setText(DetailMap.get("fNewAmount") == null ? ""
					: DetailMap.get("fNewAmount").toString());
		}

	}

	/**
	 * bind the click listeners
	 */
	private void addListeners() {
		backButton.setOnClickListener(backListener);
	}

	/**
	 * do initialization
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android throws if content was
		// already added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.report_charge_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		// Returns null when the extra is absent; that case falls to the else branch below.
		listName = getIntent().getStringExtra("ListName");

		if ("orderMemberLv".equals(listName)) {
			SettingsStore store = new SettingsStore(this);
			// The cast is unchecked, so a stored object of another type fails with
			// ClassCastException at this assignment.
			DetailMap = (HashMap<String, Object>) store.getObject("MC-DETAIL-ORDER-MEMBER");
		} else {
			SettingsStore store = new SettingsStore(this);
			DetailMap = (HashMap<String, Object>) store.getObject("MC-20140214");
		}

		// Views are filled from DetailMap here, so this call must follow the load above.
		initViews();
		addListeners();
	}
}
