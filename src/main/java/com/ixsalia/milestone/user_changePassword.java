package com.ixsalia.milestone;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;

/**
 * Changes the password of the signed-in user: the old one, the new one and its confirmation.
 */
public class user_changePassword extends Activity {
	static boolean passwordSubmitted = false;
	static String oldPassword = "", newPassword = "";
	/** The user's sign-in name (the phone), role and shop. */
	static String userName = "";
	static long userType = 0, shopId = -1;

	View.OnClickListener submitListener = new ChangePasswordSubmitListener(this);
	View.OnClickListener cancelListener = new ChangePasswordCancelListener(this);

	NetworkConnector networkTask;

	/** The server's answer to an upload made from this screen ("SERVICE_RETURN" 1: done). */
	public void onPasswordChanged() {
		if (networkTask != null)
			networkTask.stopConnection();
		networkTask = null;
		boolean done = getSharedPreferences("settings", MODE_PRIVATE).getString("SERVICE_RETURN", "0").equals("1");
		Toast.makeText(getApplicationContext(), done ? R.string.ue_success : R.string.ue_fail, Toast.LENGTH_LONG).show();
		if (done)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.user_change_password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.ue_ChangePassword);
		((Button) findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(cancelListener);
		Button saveButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		saveButton.setText(R.string.ue_saveBtn);
		saveButton.setOnClickListener(submitListener);
		passwordSubmitted = false;
		LocalDatabase db = new LocalDatabase(this);
		Cursor c = db.getUser(Long.parseLong(getSharedPreferences("settings", MODE_PRIVATE).getString("user_id", "-1")));
		if (c.moveToFirst()) {
			userName = c.getString(c.getColumnIndex("sUserPhone"));
			userType = c.getLong(c.getColumnIndex("nUserRole"));
			shopId = c.getLong(c.getColumnIndex("nShopID"));
		}
		c.close();
		db.close();
	}
}
