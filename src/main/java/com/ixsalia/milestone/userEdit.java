/*
 * Shows one user account, loaded from the local database by the id in the launching intent, and
 * lets it be edited and saved. onCreate reads the id, loads the row into static fields, then fills
 * the views and spinners from them. saveUser ends any running connection and progress dialog, then
 * checks a stored service flag. On success it returns RESULT_OK and closes; otherwise it writes
 * the changes locally and returns RESULT_CANCELED while staying open.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;

import java.util.ArrayList;
import java.util.List;

public class userEdit extends Activity {
	// account basic data
	static long shopId = -1;
	static long userId = -1;
	static long userRole = 0;
	private static long userStatus = 0;
	static String shopName = "";
	static long reserved = 0;
	private static long deletionFlag = 0;
	private static long lastId = 0;
	/**
	 * Selects which local update saveUser makes when the server does not confirm.
	 */
	static boolean passwordChanged = false;
	String password;
	private static String newPassword;
	// account extended data
	private static String defaultText = "";
	private static String statusText = "";
	private static String roleName;
	private static String userName;	
	private static String phone;
	private static String remark;
	private static String email;
	// UI
	static Spinner industrySpinner;
	// database and network access
	private LocalDatabase database;
	/**
	 * saveUser stops and dismisses whatever is stored here and resets both to null, so a second
	 * call finds nothing left to release.
	 */
	NetworkConnector networkTask = null;
    ProgressDialog progressDialog = null;

    // event handler
    View.OnClickListener saveClickListener = new UserEditSaveClickListener(this);
    
    public void saveUser() {
    	if(networkTask!=null){
			networkTask.stopConnection();
			networkTask = null;
		}
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
		}	 
		// Only the value "1" counts as success, so an absent key, which defaults to "0", takes the
		// local-save path.
		if(getSharedPreferences("settings",MODE_PRIVATE).getString("SERVICE_RETURN","0").equals("1")){
    		setResult(RESULT_OK);
    		String msg = getString(R.string.ue_success);
    		Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
			toast.show();
			finish();
    	}else{
    		// the server did not confirm, so keep the changes locally
    		if(passwordChanged){
    			LocalDatabase db = new LocalDatabase(userEdit.this);
            	// Role 150001 updates the password through updateShopOwnerPassword, which also
            	// takes shopId; every other role updates by user id alone.
            	if(userRole==150001){
                	db.updateShopOwnerPassword(shopId,userId,newPassword);
            	}else{
            		db.updateUserPassword(userId,newPassword);
            	}				
				db.closeDatabase();
    		}else{
    			// Without a password change, the edited profile fields are written together with
    			// the current password field.
    			LocalDatabase db = new LocalDatabase(userEdit.this);
    			db.updateUser(userId, userName, deletionFlag, remark, email, password);    			
    			db.closeDatabase();
    		}
    		// The activity is not finished on this path, unlike the success path, so the screen
    		// and its save button stay available.
    		setResult(RESULT_CANCELED);
    		String msg = getString(R.string.ue_fail);
    		Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
			toast.show();
    	}
	}
    
    View.OnClickListener backClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();			
		}
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and setFeatureInt after it, for
        // the custom title bar to apply.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.user_edit);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);   
        
        // get user data
        readIntentExtras();
        // The intent id must be set before the database lookup, and the lookup must fill the
        // static fields before populateFields reads them.
        loadUserFromDatabase();    
        populateFields();
        ((Button) findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(backClickListener);
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.ue_ChangeAccount);
        ((LinearLayout)findViewById(R.id.ue_changePassword)).setVisibility(View.GONE);
		// The title bar's help button is relabelled as the save button and wired to
		// saveClickListener.
		Button btnHelp = ((Button) findViewById(R.id.ui_titlebar_help_btn));
		btnHelp.setText(R.string.ue_saveBtn);
		btnHelp.setOnClickListener(saveClickListener);      
    }  
     
    private void readIntentExtras()
    {
        Intent sender = getIntent();
        // Bundle.getLong returns 0 when nUserID is absent, so the lookup would then run for id 0.
        userId = sender.getExtras().getLong("nUserID");
    }
    
    private void loadUserFromDatabase()
	{
		database = new LocalDatabase(this);
		Cursor cursor = database.getUser(userId);		
		// Only the first matching row is read; when there is no row, the activity is finished.
		if( cursor.getCount() > 0 )
		{		
			cursor.moveToFirst();
			userRole = cursor.getLong(cursor.getColumnIndex("nUserRole"));
			userName = cursor.getString(cursor.getColumnIndex("sUserName"));
			remark = cursor.getString(cursor.getColumnIndex("sText"));
			email = cursor.getString(cursor.getColumnIndex("sMail"));
			userStatus = cursor.getLong(cursor.getColumnIndex("nUserStatus"));
			deletionFlag = cursor.getLong(cursor.getColumnIndex("nDeletionFlag"));
			password = cursor.getString(cursor.getColumnIndex("sUserPassword"));
			phone = cursor.getString(cursor.getColumnIndex("sUserPhone"));
			shopId = cursor.getLong(cursor.getColumnIndex("nShopID"));
			
			statusText = database.getUserStatusText(userStatus);
			roleName = database.getUserRoleName(userRole);
	        cursor.close();
	        database.closeDatabase();
		}else{
			finish();
			cursor.close();
			database.closeDatabase();
		}
	}
	
	
	/**
	 * For a shop owner the shop name field shows this shop's name, set after getShopName loads it.
	 */
	private void populateFields()
	{
		((TextView)findViewById(R.id.ue_sUserPhone)).setText(phone);
		((TextView)findViewById(R.id.ue_sUserStatus)).setText(statusText);
		((TextView)findViewById(R.id.ue_sUserRole)).setText(roleName);
		((EditText)findViewById(R.id.ue_sUserName)).setText(userName);
		((EditText)findViewById(R.id.ue_sText)).setText(remark);
		((EditText)findViewById(R.id.ue_EmailEdit)).setText(email);
		((EditText)findViewById(R.id.ue_sOldUserPassword)).setText(password);
		
		// Only for role 150001 are the shop name and industry rows made visible and filled.
		if(userRole==150001){
			((LinearLayout)findViewById(R.id.ue_shopNameLayout)).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.ue_shopIndustryLayout)).setVisibility(View.VISIBLE);
			shopName = database.getShopName(shopId);
			((EditText)findViewById(R.id.ue_shopName)).setText(shopName);
			loadIndustrySpinner(shopId);
		}
		loadDeletionFlags(deletionFlag);
	}
	
	/**
	 * Fills the deletion flag spinner with each row's sFieldName in cursor order and selects the
	 * row whose _id equals nDeletionFlag. With no match, position 0 is kept; with duplicate
	 * matches, the last one wins. Example: ids 10, 11, 12 and a flag of 11 select position 1.
	 */
	private void loadDeletionFlags(long nDeletionFlag){
		long defaultPos = 0;
		Spinner spinner = (Spinner) findViewById(R.id.ue_sDeletionFlag);
		List<String> list = new ArrayList<String>();
		Cursor cursor = database.getDeletionFlags();
		cursor.moveToFirst();
		for(int i=0; i<cursor.getCount();i++){
			list.add(cursor.getString(cursor.getColumnIndex("sFieldName")));
			if(nDeletionFlag==cursor.getLong(cursor.getColumnIndex("_id"))){
				defaultPos =i;
			}			
			cursor.moveToNext();
		}
	
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner.setAdapter(adapter);
	    spinner.setSelection((int)defaultPos);
	    cursor.close();
	}
	
	/**
	 * Uses the same list-and-select scheme as loadDeletionFlags, applied to industries and the
	 * shop's stored industry id. The spinner is kept in the static industrySpinner, and the
	 * repeated role check means it is touched only for role 150001.
	 */
	private void loadIndustrySpinner(long shopID){
		long defaultPos=0;
		if(userRole==150001){
			industrySpinner = (Spinner)findViewById(R.id.ue_shopIndustry);
			long nIndustry = database.getShopIndustry(shopID);
			// set value of spinner
			List<String> list = new ArrayList<String>();
			Cursor cursor = database.getIndustries();
			cursor.moveToFirst();
			for(int i=0; i<cursor.getCount();i++){
				list.add(cursor.getString(cursor.getColumnIndex("sFieldName")));
				if(nIndustry==cursor.getLong(cursor.getColumnIndex("_id"))){
					defaultPos=i;
				}
				cursor.moveToNext();
			}
		
	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        industrySpinner.setAdapter(adapter);
	        industrySpinner.setSelection((int)defaultPos);
	        cursor.close();
		}
	}	
}
