/*
 * Shows one member's number, mobile, name and balance. onCreate only finds the views and binds the
 * title bar buttons and the record rows to listener objects. loadMemberInfo runs from onResume: it
 * reads the "_id" extra, queries MemberDao for that member and writes each non-null column,
 * formatted, into its text view. Because loading happens on every resume, the values are read
 * again whenever the screen comes back to the front.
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
import com.ixsalia.data.MemberDao;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.TextUtil;

public class MemberInformation extends ActivityRoot {
    private Button backButton;
    private Button editButton;
    private TextView titleView;

    private TextView numberView;
    private TextView mobileView;
    private TextView nameView;
    private TextView amountView;

    private LinearLayout chargeRecordLayout;
    private LinearLayout consumeRecordLayout;

    /**
     * Set from the intent in loadMemberInfo, so it holds the member's id only after the first
     * onResume; package-visible for the listeners in this package.
     */
    long memberId;

    View.OnClickListener chargeRecordClickListener = new MemberInformationChargeListener(this);
    View.OnClickListener consumeRecordClickListener = new MemberInformationConsumeListener(this);
    View.OnClickListener editClickListener = new MemberInformationChangeListener(this);
    View.OnClickListener backClickListener = new MemberInformationSettingListener(this);

    private void initViews() {
        backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        backButton.setFocusableInTouchMode(true);
        titleView = (TextView) findViewById(R.id.ui_titlebar_txt);
        editButton = (Button) findViewById(R.id.ui_titlebar_help_btn);

        numberView = (TextView) findViewById(R.id.tvPosMemberNumber);
        mobileView = (TextView) findViewById(R.id.tvPosMemberMobile);
        nameView = (TextView) findViewById(R.id.tvPosMemberName);
        amountView = (TextView) findViewById(R.id.tvPosMemberAmount);

        chargeRecordLayout = (LinearLayout) findViewById(R.id.llChargeRecord);
        consumeRecordLayout = (LinearLayout) findViewById(R.id.llConsumeRecord);
    }

    private void bindListeners() {
        backButton.setOnClickListener(backClickListener);
        editButton.setOnClickListener(editClickListener);
        chargeRecordLayout.setOnClickListener(chargeRecordClickListener);
        consumeRecordLayout.setOnClickListener(consumeRecordClickListener);
    }

    private void loadMemberInfo() {
        // The title and edit label are set here rather than in onCreate, so they are applied again
        // on every resume.
        titleView.setText(R.string.pos_main_setting_member_title);
        editButton.setText(R.string.pos_takeaway_edit);
        Bundle bundle = this.getIntent().getExtras();
        memberId = bundle.getLong("_id");
        MemberDao memberDao = new MemberDao(this);
        Cursor c = memberDao.queryById(memberId);
        // Only the first row is used. A null column leaves that view's earlier text in place,
        // which matters because this runs on every resume.
        if (c != null) {
            c.moveToFirst();
            String number = c.getString(c.getColumnIndex("sNumber"));
            if (number != null) {
                numberView.setText(TextUtil.abbreviate(number, 30));
            }
            String mobile = c.getString(c.getColumnIndex("sContactMobilePhone"));
            if (mobile != null) {
                mobileView.setText(TextUtil.formatPhone(mobile, 30));
            }
            String name = c.getString(c.getColumnIndex("sName"));
            if (name != null) {
                nameView.setText(TextUtil.truncateBytes(name, 30));
            }
            String amount = c.getString(c.getColumnIndex("fAmount"));
            if (amount != null) {
                amountView.setText(TextUtil.formatAmount(amount, 30, this));
            }
        }
        // The cursor is closed after reading and the DAO is closed in every case, so each resume
        // opens and releases its own MemberDao.
        if (c != null) {
            c.close();
        }
        memberDao.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.pos_member_information);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        initViews();
        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMemberInfo();
    }
}
