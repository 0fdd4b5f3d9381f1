/*
 * Shows the details of one consume record, selected by the long "_id" extra, read from the same
 * charge document data as the charge detail screen. loadRecord reads the member mode and one row,
 * and shows the member block only in mode 0. It fills each non-null field through TextUtil or
 * DateUtil formatters. It also stores the row's sText and a type code derived from the sign of the
 * charge amount in package-visible fields. A click listener sits on the consume detail block, and
 * onResume closes the screen whenever MemberConsumeRecord reports a pending refresh.
 */
package com.ixsalia.member;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.BPartnerChargeDoc;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.DateUtil;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

/**
 * 会员消费记录详细信息界面
 */
public class MemberConsumeDetailRecord extends ActivityRoot {

	private Button backButton;
	private Button helpButton;
	private TextView oldAmountText;
	private TextView chargeAmountText;
	private TextView newAmountText;
	private TextView timeText;
	private TextView userNameText;

	private TextView memberNumberText;
	private TextView memberMobileText;
	private TextView memberNameText;
	private TextView memberAmountText;
	private LinearLayout consumeDetailLayout;
	private LinearLayout memberInfoLayout;

	/** 初始化绑定布局 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backButton.setFocusableInTouchMode(true);

		TextView titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleText.setText(R.string.mc_consume_detail_title_txt);

		oldAmountText = (TextView) findViewById(R.id.mc_old_amount);
		chargeAmountText = (TextView) findViewById(R.id.mc_charge_amount);
		newAmountText = (TextView) findViewById(R.id.mc_new_amount);
		timeText = (TextView) findViewById(R.id.mc_time);
		userNameText = (TextView) findViewById(R.id.mc_user_name);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpButton.setVisibility(View.GONE);

		memberNumberText = (TextView) findViewById(R.id.tvPosMemberNumber);
		memberMobileText = (TextView) findViewById(R.id.tvPosMemberMobile);
		memberNameText = (TextView) findViewById(R.id.tvPosMemberName);
		memberAmountText = (TextView) findViewById(R.id.tvPosMemberAmount);
		consumeDetailLayout = (LinearLayout) findViewById(R.id.ll_consume_detail);
		memberInfoLayout = (LinearLayout) findViewById(R.id.llMemberInfo);
	}

	/** 绑定相应的监听器 */
	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		// Clicks on the consume detail block go to the sales listener, which was built before any
		// view existed.
		consumeDetailLayout.setOnClickListener(consumeClickListener);
	}

	/** 返回按钮的监听器 */
	View.OnClickListener backClickListener = new MemberConsumeDetailCloseListener(
			this);

	/** 点击销售详情的监听器 */
	View.OnClickListener consumeClickListener = new MemberConsumeDetailSalesChangeListener(
			this);

	private long recordId;

	/**
	 * recordText and typeCode are set by loadRecord from the loaded row and stay null when no
	 * cursor is returned.
	 */
	String recordText;

	String typeCode;

	private int memberMode;

	private void loadRecord() {
		SettingsStore sp = new SettingsStore(this);
		memberMode = sp.getMemberMode();
		sp.close();
		if (memberMode == 0) {
			memberInfoLayout.setVisibility(View.VISIBLE);
		}

		helpButton.setText(R.string.pos_takeaway_edit);

		Bundle extras = getIntent().getExtras();
		// getExtras() has no null check, so the intent must carry "_id".
		recordId = extras.getLong("_id");

		BPartnerChargeDoc bPartnerDoc = new BPartnerChargeDoc(this);
		Cursor c = bPartnerDoc.getChargeDocDetail(recordId);
		if (c != null) {
			c.moveToFirst();
			recordText = c.getString(c.getColumnIndex("sText"));
			// A positive fChargeAmount selects "100015", and zero or negative selects "100001";
			// 20.0 gives "100015" and -35.0 gives "100001".
			double chargeAmount = c.getDouble(c.getColumnIndex("fChargeAmount"));
			if (chargeAmount > 0)
				typeCode = "100015";
			else
				typeCode = "100001";
			String number = c.getString(c.getColumnIndex("sBPartnerNumber"));
			if (number != null) {
				memberNumberText.setText(TextUtil.abbreviate(number, 30));
			}

			String mobileString = c.getString(c
					.getColumnIndex("sBPartnerMobile"));
			if (mobileString != null) {
				memberMobileText.setText(TextUtil.formatPhone(mobileString, 30));
			}

			String name = c.getString(c.getColumnIndex("sBPartnerName"));
			if (name != null) {
				memberNameText.setText(TextUtil.truncateBytes(name, 20));
			}

			String oldAmount = c.getString(c.getColumnIndex("fOldAmount"));
			if (oldAmount != null) {
				oldAmountText.setText(TextUtil.formatAmount(oldAmount, 30, this));
			}

			// The charge amount is negated before display and turned into a string by double
			// concatenation, so a stored -35.0 is formatted from "35.0".
			String amount = -c.getDouble(c.getColumnIndex("fChargeAmount")) + "";
			if (amount != null) {
				chargeAmountText.setText(TextUtil.formatAmount(amount, 30, this));
			}

			String newAmount = c.getString(c.getColumnIndex("fNewAmount"));
			if (newAmount != null) {
				newAmountText.setText(TextUtil.formatAmount(newAmount, 30, this));
			}

			String time = c.getString(c.getColumnIndex("nOperationTime"));
			if (time != null) {
				timeText.setText(DateUtil.formatDateMinute(time));
			}
			String userName = c.getString(c.getColumnIndex("sUserName"));
			// The operator's phone replaces the user name when the name is null or empty.
			if (userName == null || "".equals(userName)) {
				userName = c.getString(c.getColumnIndex("sUserPhone"));
			}

			if (userName != null) {
				userNameText.setText(TextUtil.truncateBytes(userName, 30));
			}

		}
		// The cursor and the document's database are closed whether or not a row was read.
		if (c != null) {
			c.close();
		}
		bPartnerDoc.closeDb();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pos_member_consume_detail_record);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);// 设置自定义标题栏

		initViews();
		bindListeners();
		loadRecord();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A pending refresh on the consume record list finishes this screen each time it comes to
		// the foreground, including right after creation.
		if (MemberConsumeRecord.isNeedRefresh())
			finish();
	}

}
