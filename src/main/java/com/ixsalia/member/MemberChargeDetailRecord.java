/*
 * Shows the details of one charge record, chosen by the long "_id" extra, on a screen whose title
 * bar help button is hidden. onCreate looks up the views, attaches the back listener and then
 * calls loadRecord. loadRecord reads the member mode from settings and one row from
 * BPartnerChargeDoc, and shows the member block only in member mode 0. Each non-null column goes
 * through a TextUtil or DateUtil formatter with a size limit before it is shown. The operator
 * falls back from user name to user phone.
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
 * 会员充值记录详细信息界面
 */
public class MemberChargeDetailRecord extends ActivityRoot {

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
	private LinearLayout chargeRecordLayout;
	private LinearLayout consumeRecordLayout;
	private LinearLayout memberInfoLayout;
	private int memberMode;
	private TextView incrementAmountText;

	/** 初始化绑定布局 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backButton.setFocusableInTouchMode(true);

		TextView titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleText.setText(R.string.mc_record_detail_title_txt);

		oldAmountText = (TextView) findViewById(R.id.mc_old_amount);
		chargeAmountText = (TextView) findViewById(R.id.mc_charge_amount);
		incrementAmountText = (TextView) findViewById(R.id.mc_charge_increment_amount);
		newAmountText = (TextView) findViewById(R.id.mc_new_amount);
		timeText = (TextView) findViewById(R.id.mc_time);
		userNameText = (TextView) findViewById(R.id.mc_user_name);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		helpButton.setVisibility(View.GONE);

		memberNumberText = (TextView) findViewById(R.id.tvPosMemberNumber);
		memberMobileText = (TextView) findViewById(R.id.tvPosMemberMobile);
		memberNameText = (TextView) findViewById(R.id.tvPosMemberName);
		memberAmountText = (TextView) findViewById(R.id.tvPosMemberAmount);
		chargeRecordLayout = (LinearLayout) findViewById(R.id.llChargeRecord);
		consumeRecordLayout = (LinearLayout) findViewById(R.id.llConsumeRecord);
		memberInfoLayout = (LinearLayout) findViewById(R.id.llMemberInfo);

	}

	/** 绑定相应的监听器 */
	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
	}

	/** 返回按钮的监听器 */
	View.OnClickListener backClickListener = new MemberChargeDetailBackListener(
			this);

	private long recordId;

	private void loadRecord() {
		// The member mode is read on each load; only the value 0 reveals the member info block,
		// and any other value leaves its visibility as the layout declared it.
		SettingsStore sp = new SettingsStore(this);
		memberMode = sp.getMemberMode();
		sp.close();
		if (memberMode == 0) {
			memberInfoLayout.setVisibility(View.VISIBLE);
		}

		helpButton.setText(R.string.pos_takeaway_edit);

		Bundle extras = getIntent().getExtras();
		// getExtras() is used without a null check, so the starting intent must carry "_id".
		recordId = extras.getLong("_id");

		BPartnerChargeDoc bPartnerDoc = new BPartnerChargeDoc(this);
		Cursor c = bPartnerDoc.getChargeDocDetail(recordId);
		if (c != null) {
			// Only the first row of the cursor is read; a field whose column is null keeps its
			// layout text.
			c.moveToFirst();
			String number = c.getString(c.getColumnIndex("sBPartnerNumber"));
			if (number != null) {
				// Number and mobile are limited to 30 and the name to 20 by the TextUtil helpers.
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

			// The old balance, received amount, increment and new balance are all read as strings
			// and formatted with the same limit of 30.
			String oldAmount = c.getString(c.getColumnIndex("fOldAmount"));
			if (oldAmount != null) {
				oldAmountText.setText(TextUtil.formatAmount(oldAmount, 30, this));
			}

			String chargeAmount = c.getString(c.getColumnIndex("fReceived"));
			if (chargeAmount != null) {
				chargeAmountText.setText(TextUtil.formatAmount(chargeAmount, 30,
						this));
			}

			String incrementAmount = c.getString(c
					.getColumnIndex("fIncrementAmount"));
			if (incrementAmount != null) {
				incrementAmountText.setText(TextUtil.formatAmount(incrementAmount,
						30, this));
			}

			String newAmount = c.getString(c.getColumnIndex("fNewAmount"));
			if (newAmount != null) {
				newAmountText.setText(TextUtil.formatAmount(newAmount, 30, this));
			}

			String time = c.getString(c.getColumnIndex("nOperationTime"));
			if (time != null) {
				// nOperationTime is read as a string and passed to DateUtil.formatDateMinute.
				timeText.setText(DateUtil.formatDateMinute(time));
			}
			String userName = c.getString(c.getColumnIndex("sUserName"));
			// The operator's phone replaces the user name when the name is null or empty; if the
			// phone is null too, the field is left unset.
			if (userName == null || "".equals(userName)) {
				userName = c.getString(c.getColumnIndex("sUserPhone"));
			}

			if (userName != null) {
				userNameText.setText(TextUtil.truncateBytes(userName, 30));
			}

		}
		// The cursor and the document's database are both closed, even when no cursor was
		// returned.
		if (c != null) {
			c.close();
		}
		bPartnerDoc.closeDb();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title feature must be requested before setContentView. initViews must run
		// before loadRecord, which writes into the views it finds.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pos_member_charge_detail_record);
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
	}

}
