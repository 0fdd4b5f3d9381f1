package com.ixsalia.milestone;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

/**
 * The signed-in account (name, role, phone, status), with the way to the employee list.
 */
public class userDisplay extends Activity {
	View.OnClickListener backListener = new UserDisplayFinishListener(this);
	View.OnClickListener employeeListListener = new EmployeeListClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.user_display);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.ud_userCurrentAccount);
		((Button) findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(backListener);
		Button listButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		listButton.setText(R.string.ud_userList);
		listButton.setOnClickListener(employeeListListener);
		LocalDatabase db = new LocalDatabase(this);
		Cursor c = db.getUser(Long.parseLong(getSharedPreferences("settings", MODE_PRIVATE).getString("user_id", "-1")));
		if (c.moveToFirst()) {
			((TextView) findViewById(R.id.ud_userNameValue)).setText(c.getString(c.getColumnIndex("sUserName")));
			((TextView) findViewById(R.id.ud_userRoleValue)).setText(db.getUserRoleName(c.getLong(c.getColumnIndex("nUserRole"))));
			((TextView) findViewById(R.id.ud_userPhoneValue)).setText(c.getString(c.getColumnIndex("sUserPhone")));
			((TextView) findViewById(R.id.ud_userStatusValue)).setText(db.getUserStatusText(c.getLong(c.getColumnIndex("nUserStatus"))));
		}
		c.close();
		db.close();
	}
}
