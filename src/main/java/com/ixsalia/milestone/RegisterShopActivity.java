/*
 * Collects a new shop's account phone, password, store name, e-mail, category and role, checks
 * that the required fields are filled, hashes the password and stores the credentials in the
 * private "settings" preferences, then shows a progress dialog and posts a RegisterShopRunnable.
 * onRegisterShopResult reads the SERVICE_RETURN code from the same preferences. On "1" it writes
 * the shop and user into LocalDatabase and opens PosActivity; on "0" or "-1" it clears the stored
 * credentials. The category spinner is filled from LocalDatabase when the activity is created. The
 * entered values are kept in fields so the result step can reuse them.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.pos.industry.PosActivity;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.util.ActivityRouter;
import com.umeng.analytics.MobclickAgent;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class RegisterShopActivity extends Activity {

	private Button saveButton;
	
	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText storeNameEdit;
	private EditText storeEmailEdit;
	private Spinner categorySpinner;
	private EditText roleEdit;
	
	String password;
	String phone = "";
	
	private String category;
	private String role;
	private String placeholder = "";
	private String storeEmail = "";
	private String storeName = "";
	
	ProgressDialog progressDialog = null;
	
	NetworkConnector request = null;

	private long userId = -1;
			
	private boolean busy = false;
	
	/**
	 * Copies the sFieldName column of every category row into the spinner's adapter, in cursor
	 * order; an empty result leaves the spinner with no items. The cursor and database are closed
	 * before the adapter is built, since the strings have already been copied out.
	 */
	private void loadCategories() {
		LocalDatabase sqldb = new LocalDatabase(this);

		
		ArrayList<String> category = new ArrayList<String>();
		Cursor t = null;
		t = sqldb.queryCategories();
		t.moveToFirst();
		for(int i = 0, j = t.getCount();i<j; i++)
		{
			category.add(t.getString(t.getColumnIndex("sFieldName")));
			t.moveToNext();
		}
		t.close();
		t=null;
		sqldb.close();
		sqldb=null;
		
		ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(this,R.layout.spinner,category);
		spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		categorySpinner.setAdapter(spAdapter);
	}
	
	private View.OnClickListener userAgreementListener = new RegisterShopAgreementListener(this);
	
	class RegisterClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			MobclickAgent.onEvent(RegisterShopActivity.this, "register_start");
			ActivityTracker.trackEvent(RegisterShopActivity.this, "ixsalia_android_register_click_register");
			ActivityRouter.hideSoftInputFromContext(RegisterShopActivity.this);
			// Every entered value is trimmed and kept in the activity's fields, because
			// onRegisterShopResult later reads category, role, storeName, phone, password and
			// storeEmail from them rather than from the views.
			phone = accountEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			storeEmail = storeEmailEdit.getText().toString().trim();
			storeName = storeNameEdit.getText().toString().trim();
			ArrayAdapter<String> spAdapter = (ArrayAdapter<String>)categorySpinner.getAdapter();
			category = spAdapter.getItem((int)categorySpinner.getSelectedItemPosition());
			role = roleEdit.getText().toString().trim();

			// Phone, password, category and role are required, while store name and e-mail may be
			// empty. If any required field is blank, the alert below is shown and nothing is
			// saved.
			boolean rtn = (phone.equals("") || password.equals("") ||
					category.equals("") || role.equals(""));
			if (!rtn) {
				SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = settings.edit();
				// Credentials and any result code left from an earlier attempt are removed first,
				// so an old SERVICE_RETURN is not read as this registration's result.
				edit.remove("shop_id");
				edit.remove("user_id");
				edit.remove("user_password");
				edit.remove("user_phone");
				edit.remove("SERVICE_RETURN");
				try {
					// The password is replaced by its MD5 hex digest, and that hashed value is
					// what is stored here and later passed to LocalDatabase.
					password = PasswordHasher.md5Hex(password);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
				edit.putString("user_password", password);
				edit.putString("user_phone", phone);
				
				edit.putString("user_mail", storeEmail);
				edit.commit();
				progressDialog = ProgressDialog.show(RegisterShopActivity.this, getString(R.string.pb_register),
						getString(R.string.pb_login_connecting));
				
				// A Handler created on the UI thread posts the runnable to the main looper, so it
				// runs after this click handler returns and the progress dialog is already up.
				Handler handler = new Handler();
				handler.post(new RegisterShopRunnable(RegisterShopActivity.this));
			}
			else {
				new AlertDialog.Builder(RegisterShopActivity.this)
				.setTitle(R.string.r_saveAlertTile)
				.setMessage(R.string.r_saveAlertInfo)
				.setPositiveButton(R.string.r_saveAlertButton, null)
				.show();
			}
		}
	}
	
	DialogInterface.OnClickListener dismissListener = new RegisterShopDismissListener(this);

	
	/**
	 * Reads the registration result code, and a missing SERVICE_RETURN defaults to "0", which is
	 * handled as a failure with the error toast. Any code other than "1", "0" or "-1" changes no
	 * preferences. In every case the progress dialog is dismissed and any connection held in
	 * request is stopped.
	 */
	public void onRegisterShopResult() {
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		String ret = settings.getString("SERVICE_RETURN", "0");
		
		if (ret.equals("1")) {
			// 注册成功
			LocalDatabase sqldb = new LocalDatabase(this);
			long sCategoryId = sqldb.getCategoryId(category);
			long role_type_id = sqldb.getRoleTypeId(role);
			// The local record uses the ids stored under server_return_shop_id and
			// server_return_user_id, or -1 when they are absent, and the phone and hashed password
			// are passed twice. Index 0 of the returned array is saved as shop_id and index 1 as
			// user_id, e.g. {5, 12} stores "5" and "12" below.
			long[] keyIds = sqldb.registerShop(Long.parseLong(settings.getString("server_return_shop_id", "-1")), Long.parseLong(settings.getString("server_return_user_id", "-1")), storeName, phone, password, sCategoryId, "", phone, password, role_type_id, storeEmail);
			userId = sqldb.findUserId(keyIds[1]);
			sqldb.initializeUser(keyIds[1]);
			sqldb.close();
			sqldb=null;
			
			SharedPreferences.Editor edit = settings.edit();
			edit.putString("shop_id", new StringBuilder(String.valueOf(keyIds[0])).toString());
			edit.putString("user_id", new StringBuilder(String.valueOf(keyIds[1])).toString());
			
			edit.putString("user_password", password);
			edit.putString("user_phone", phone);
			edit.commit();
			
			Intent intent = new Intent();
			intent.setClass(RegisterShopActivity.this, PosActivity.class);
			// After a successful registration PosActivity is opened and this screen is finished,
			// so Back does not return to the form.
			startActivity(intent);
			finish();
		}
		else if (ret.equals("0")) {
			SharedPreferences.Editor edit = settings.edit();
			edit.remove("shop_id");
			edit.remove("user_id");
			edit.remove("user_password");
			edit.remove("user_phone");
			edit.remove("SERVICE_RETURN");
			edit.commit();
			Toast.makeText(this.getApplicationContext(), getString(R.string.rj_fail_phone),
					Toast.LENGTH_LONG).show();
		}
		else if (ret.equals("-1")){
			SharedPreferences.Editor edit = settings.edit();
			edit.remove("shop_id");
			edit.remove("user_id");
			edit.remove("user_password");
			edit.remove("user_phone");
			edit.remove("SERVICE_RETURN");
			edit.commit();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (request != null) {
			request.stopConnection();
			request = null;
		}
	}
	
	View.OnClickListener backListener = new RegisterShopReturnListener(this);
	
	View.OnClickListener helpListener = new RegisterShopHelpListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "register");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.register_shop);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((Button)findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(backListener);
		((TextView)findViewById(R.id.ui_titlebar_txt)).setText(R.string.rs_title);
		// The title bar's help button is relabelled and reused as the save button.
		saveButton = ((Button)findViewById(R.id.ui_titlebar_help_btn));
		saveButton.setText(R.string.rs_saveButton);
		saveButton.setOnClickListener(new RegisterClickListener());

		accountEdit = (EditText)findViewById(R.id.rs_AccountEdit);
		passwordEdit = (EditText)findViewById(R.id.rs_PasswordEdit);
		storeEmailEdit = (EditText)findViewById(R.id.rs_StoreEmailEdit);
		storeNameEdit = (EditText)findViewById(R.id.rs_StoreNameEdit);
		categorySpinner = (Spinner)findViewById(R.id.rs_CgtyEdit);
		roleEdit = (EditText)findViewById(R.id.rs_RoleEdit);
		((TextView)findViewById(R.id.rs_user_agreement)).setOnClickListener(userAgreementListener);
		// Must run after categorySpinner is found, since it sets that spinner's adapter.
		loadCategories();
	}

	@Override
	public void onPause() {
	    super.onPause();
	    // Analytics session timing is paused and resumed along with the activity lifecycle.
	    MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	
}
