package com.ixsalia.bpartner;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

/**
 * Form for a new business partner. It uses the same detail layout as the edit screen, with the
 * delete button hidden. The "currentScreen" extra picks which role box starts checked. onCreate
 * binds views, then attaches the back and submit listeners, then sets the initial state.
 */
public class BusinessPartnerCreate extends Activity {
	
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
	 * Starting values; initData resets both to 'N'.
	 */
	char vendorFlag='Y';
	char customerFlag='N';

	private Button backButton;
	private Button submitButton;

	private Button deleteButton;
	
	/**
	 * The caller's list tab: 0 for customers, anything else for suppliers.
	 */
	private long currentScreen = 0;

	/**
	 * Created by field initializers before onCreate, so bindListeners can attach them.
	 */
	View.OnClickListener backListener = new BusinessPartnerCreateReturnListener(this);

	View.OnClickListener submitListener = new BusinessPartnerCreateSaveListener(this);

	/**
	 * The layout is shared with the edit screen, so this form also finds the delete button, which
	 * is only hidden later.
	 */
	private void bindViews() {
		backButton = (Button) this.findViewById(R.id.ui_titlebar_back_btn);
		submitButton = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
		
		vendorCheck = (CheckBox)findViewById(R.id.bp_vendorRadioButton);
		customerCheck = (CheckBox)findViewById(R.id.bp_customerRadioButton);
		numberEdit = (EditText)findViewById(R.id.bp_numberEdt);
		nameEdit = (EditText)findViewById(R.id.bp_nameEdt);
		addressEdit = (EditText)findViewById(R.id.bp_addressEdt);
		faxEdit = (EditText) findViewById(R.id.bp_FAXEdt);
		contactPersonEdit = (EditText)findViewById(R.id.bp_contactPersonEdt);
		mobileEdit = (EditText)findViewById(R.id.bp_MobileEdt);
		fixedLineEdit = (EditText)findViewById(R.id.bp_FixedLineEdt);
		emailEdit = (EditText)findViewById(R.id.bp_emailEdt);
		imEdit = (EditText)findViewById(R.id.bp_IMEdt);
		memoEdit = (EditText)findViewById(R.id.bp_MemoEdt);
		deleteButton = (Button)findViewById(R.id.bp_deleteBtn);
	
	}

	/*
	 * 注册監聽器
	 */
	private void bindListeners() {
		// Only back and submit get listeners; the delete button has no listener here.
		backButton.setOnClickListener(backListener);
		submitButton.setOnClickListener(submitListener);
	}
	
	private void initData() {
		((TextView) findViewById(R.id.ui_titlebar_txt))
		.setText(R.string.bp_titlebar_txt);
		submitButton
				.setText(R.string.po_submitButton);
		
		// The intent must carry extras; a missing "currentScreen" key reads as 0, the customer
		// case.
		currentScreen = getIntent().getExtras().getLong("currentScreen");
		vendorFlag = 'N';
		customerFlag = 'N';
		// With currentScreen 0 only the customer box starts checked; with 1 only the vendor box
		// does.
		if(currentScreen == 0){
			customerCheck.setChecked(true);
			vendorCheck.setChecked(false);
		} else {
			customerCheck.setChecked(false);
			vendorCheck.setChecked(true);
		}
		// A partner that is not yet saved has nothing to delete, so the shared layout's delete
		// button is hidden.
		deleteButton.setVisibility(View.GONE);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and the title layout is set
		// after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bpartner_detail);

		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		// The order matters: initData uses the buttons and checkboxes that bindViews assigns.
		bindViews();
		bindListeners();
		initData();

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
