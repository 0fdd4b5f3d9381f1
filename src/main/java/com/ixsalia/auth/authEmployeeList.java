/*
 * Employee list screen in the auth section. onCreate checks access to window "1222" through
 * WindowAccessManager, finds the title bar buttons, list and role buttons, and attaches the
 * listener fields. It then reads the shop and user ids from the "settings" preferences and fills
 * the list from LocalDatabase by shop. onResume queries again, so changes made on other screens
 * show when this one returns to the front.
 */
package com.ixsalia.auth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.umeng.analytics.MobclickAgent;

public class authEmployeeList extends Activity {

	/**
	 * Static, so the ids are shared by every instance and keep their last values; -1 holds until
	 * loadSettings runs.
	 */
	private static long userId = -1;
	private static long shopId = -1;
	private static String userPhone = "";
	private static String userIdText = "";

	private Button backButton;
	private Button helpButton;

	private Button newRoleButton;
	private Button roleSettingButton;
	private Button employeeSettingButton;

	ListView employeeListView;

	/**
	 * The listener objects are created by the field initialisers, before onCreate. bindListeners
	 * attaches them only after bindViews has found the views.
	 */
	View.OnClickListener backListener = new FinishClickListener(this);

	View.OnClickListener helpListener = new OpenSettingClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new EmployeeItemClickListener(this);

	View.OnClickListener newRoleListener = new OpenRoleListClickListener(this);

	View.OnClickListener roleSettingListener = new OpenAuthSettingClickListener(
			this);

	View.OnClickListener employeeSettingListener = new NoOpClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.auth_employ_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		// Order matters here. bindListeners needs the views from bindViews, and setupTitle ends in
		// loadEmployees, which queries by shopId, so loadSettings must run before it.
		this.checkWindowPermission();
		this.bindViews();
		this.bindListeners();
		this.loadSettings();
		this.setupTitle();
	}

	private void checkWindowPermission() {
		WindowAccessManager wam = new WindowAccessManager(this);
		boolean permission = wam.hasWindowPermission("1222");
		if (!permission) {
			Toast.makeText(this.getApplicationContext(),
					this.getString(R.string.auth_get_window_fail), 2000).show();
			wam.close();
			this.finish();
		}
	}

	private void bindViews() {
		backButton = (Button) this.findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
		employeeListView = (ListView) this.findViewById(R.id.ud_userdisplay);
		newRoleButton = (Button) this.findViewById(R.id.auth_newRoleBtn);
		roleSettingButton = (Button) this
				.findViewById(R.id.auth_role_setting_Btn);
		employeeSettingButton = (Button) this
				.findViewById(R.id.auth_employee_setting_Btn);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		helpButton.setOnClickListener(helpListener);
		employeeListView.setOnItemClickListener(itemClickListener);
		employeeSettingButton.setOnClickListener(employeeSettingListener);
		roleSettingButton.setOnClickListener(roleSettingListener);
		newRoleButton.setOnClickListener(newRoleListener);
	}

	private void loadSettings() {
		SharedPreferences sp = this.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Missing keys fall back to "1", and parseLong throws NumberFormatException if a stored id
		// is not numeric.
		String ID = sp.getString("shop_id", "1");
		String user_id = sp.getString("user_id", "1");
		userPhone = sp.getString("user_phone", "");
		shopId = Long.parseLong(ID);
		userId = Long.parseLong(user_id);
	}

	private void setupTitle() {
		helpButton.setText(R.string.auth_employee_setting_Label);
		TextView text = (TextView) this.findViewById(R.id.ui_titlebar_txt);
		text.setText(R.string.auth_assign_employee_title);
		// The button gets its label but is then hidden with GONE, so it takes no space in the
		// title bar.
		helpButton.setVisibility(View.GONE);
		this.loadEmployees();
	}

	private void loadEmployees() {
		LocalDatabase db = new LocalDatabase(this);
		Cursor allEmployees = db.queryEmployees(shopId);

		// With no employees the list view is hidden rather than shown empty.
		if (allEmployees.getCount() == 0) {
			Toast.makeText(this, R.string.auth_no_employee_role_Hint, 2000)
					.show();
			employeeListView.setVisibility(View.GONE);
		} else {
			// list show int the list on view
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
					R.layout.simpletextview_3_1, allEmployees, new String[] {
							"sUserName", "sUserRole",
							"sUserPhone", "sUserStatus" }, new int[] {
							R.id.ud_userName, R.id.ud_userRole,
							R.id.ud_userPhone, R.id.ud_userStatus });
			// Columns and view ids pair by position, so sUserName goes into ud_userName and so on.
			// SimpleCursorAdapter also needs an _id column in the cursor.
			employeeListView.setAdapter(adapter);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityTracker.onResume(this);
		// Also runs right after the first onCreate, so on first open the employees are loaded
		// twice.
		this.loadEmployees();
	}

}
