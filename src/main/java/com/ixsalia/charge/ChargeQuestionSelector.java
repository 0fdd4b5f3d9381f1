/*
 * Shows two charge question rows that share one listener. When paused, it stops any pending
 * connection and shows the user's balance in a toast. The balance is read from LocalDatabase for
 * the user id stored in the "settings" preferences. It is shown in CNY after conversion when the
 * language is "zh", and in USD otherwise.
 */
package com.ixsalia.charge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.network.NetworkConnector;
import com.umeng.analytics.MobclickAgent;

public class ChargeQuestionSelector extends Activity
{
	NetworkConnector syncTask = null;
	
	ProgressDialog progressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.charge_question_selector);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		TextView customTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
		customTitle.setText(R.string.charge_questions);
		
		// Both rows share packageClickListener, which receives the clicked view in onClick.
		LinearLayout llCharge1 = (LinearLayout)findViewById(R.id.llChargePackageNoLimit);
		llCharge1.setOnClickListener(packageClickListener);
		
		LinearLayout llCharge2 = (LinearLayout)findViewById(R.id.llChargePackageHalfYear);
		llCharge2.setOnClickListener(packageClickListener);
		
		Button backBtn = (Button)findViewById(R.id.ui_titlebar_back_btn);	
        backBtn.setOnClickListener(backListener);
                
        Button helpBtn = (Button)findViewById(R.id.ui_titlebar_help_btn);
        helpBtn.setVisibility(View.GONE);
        backBtn.setFocusableInTouchMode(true);
        
	}
	
	View.OnClickListener packageClickListener = new QuestionClickListener(this);
		
	View.OnClickListener backListener = new QuestionFinishListener(this);
	
	@Override
	public void onPause()
	{
		// The connection and the dialog are shut down before the balance is read, so nothing
		// started for this screen stays active while it is paused.
		if (syncTask != null)
		{
			syncTask.stopConnection();
			syncTask = null;
		}
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		// shop_id and user_id must hold numeric strings, because Long.parseLong does not accept
		// the empty default.
		SharedPreferences setInfo = getSharedPreferences("settings", MODE_PRIVATE);
		long shopId = Long.parseLong(setInfo.getString("shop_id", ""));
		long userId = Long.parseLong(setInfo.getString("user_id", ""));
		
		String language = setInfo.getString("language","");
		// An empty language is treated as "en", which leads to a USD balance below.
		if(language.equals(""))
		{
			language = "en";
		}
		
		LocalDatabase ld = new LocalDatabase(this);
		
		double balance = ld.getBalance(userId);
		String currency = "USD";
		// Only "zh" converts the balance and labels it CNY. Every other language shows the stored
		// amount as USD.
		if(language.equals("zh"))
		{			
			currency = "CNY";
			balance = ld.convert(balance, 200002, 200001);
		}
		ld.close();
		Toast.makeText(this, getString(R.string.ch_updateSuccess3) + balance + " " + currency, Toast.LENGTH_LONG).show();
		// The framework's onPause runs after the toast, followed by the analytics pause report.
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
