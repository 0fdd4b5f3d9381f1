/*
 * Edits one member, picked by the long "_id" extra, on a screen with a custom title bar. onCreate
 * looks up the views and attaches the three listeners. It then locks the amount field for most
 * shop types and fills the fields from the member row. The loaded number, name, mobile and amount
 * stay in fields. updateMember passes the loaded number as the old value when it writes the new
 * one. The title bar's help button is relabelled and wired to the save listener, and the back
 * button has its own listener.
 */
package com.ixsalia.member;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.MemberDao;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.MessageUtil;
import com.ixsalia.util.SettingsStore;

public class MemberChange extends ActivityRoot {
	EditText numberEdit = null;
	EditText nameEdit = null;
	EditText amountEdit = null;
	EditText mobileEdit = null;
	Button deleteButton = null;

	/**
	 * loadMemberData fills these from the intent and the member row; memberNumber keeps the number
	 * as loaded, and updateMember passes it as the old number.
	 */
	long memberId;
	String memberNumber;
	String memberMobile;
	String memberName;
	String amount;

	/** 后退按钮 */
	private Button backButton;
	/** 帮助按钮 */
	private Button helpButton;
	private TextView titleText;

	/**
	 * The three listeners are built when the activity object is constructed, before onCreate has
	 * looked up any view, and bindListeners attaches them later.
	 */
	View.OnClickListener backClickListener = new MemberChangeInformationListener(
			this);

	View.OnClickListener deleteClickListener = new MemberChangeDeleteListener(this);

	View.OnClickListener helpClickListener = new MemberChangeSaveListener(
			this);

	/** 初始化绑定布局 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);

		titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
		// Giving the title text focus at startup keeps focus off the edit fields.
		titleText.setFocusable(true);
		titleText.setFocusableInTouchMode(true);
		titleText.requestFocus();
		titleText.requestFocusFromTouch();

		numberEdit = (EditText) findViewById(R.id.etPosMemberNumber);
		nameEdit = (EditText) findViewById(R.id.etPosMemberName);
		amountEdit = (EditText) findViewById(R.id.etPosMemberAmount);
		mobileEdit = (EditText) findViewById(R.id.etPosMemberMobile);
		deleteButton = (Button) findViewById(R.id.btnDeleteMember);
	}

	/** 绑定相应的监听器 */
	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		helpButton.setOnClickListener(helpClickListener);
		deleteButton.setOnClickListener(deleteClickListener);
	}

	/** 非 150001 类型时金额不可编辑 */
	private void applyPermissions(){
		SettingsStore sp = new SettingsStore(this);
		// Only shop type code "150001" leaves the amount editable. Any other code, null included,
		// disables the field and sets its text to black instead of the disabled look.
		if(!"150001".equals(sp.getShopTypeCode())) {
			amountEdit.setEnabled(false);
			amountEdit.setTextColor(Color.BLACK);
		}
		sp.close();
	}

	private void loadMemberData() {
		titleText.setText(R.string.pos_member_edit);
		helpButton.setText(R.string.pos_combo_save);

		Bundle extras = getIntent().getExtras();
		// getExtras() is used without a null check, so the starting intent must carry "_id".
		memberId = extras.getLong("_id");

		MemberDao memberDao = new MemberDao(this);
		Cursor c = memberDao.queryMember(memberId);
		// Each column is copied to its field and shown only when it is non-null, so a null column
		// leaves that edit text as the layout defined it.
		if (c != null) {
			c.moveToFirst();
			memberNumber = c.getString(c.getColumnIndex("sNumber"));
			if (memberNumber != null) {
				numberEdit.setText(memberNumber);
			}

			memberMobile = c.getString(c
					.getColumnIndex("sContactMobilePhone"));
			if(memberMobile != null) {
				mobileEdit.setText(memberMobile);
			}

			memberName = c.getString(c.getColumnIndex("sName"));
			if (memberName != null) {
				nameEdit.setText(memberName);
			}

			amount = c.getString(c.getColumnIndex("fAmount"));
			if (amount != null) {
				amountEdit
						.setText(MessageUtil.formatNumber(this, amount, true));
			}

			// The decimal input filter is installed only when the query returned a cursor.
			amountEdit
					.setFilters(InputFilterUtil.createDefaultDecimalFilters(9999));
		}
		// The cursor and then the DAO's database are closed whether or not a row was read.
		if (c != null) {
			c.close();
		}
		memberDao.closeDb();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, and the custom title layout can
		// only be set after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pos_member_change);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		// initViews must come first because the other three steps use the views it looks up;
		// loadMemberData then overwrites the title text and the help button label.
		initViews();
		bindListeners();
		applyPermissions();
		loadMemberData();
	}

	/** 先更新会员编号，成功后再更新会员资料 */
	final boolean updateMember(String sNumber, String memberName, String mobile) {
		// The number goes through MemberDao first. The name and mobile are written through
		// LocalDatabase only when that succeeds, and the second write's result is returned. For
		// example, changing number "A1" to "A2" for id 7 calls updateMemberNumber("A1", "A2",
		// "7").
		MemberDao memberDao = new MemberDao(this);
		boolean suc = memberDao.updateMemberNumber(memberNumber,
				sNumber, "" + memberId);
		memberDao.closeDb();
		// On failure the DAO's error message, read after its database is closed, is shown in a
		// toast, and false is returned without writing name or mobile.
		if (!suc) {
			Toast.makeText(MemberChange.this, memberDao.getErrorMessage(),
					1000).show();
		} else {
			LocalDatabase memberDatabase = new LocalDatabase(this);
			suc = memberDatabase.updateMember(sNumber, memberName, mobile,
					"" + memberId);
			memberDatabase.closeDatabase();
		}
		return suc;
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
