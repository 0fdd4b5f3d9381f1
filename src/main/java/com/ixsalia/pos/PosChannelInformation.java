/*
 * Sales-contact form. onCreate stores the main and list-row layout ids for the configured mode. It
 * then either forwards to LoginActivity when an account is already saved, or initializes PosConfig
 * and shows the form. Save stores the trimmed name and phone as account and password. It then
 * opens LoginActivity in network or USB mode and InitSettingActivity otherwise, finishing this
 * screen.
 */
package com.ixsalia.pos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.initsetting.InitSettingActivity;
import com.ixsalia.milestone.LoginActivity;
import com.ixsalia.pos.industry.ServerUrls;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.util.SettingsStore;

public class PosChannelInformation extends Activity {

	/**
	 * The trimmed text of this field is saved as the account, and that of the phone field below as
	 * the password.
	 */
	EditText salesNameEdit = null;
	EditText salesPhoneEdit = null;

	View.OnClickListener saveClickListener = new SaveClickListener(this);
	View.OnClickListener backClickListener = new FinishClickListener(this);

	/**
	 * Records in SettingsStore which main-screen and list-row layout resources later screens use;
	 * the store is closed once both are set.
	 */
	private void applyLayout(){
		SettingsStore settingsStore = new SettingsStore(this);
		// industry: 1 retail, 2 clothes, 3 fast food
		switch (3){
			case 3:
				// The outer selector is fixed at 3, so only this block runs. DEFAULT_MODE 1, 2 or
				// 3 picks a fast-food or matching layout pair, and any other value falls back to
				// the plain pos_main pair.
				switch (PosConfig.DEFAULT_MODE){
					case 1:
						settingsStore.setMainLayout(R.layout.pos_main_fast_food_20140506);
						settingsStore.setListLineLayout(R.layout.pos_main_listview_line_in_listview_20140506);
						break;
					case 2:
						settingsStore.setMainLayout(R.layout.pos_main_fast_food_ld);
						settingsStore.setListLineLayout(R.layout.pos_main_listview_line_in_listview_fast_food_ld);
						break;
					case 3:
						settingsStore.setMainLayout(R.layout.pos_main_st);
						settingsStore.setListLineLayout(R.layout.pos_main_listview_line_in_listview_st);
					break;
					default:
						settingsStore.setMainLayout(R.layout.pos_main);
						settingsStore.setListLineLayout(R.layout.pos_main_listview_line_in_listview);
						break;
				}
			break;
			case 2:
				switch (PosConfig.DEFAULT_MODE){
					case 1:
						settingsStore.setMainLayout(R.layout.pos_main_clothes);
						settingsStore.setListLineLayout(R.layout.pos_main_listview_line_in_listview_clothes);
					break;
					case 2:
						settingsStore.setMainLayout(R.layout.pos_main_clothes_ld);
						settingsStore.setListLineLayout(R.layout.pos_main_listview_line_in_listview_clothes_ld);
					break;
					case 3:
						settingsStore.setMainLayout(R.layout.pos_main_clothes_st);
						settingsStore.setListLineLayout(R.layout.pos_main_listview_line_in_listview_clothes_st);
					break;
					default:
						settingsStore.setMainLayout(R.layout.pos_main_clothes);
						settingsStore.setListLineLayout(R.layout.pos_main_listview_line_in_listview_clothes);
					break;
				}
			break;
			case 1:
				switch (PosConfig.DEFAULT_MODE){
					case 1:
						settingsStore.setMainLayout(R.layout.pos_20140723_main_retail_version);
						settingsStore.setListLineLayout(R.layout.pos_main_listview_line_in_listview_new_20140724);
						break;
					case 2:
						settingsStore.setMainLayout(R.layout.pos_main_retail_ld_20140313);
						settingsStore.setListLineLayout(R.layout.pos_main_listview_line_in_listview_retail_ld_20140313);
						break;
					case 3:
						settingsStore.setMainLayout(R.layout.pos_main_retail_st_20140312);
						settingsStore.setListLineLayout(R.layout.pos_main_listview_line_in_listview_retail_st_20140312);
						break;
					default:
						settingsStore.setMainLayout(R.layout.pos_main_retail);
						settingsStore.setListLineLayout(R.layout.pos_main_listview_line_in_listview_retail);
						break;
				}

			break;
		}
		settingsStore.close();
	}

	final void saveSalesInfoAndNext(){
		String account = salesNameEdit.getText().toString().trim();
		String password = salesPhoneEdit.getText().toString().trim();
		SettingsStore settingsStore = new SettingsStore(this);
		settingsStore.setAccount(account);
		settingsStore.setPassword(password);
		settingsStore.close();
		Class<?> targetActivity = InitSettingActivity.class;
		// Network and USB modes go to login; every other mode goes to initial setup.
		if(PosConfig.DEFAULT_MODE==PosConfig.MODE_NETWORK || PosConfig.DEFAULT_MODE==PosConfig.MODE_USB)
			targetActivity = LoginActivity.class;

		startActivity(new Intent(this, targetActivity));
		finish();
	}

	private void goToLogin(){
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView; the same feature then receives
		// the title bar layout after it.
		requestWindowFeature(7);
		setContentView(R.layout.pos_channel_information);
		getWindow().setFeatureInt(7, R.layout.ui_titlebar);

		((Button) findViewById(R.id.btnPostSave)).setOnClickListener(saveClickListener);
		salesNameEdit = (EditText)findViewById(R.id.etPosSalesName);
		salesPhoneEdit = (EditText)findViewById(R.id.etPosSalesTelephone);

		((Button) findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(backClickListener);
		(( Button)findViewById(R.id.ui_titlebar_help_btn)).setVisibility(View.GONE);
		((TextView)findViewById(R.id.ui_titlebar_txt)).setText(ServerUrls.getTitle(this));

		SettingsStore settingsStore = new SettingsStore(this);
		String accountPref = settingsStore.getAccount();
		settingsStore.getPassword();
		settingsStore.close();

		// Layouts are stored before the branch, so they are written on every launch, including
		// when the screen forwards straight to login.
		applyLayout();

		// With an account already stored, the form is skipped for login; otherwise PosConfig is
		// initialized and the form waits for Save.
		if(accountPref!=null)
			goToLogin();
		else
			PosConfig.initWithContext(this);
	}
}
