/*
 * Looks up one member in the local database, shows the record, and lets the user open a charge
 * dialog for it. loadMember queries for the typed number and fills the fields. It also sets the
 * read button to the label that marks a hit and stores the id in the static lastMemberId, which
 * all instances share and which clearing the fields does not reset. On a miss, a confirm dialog
 * offers a network download through MemberLoadCallback, whose handler calls loadMember again on
 * success. The charge button checks that label and lastMemberId before opening the charge dialog.
 */
package com.ixsalia.pos;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.MemberDao;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.util.ConnectionMonitor;
import com.ixsalia.util.ViewUtil;
import com.tencent.mm.sdk.platformtools.a;

import java.util.HashMap;
import java.util.Map;

public class MemberDialog extends BaseDialog {
	EditText numberInput = null;
	EditText categoryInput = null;
	EditText discountInput = null;
	EditText nameInput = null;
	EditText balanceInput = null;
	EditText mobileInput = null;
	Button readButton = null;
	Button backButton = null;
	Button scanButton;
	Button readMemberButton = null;
	Button chargeButton;
	/**
	 * Static, so it outlives dismissal and is seen by every instance; a successful loadMember
	 * assigns it.
	 */
	static long lastMemberId = 0;
	/**
	 * cachedNumber holds the number of the last hit; resetFields empties all three.
	 */
	String cachedNumber="",cachedMobile="",cachedCategory="";
	Context context;
	LayoutInflater layoutInflater;
	/**
	 * When positive while lastMemberId is also positive, regaining window focus reruns the member
	 * search.
	 */
	int pendingReload;
	private MemberAddDialog memberAddDialog = null;

	public MemberDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Sets the width only when PosConfig.DEFAULT_MODE equals MODE_NETWORK; in other modes the
	 * dialog keeps its layout width.
	 */
	void setDialogWidth(Dialog dialog, int width) {
		if (PosConfig.DEFAULT_MODE == PosConfig.MODE_NETWORK) {
			WindowManager.LayoutParams p2 = dialog.getWindow().getAttributes();
			p2.width = width;
		}
	}

	/**
	 * Clears the shown member and sets the retry label, so the charge button refuses until a new
	 * hit. mode is 1 for an exact search and 2 otherwise, and UpdateHandler maps 1 back to an
	 * exact reload. MemberLoadCallback starts the download from onCancel and does nothing in
	 * onConfirm.
	 */
	private void showMemberNotFound(String memberNumber, int mode) {
		resetFields();
		readButton.setText("重新读取");
		MemberLoadCallback callback = new MemberLoadCallback(this, memberNumber, mode);
		ConfirmDialog dialog = new ConfirmDialog(context, callback);
		dialog.setTitle("未找到会员：" + memberNumber);
		dialog.setMessage("会员信息读取失败，是否更新会员信息?");
		dialog.setRightText("联网获取");
		dialog.show();
	}

	/**
	 * Creates the add dialog on the first call and returns that same instance afterward, so its
	 * width is set once.
	 */
	final MemberAddDialog getMemberAddDialog() {
		if (memberAddDialog == null) {
			View memberView = layoutInflater.inflate(R.layout.pos_member_add_dialog_2014085, null);
			MemberAddDialog dialog = new MemberAddDialog(context, R.style.pos_dialog);
			dialog.setContentView(memberView);
			memberAddDialog = dialog;
			setDialogWidth(dialog, 600);
		}
		return memberAddDialog;
	}

	private void resetFields() {
		numberInput.setText("");
		categoryInput.setText("");
		discountInput.setText("");
		nameInput.setText("");
		mobileInput.setText("");
		balanceInput.setText("");
		cachedNumber="";
		cachedMobile="";
		cachedCategory="";
	}

	/**
	 * Returns the state text of a newly started ConnectionMonitor; when that text is non-empty,
	 * the number field is set to select all on focus so new input replaces it.
	 */
	protected String getClipboardNumber() {
		String number = "";
		ConnectionMonitor cm = new ConnectionMonitor(baseContext);
		cm.start();
		number = cm.getState();
		if (!number.equals("")) {
			numberInput.setSelectAllOnFocus(true);
		} else
			number = "";
		return number;
	}

	@Override
	protected void initViews(View root) {
		super.initViews(root);
		numberInput = (EditText) layoutView.findViewById(R.id.etPosMemberNumber);
		numberInput.setOnKeyListener(new EnterKeyListener(this));
		categoryInput = (EditText) layoutView.findViewById(R.id.etPosMemberCategory);
		ViewUtil.disableSoftInput(this, categoryInput);
		discountInput = (EditText) layoutView.findViewById(R.id.etPosMemberDiscount);
		nameInput = (EditText) layoutView.findViewById(R.id.etPosMemberName);
		balanceInput = (EditText) layoutView.findViewById(R.id.etPosMemberAmount);
		balanceInput = (EditText) layoutView.findViewById(R.id.etPosMemberAmount);
		mobileInput = (EditText) layoutView.findViewById(R.id.etPosMemberMobile);
		// The read button uses the layout's pay submit id, and its label doubles as the lookup
		// status that MemberChargeClickListener checks.
		readButton = (Button) layoutView.findViewById(R.id.btnPosPaySubmit);
		backButton = (Button) layoutView.findViewById(R.id.btnPosPayBack);
		scanButton = (Button) layoutView.findViewById(R.id.ss_btn);
		readMemberButton = (Button) layoutView.findViewById(R.id.btnPosReadMember);
		chargeButton = (Button) layoutView.findViewById(R.id.btCharge);
	}

