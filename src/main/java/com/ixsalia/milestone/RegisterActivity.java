/*
 * Registers a new employee: the account is prefilled from store code, warehouse code and the next
 * local serial, and the role starts at a fixed default. initData closes the screen unless the
 * stored authority code equals one fixed value. Saving trims the inputs, hashes the passwords,
 * rejects an empty account or password, and checks for a duplicate account before calling
 * submitRegister. submitRegister inserts the employee locally, resets its submit state, shows a
 * progress dialog and posts RegisterNetworkRunnable. onRegisterResult reads the SERVICE_RETURN
 * preference, marks the record submitted and finishes on "1".
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.warehouse.dao.WarehouseDao;
import com.umeng.analytics.MobclickAgent;

import java.security.NoSuchAlgorithmException;

public class RegisterActivity extends Activity {
	//views
	private TextView titleTxt, userAgreementTxt;
	private TextView roleTxt;
	private Button backButton, helpButton, selectRoleButton;
	
	/**
	 * Computed once in initData and used both in the account text and in insertEmployee.
	 */
	private String serialNumber;
	private String storeEmail;
	private String userName;
	private String bossPhone, bossPassword;
	private String hashedBossPassword;
	
	//input fields
	private EditText accountEdit, userNameEdit, storeEmailEdit;
	private EditText passwordEdit, bossPhoneEdit, bossPasswordEdit;
	private String account, password;
	private String phoneNumber, hashedPassword, roleName, statusCode = "0";
	private String statusFlag = "0";
	private String reservedText = "", reservedNote = "";
	private long roleId;
	/**
	 * Static, so they are shared across instances. registeredId is set in submitRegister and read
	 * later in onRegisterResult.
	 */
	private static long shopId, registeredId;
	/**
	 * Width passed to ActivityRouter.padNumber for both the serial and the warehouse code.
	 */
	private int decimalDigits = 3;

	ProgressDialog progressDialog = null;
	NetworkConnector networkTask = null;
	/**
	 * Holds the value returned by resetSubmitState for the employee just inserted.
	 */
	long saveResultId = -1;
	
	/**
	 * Must run after setContentView and before bindListeners and initData, which both dereference
	 * these fields.
	 */
	private void bindViews(){
		this.backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		this.helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		this.titleTxt = (TextView) findViewById(R.id.ui_titlebar_txt);
		
		this.accountEdit = (EditText) findViewById(R.id.rAccountEdt);
		this.userNameEdit = (EditText) findViewById(R.id.rUserNameEdit);
		this.storeEmailEdit = (EditText) findViewById(R.id.r_StoreEmailEdit);
		this.passwordEdit = (EditText) findViewById(R.id.rPasswordEdit);
		this.bossPhoneEdit = (EditText) findViewById(R.id.rBossPhoneEdit);
		this.bossPasswordEdit = (EditText) findViewById(R.id.rBossPasswordEdit);
		this.userAgreementTxt = (TextView) findViewById(R.id.r_user_agreement);
		this.roleTxt = (TextView) findViewById(R.id.re_roleTxw);
		this.selectRoleButton = (Button) findViewById(R.id.re_selectRoleBtn);
	}
	
	/**
	 * The title bar's help button, relabelled in initData, serves as the submit button.
	 */
	private void bindListeners(){
		this.backButton.setOnClickListener(this.backClickListener);
		this.helpButton.setOnClickListener(new SaveClickListener());
		this.userAgreementTxt.setOnClickListener(this.userAgreementClickListener);
		this.selectRoleButton.setOnClickListener(selectRoleClickListener);
	}
	
	/**
	 * The account text joins the store code, the padded warehouse code and the padded serial, in
	 * that order. shopId is parsed with Long.parseLong, which throws NumberFormatException if the
	 * stored id is not numeric.
	 */
	private void initData(){
		//Init elements
		this.titleTxt.setText(R.string.r_title);
		this.helpButton.setText(R.string.po_submitButton);
		
		this.serialNumber = this.getSerialNumber();
        String strCardID = this.getStoreCode()+this.getWarehouseNo()+this.serialNumber;
        this.accountEdit.setText(strCardID);
		
        //default role
        this.roleId = this.getDefaultRoleId();
        this.roleName = this.getString(R.string.rj_cashier);
    	this.roleTxt.setText(this.roleName);
    	
    	SettingsStore sms = new SettingsStore(this);
    	shopId = Long.parseLong(sms.getShopId());
    	sms.release();
    	
        String authorityCode = this.getAuthCode();
    	// Putting the constant first means a null authority code fails the check instead of
    	// throwing. finish() only schedules the close, so onCreate still runs to its end.
    	if( !("150001".equals(authorityCode)) ){
    		Toast.makeText(this,  this.getString(R.string.auth_get_window_fail), 2000).show();
    		finish();
    	}
	}
	
	/**
	 * The default is replaced when a role comes back with RESULT_OK in onActivityResult.
	 */
	private long getDefaultRoleId(){
		return Long.parseLong("150003");
	}
	
	private String getAuthCode(){
		SettingsStore sms = new SettingsStore(this);
		String rString = sms.getAuthorityCode();
		sms.release();
		return rString;
	}
	
	/**
	 * Takes the next serial from the local database and pads it to decimalDigits.
	 */
	private String getSerialNumber(){
		LocalDatabase helper = new LocalDatabase(this);
		return ActivityRouter.padNumber(helper.getNextSerial(), decimalDigits);
	}
	
	private String getStoreCode(){
		SettingsStore sms = new SettingsStore(this);
    	String strStoreCode = sms.getStoreCode();
		sms.release();
    	return strStoreCode;
	}
	
	View.OnClickListener selectRoleClickListener = new RegisterRoleListener(this);
	
	/**
	 * Reads the warehouse id from settings, looks up its code through WarehouseDao, then pads it
	 * like the serial.
	 */
	public String getWarehouseNo(){
		WarehouseDao dao = new WarehouseDao(this);
    	SettingsStore sms = new SettingsStore(this);
    	long nWarehouseID = sms.getWarehouseId();
		
		return ActivityRouter.padNumber(dao.getWarehouseCode(nWarehouseID), decimalDigits);
	}

	// User agreement
	private View.OnClickListener userAgreementClickListener = new RegisterAgreementListener(this);
	View.OnClickListener backClickListener = new BackClickListener();
	/**
	 * Closes the screen without saving anything.
	 */
	class BackClickListener implements View.OnClickListener {
		public void onClick(View v) {
			RegisterActivity.this.finish();
		}
	};
	
	DialogInterface.OnClickListener dialogClickListener = new DialogClickListener();
	/**
	 * Closes this screen and opens LoginActivity; the intent still starts because finish() does
	 * not return early.
	 */
	class DialogClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			RegisterActivity.this.finish();
			Intent intent = new Intent();
            intent.setClass(RegisterActivity.this,LoginActivity.class);
            startActivity(intent);
		}
	};

	//Save register message
	class SaveClickListener implements View.OnClickListener {
		/** Called when the button is clicked */
		public void onClick( View v) {
    		//event count
    		MobclickAgent.onEvent(RegisterActivity.this, "register_start");
    		ActivityTracker.onEvent(RegisterActivity.this, "ixsalia_android_new_employee_click_save");
    		
    		// Each input is trimmed, so a whitespace-only account or password counts as empty in
    		// the check below.
    		account = accountEdit.getText().toString().trim();
    		userName = userNameEdit.getText().toString().trim();
    		storeEmail = storeEmailEdit.getText().toString().trim();
    		password = passwordEdit.getText().toString().trim();
    		bossPhone = bossPhoneEdit.getText().toString().trim();
    		bossPassword = bossPasswordEdit.getText().toString().trim();

    		// Hashing happens before validation. On NoSuchAlgorithmException the hashed fields
    		// keep their previous values, which start as null, and the flow carries on.
    		try {
    			hashedBossPassword = PasswordHasher.hash(bossPassword);
				hashedPassword = PasswordHasher.hash(password);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}

    		//assure account and password
    		if ( account.equals ("") ||
    				password.equals ("") 
    				)
    		{
  		   		new AlertDialog.Builder(RegisterActivity.this)
  				.setTitle(R.string.r_saveAlertTile)
  				.setMessage(R.string.r_saveAlertAccountInfo)
  				.setPositiveButton(R.string.r_saveAlertButton, null)
  				.show();
    		}
    		else{
    		    //save new record to local db
				LocalDatabase helper = new LocalDatabase(RegisterActivity.this);
				// An account that already exists locally stops the save with a toast, and nothing
				// is inserted.
				if(helper.accountExists(account))
				{
    					Toast.makeText(getApplicationContext(), 
    							RegisterActivity.this.getString(R.string.rj_fail_phone), Toast.LENGTH_LONG).show();
				}
				else
				{
    			    	// This connection is closed before submitRegister opens its own.
    			    	helper.closeDatabase();
    			    	submitRegister();
				}
    		    	
        	}	
		}
    };
    
	/**
	 * Request 0 with RESULT_OK reads the chosen role id and name from SettingsStore, not from the
	 * intent. Other request and result codes are ignored, and a non-numeric role id makes
	 * parseLong throw.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
			case 0:					// Role
				switch (resultCode) {
					case RESULT_OK:
						
			        	//read selected role
						SettingsStore sms = new SettingsStore(RegisterActivity.this);
				        this.roleId = Long.parseLong(sms.getRoleId());
				        String selectedRoleName = sms.getRoleName();
				    	sms.release();
			        	this.roleTxt.setText(selectedRoleName);
						
						break;
	  			} 
			break;
	  }
	}

	/**
	 * Re-reads shopId, and only when it is positive inserts the employee, resets its submit state
	 * and starts the upload. Any earlier task or dialog is cleared first so only one of each is
	 * live.
	 */
	public void submitRegister(){
    	SharedPreferences sp = getSharedPreferences("settings", MODE_PRIVATE);
    	sp.getString("SERVICE_RETURN", "0");
    	
    	LocalDatabase helper = new LocalDatabase(RegisterActivity.this);
    	SettingsStore sms = new SettingsStore(this);
    	shopId = Long.parseLong(sms.getShopId());
    	sms.release();
    	
    	//create employee
    	if (shopId > 0){
    		registeredId = helper.insertEmployee(userName, account, password, 
				shopId, roleId, storeEmail, serialNumber);
	    	
		    saveResultId = helper.resetSubmitState(registeredId);
		    
	    	if (networkTask != null){
	    		networkTask.cancel();
	            networkTask = null;		    		
	    	}
	    	
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			
			progressDialog = ProgressDialog.show(
					this, 
					getString(R.string.pb_register),
					getString(R.string.pb_login_connecting)
			);
			
			// The Handler is bound to the calling thread's looper. Posting defers the runnable
			// until after this method returns, so the progress dialog is shown first.
			Handler mThreadHandler = new Handler();
			mThreadHandler.post(new RegisterNetworkRunnable(this));
    	}
    	else {
    		if ( progressDialog != null ){
    			progressDialog.dismiss();
    			progressDialog = null;
    		}    		
    	}
    	
    	helper.closeDatabase();
    	if ( networkTask != null ){
    		networkTask.cancel();
            networkTask = null;
    	}
    	
	}
	
	/**
	 * Clears the task and dialog first, then treats SERVICE_RETURN "1" as success. Any other
	 * value, including the default "0", shows the failure toast and leaves the screen open for
	 * another attempt.
	 */
	public void onRegisterResult(){
     	if ( networkTask != null){
    		networkTask.cancel();
            networkTask = null;		    		
		}
    		
    	if ( progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
    	
	    if (getSharedPreferences("settings", MODE_PRIVATE).getString("SERVICE_RETURN", "0").equals("1")) {
			LocalDatabase helper = new LocalDatabase(this);
			// Only a confirmed result marks the locally inserted row as submitted.
			helper.markSubmitted(registeredId);
        	helper.closeDatabase();
			
			Toast.makeText(getApplicationContext(), 
					getString(R.string.rj_success), 
					Toast.LENGTH_SHORT).show();

	    	finish();
	    }
		else {
			Toast.makeText(getApplicationContext(), 
					getString(R.string.rj_fail_phone), 
					Toast.LENGTH_LONG).show();
		}
    }
    
    private boolean submitting = false;
	
	/**
	 * Layout and title-bar setup must come before the bind and init calls, which look up views by
	 * id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "register");
		
		//custom title bar
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.register);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

    	this.bindViews();
    	this.bindListeners();
    	this.initData();
	}


	/**
	 * Pairs the analytics pause calls with the resume calls in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityTracker.onPause(this);
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityTracker.onResume(this);
	}



}
