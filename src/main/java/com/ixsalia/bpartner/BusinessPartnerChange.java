/*
 * Edit screen for one business partner, opened with a "bpartnerID" extra. onCreate binds views,
 * then attaches the back, save and delete listeners, then loads the partner row into the form.
 * Loading clears both role flags and checkboxes first, then fills every field from the matching
 * column. A missing row finishes the activity.
 */
package com.ixsalia.bpartner;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.data.MemberDao;

public class BusinessPartnerChange extends Activity {
	/**
	 * Read from the intent extras in initData; the listeners read this field.
	 */
	long partnerId;

	CheckBox vendorCheck;
	CheckBox customerCheck;

	EditText numberEdit;
	EditText nameEdit;
	EditText addressEdit;
	EditText faxEdit;
	EditText contactPersonEdit;
	EditText mobileEdit;
	EditText fixedLineEdit;
	EditText emailEdit;
	EditText imEdit;
	EditText memoEdit;

	/**
	 * Role flags; loadPartner sets both to 'N' before a row is read, so these starting values do
	 * not reach the form.
	 */
	char vendorFlag = 'Y';
	char customerFlag = 'N';

	private Button backButton;
	private Button helpButton;

	private Button deleteButton;

	/**
	 * Field initializers create these before onCreate, so bindListeners can attach them.
	 */
	View.OnClickListener backListener = new BusinessPartnerChangeReturnListener(this);

	View.OnClickListener deleteListener = new BusinessPartnerDeleteListener(this);

	View.OnClickListener submitListener = new BusinessPartnerChangeSaveListener(this);

	/**
	 * Must run before bindListeners and initData, which use the buttons and fields assigned here.
	 */
	private void bindViews(){
		{{		
			this.backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
			this.helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);

			this.vendorCheck = (CheckBox) findViewById(R.id.bp_vendorRadioButton);
			this.customerCheck = (CheckBox) findViewById(R.id.bp_customerRadioButton);
			this.numberEdit = (EditText) findViewById(R.id.bp_numberEdt);
			this.nameEdit = (EditText) findViewById(R.id.bp_nameEdt);
			this.addressEdit = (EditText) findViewById(R.id.bp_addressEdt);
			this.faxEdit = (EditText) findViewById(R.id.bp_FAXEdt);
			this.contactPersonEdit = (EditText) findViewById(R.id.bp_contactPersonEdt);
			this.mobileEdit = (EditText) findViewById(R.id.bp_MobileEdt);
			this.fixedLineEdit = (EditText) findViewById(R.id.bp_FixedLineEdt);
			this.emailEdit = (EditText) findViewById(R.id.bp_emailEdt);
			this.imEdit = (EditText) findViewById(R.id.bp_IMEdt);
			this.memoEdit = (EditText) findViewById(R.id.bp_MemoEdt);
			this.deleteButton = (Button) findViewById(R.id.bp_deleteBtn);

		}}

	}
	/**
	 * Unchecks both role boxes first, so a partner whose flags are not "Y" shows neither role.
	 */
	private void loadPartner(long id){
		vendorFlag = 'N';
		customerFlag = 'N';
		vendorCheck.setChecked(false);
		customerCheck.setChecked(false);


		// Cursor columns are looked up by name, so the query must return sNumber, sName, sAddress
		// and the other contact columns used below.
		Cursor cursor = (new MemberDao(BusinessPartnerChange.this))
		.queryById(id);
		// Only the first row is read; an id with no row finishes the screen instead.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			// number
			this.numberEdit.setText(cursor.getString(cursor
					.getColumnIndex("sNumber")));
			// name
			this.nameEdit.setText(cursor.getString(cursor
					.getColumnIndex("sName")));
			// address
			this.addressEdit.setText(cursor.getString(cursor
					.getColumnIndex("sAddress")));
			// fax
			this.faxEdit.setText(cursor.getString(cursor
					.getColumnIndex("sContactFAX")));
			// contact person
			this.contactPersonEdit.setText(cursor.getString(cursor
					.getColumnIndex("sContactPerson")));
			// mobile
			this.mobileEdit.setText(cursor.getString(cursor
					.getColumnIndex("sContactMobilePhone")));
			// fixed line
			this.fixedLineEdit.setText(cursor.getString(cursor
					.getColumnIndex("sContactFixedPhone")));
			// email
			this.emailEdit.setText(cursor.getString(cursor
					.getColumnIndex("sContactEmail")));
			// IM
			this.imEdit.setText(cursor.getString(cursor
					.getColumnIndex("sContactIM")));
			// memo
			this.memoEdit
					.setText(cursor.getString(cursor.getColumnIndex("sText")));
			// 供应商与会员flag
			String isVendor;
			// A null or non-"Y" bIsVendor leaves the vendor box unchecked.
			if ((isVendor = cursor.getString(cursor
					.getColumnIndex("bIsVendor"))) != null
					&& isVendor.equals("Y")) {
				this.vendorCheck.setChecked(true);
			}
			String isCustomer;
			// bIsCustomer follows the same rule for the customer box.
			if ((isCustomer = cursor.getString(cursor
					.getColumnIndex("bIsCustomer"))) != null
					&& isCustomer.equals("Y")) {
				this.customerCheck.setChecked(true);
			}
		} else { // 异常.
			this.finish();
		}
		// Runs on both branches, so the cursor is closed even when the screen is finishing.
		cursor.close();
	}

	/*
	 * 注册監聽器
	 */
	private void bindListeners(){
		// The title bar's help button acts as the save button here.
		this.backButton.setOnClickListener(backListener);
		this.helpButton.setOnClickListener(submitListener);
		this.deleteButton.setOnClickListener(deleteListener);

	}

	/**
	 * Sets the title and save label, then loads the partner named by the intent's extra.
	 */
	private void initData(){
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.bp_titlebar_txt);
		this.helpButton.setText(R.string.po_submitButton);

		// The intent must carry extras, or getExtras returns null and this line throws.
		this.partnerId = BusinessPartnerChange.this.getIntent()
		.getExtras().getLong("bpartnerID");

		loadPartner(this.partnerId);
	}


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and the title layout is set
		// only after the content.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.bpartner_detail);

		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		this.bindViews();
		this.bindListeners();
		this.initData();

	}

	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}
}