	/**
	 * Finds the first matching member: an exact search passes 4 to getStringOrdered and any other
	 * passes 3, and " limit 0,1" caps the result at one row. Blank input returns before any query.
	 */
	protected void loadMember(String memberString, boolean isExactMatch) {
		if (memberString.trim().length() == 0) {
			return;
		}
		MemberDao qry = new MemberDao(baseContext);
		int mode = isExactMatch ? 4 : 3;
		String sql = qry.getStringOrdered(memberString, mode, 1);
		String[] args = qry.buildArgsByName(memberString);
		Cursor result = qry.getDatabase().rawQuery(sql + " limit 0,1", args);
		int count = result.getCount();
		if (count > 0) {
			readButton.setText("成功读取");
			a.a("查询语句是：", sql + " limit 0,1");
			a.a("查询结果数是：", count + "");
			Map<String, String> resultMap = new HashMap<String, String>();
			// Every column is copied into a map keyed by column name; with at most one row the
			// loop runs once.
			while (result.moveToNext()) {
				for (int i = 0; i < result.getColumnCount(); i++) {
					resultMap.put(result.getColumnName(i), result.getString(i));
				}
				a.a("查询0字段是：", result.getColumnName(0));
				a.a("查询1字段是：", result.getString(1));
			}
			// The _id column must hold a parsable long, or Long.parseLong throws before the fields
			// are filled.
			lastMemberId = Long.parseLong(resultMap.get("_id"));
			cachedNumber = resultMap.get("sNumber");
			numberInput.setText(resultMap.get("sNumber"));
			numberInput.selectAll();
			categoryInput.setText(resultMap.get("sBPartnerTypeName"));
			discountInput.setText(resultMap.get("fDiscount"));
			nameInput.setText(resultMap.get("sName"));
			mobileInput.setText(resultMap.get("sContactMobilePhone"));
			balanceInput.setText(resultMap.get("fAmount"));
		} else {
			// A miss passes 1 for an exact search and 2 for a partial one.
			showMemberNotFound(memberString, isExactMatch ? 1 : 2);
		}
		qry.close();
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		numberInput.setOnFocusChangeListener(numberFocusListener);
		readButton.setOnClickListener(readClickListener);
		backButton.setOnClickListener(backClickListener);
		scanButton.setOnClickListener(scanClickListener);
		numberInput.addTextChangedListener(numberWatcher);
		readMemberButton.setOnClickListener(readMemberListener);
		chargeButton.setOnClickListener(chargeListener);
	}

	View.OnFocusChangeListener numberFocusListener = new MemberFocusListener(this);
	View.OnFocusChangeListener amountFocusListener = new MemberAmountFocusListener(this);
	TextWatcher numberWatcher = new MemberNumberWatcher(this);
	View.OnClickListener readMemberListener = new MemberSearchListener(this);
	View.OnClickListener chargeListener = new MemberChargeClickListener(this);
	View.OnClickListener readClickListener = new CardReadClickListener(this);
	View.OnClickListener backClickListener = new DismissClickListener3(this);
	View.OnClickListener scanClickListener = new ShowDialogClickListener(this);

	@Override
	protected void resetState() {
		super.resetState();
		resetFields();
	}

	/**
	 * Sets the retry label before clicking, so the charge button stays blocked unless a later
	 * loadMember hit sets the success label again.
	 */
	public void triggerReload() {
		readButton.setText("重新读取");
		readButton.performClick();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press acts: space clicks the read button and back clicks the back button,
		// and every key returns false.
		if (event.getRepeatCount() <= 0) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_SPACE:
				readButton.performClick();
				break;
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0) {
					backButton.performClick();
				}
				break;
			}
		}
		return false;
	}

	/**
	 * Resets the read button text.
	 */
	@Override
	protected void onStop() {
		// Because MemberChargeClickListener requires the success label, charging is blocked after
		// a stop until another successful read.
		readButton.setText("重新读取");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			// On regaining focus with both values positive, reruns the exact search on the current
			// number text through the read-member button, which refreshes the shown fields from
			// the database.
			if(pendingReload>0 && lastMemberId >0){
					readButton.setText("重新读取");
					readMemberButton.performClick();
			}
		}
	}
}
