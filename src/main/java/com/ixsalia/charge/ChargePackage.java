/*
 * Builds a charge screen with four section rows, a salesman contact hint and a title bar that
 * reflects a network load. onCreate attaches one shared listener to every section and puts the
 * title bar into its loading state. It then starts a NetworkRequestThread that carries a
 * ChargePackageHandler callback and a ChargePackageResponseHandler. setLoadingState switches the
 * help button, the title progress bar and the package info block between the hidden, loading and
 * loaded looks. When a screen started with request code 0 returns RESULT_OK, the package and
 * method captions are reloaded from the "settings" preferences.
 */
package com.ixsalia.charge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkRequestThread;
import com.ixsalia.network.ResultHandler;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.SettingsStore;

public class ChargePackage extends ActivityRoot
{		
	private ResultHandler networkTask = null;
	private final int STATE_LOADING = 0;
	private final int STATE_LOADED = 1;
	private final int STATE_HIDDEN = -1;
	String packageName = null;
	
	/**
	 * The progress bar and the help button are never visible together: loading shows only the
	 * progress bar, loaded shows the help button and the info block, and hidden shows neither and
	 * collapses the block. Any value other than the three constants changes nothing, because the
	 * switch has no default.
	 */
	protected void setLoadingState(int loadingState)
	{
		switch (loadingState) 
		{
			case STATE_HIDDEN:
				((Button)findViewById(R.id.ui_titlebar_help_btn)).setVisibility(View.INVISIBLE);
				((ProgressBar)findViewById(R.id.ui_titleBarPB)).setVisibility(View.INVISIBLE);
				((LinearLayout)findViewById(R.id.llChargePackageInfo)).setVisibility(View.GONE);
				break;		
			case STATE_LOADING:
				((Button)findViewById(R.id.ui_titlebar_help_btn)).setVisibility(View.INVISIBLE);
				((ProgressBar)findViewById(R.id.ui_titleBarPB)).setVisibility(View.VISIBLE);
				((LinearLayout)findViewById(R.id.llChargePackageInfo)).setVisibility(View.GONE);
				break;
			case STATE_LOADED:
				((Button)findViewById(R.id.ui_titlebar_help_btn)).setVisibility(View.VISIBLE);
				((ProgressBar)findViewById(R.id.ui_titleBarPB)).setVisibility(View.INVISIBLE);
				((LinearLayout)findViewById(R.id.llChargePackageInfo)).setVisibility(View.VISIBLE);
				break;
		}
	}
	
	/**
	 * One listener serves all four section rows, and it receives the clicked view in onClick.
	 */
	View.OnClickListener sectionClickListener = new ChargePackageSelectorClickListener(this);
	
	View.OnClickListener backListener = new ChargePackageReturnListener(this);	
		
	View.OnClickListener helpListener = new ChargeNextStepListener(this);
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i)
	{
		// Only a successful return for request code 0 refreshes the captions. Each caption becomes
		// empty when its preference is absent.
		if(resultCode == RESULT_OK)
		{
			if(requestCode == 0)
			{
				SharedPreferences setInfo = getSharedPreferences("settings", MODE_PRIVATE);
				((TextView)findViewById(R.id.txtChargePackage)).setText(setInfo.getString("ixsalia_charge_package_string", ""));
				((TextView)findViewById(R.id.txtChargeMethod)).setText(setInfo.getString("ixsalia_charge_method", ""));
				LinearLayout llChargeMethodSelector = (LinearLayout)findViewById(R.id.llChargeMethodSelector);
			}
		}
		
	}



	
	//,,,创建Activity时，进行初始化工作

	@Override
	public void onCreate(Bundle savedInstanceState) 

	{

	
		//,,,调用父类的onCreate方法，恢复Activity的状态

		super.onCreate(savedInstanceState);

		

		//,,,设置Activity的layout，即结面布局，与代码分离

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);                
		// The custom title was requested before this call, and setFeatureInt must follow it for
		// the title layout to apply.
		setContentView(R.layout.charge_package); 
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		TextView customTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
		customTitle.setText(R.string.main_setting_group_charge);		
		
		//OnClick
		LinearLayout llChargePackageSelector = (LinearLayout)findViewById(R.id.llChargePackageSelector);
		llChargePackageSelector.setOnClickListener(sectionClickListener);
		
		LinearLayout llChargeMethodSelector = (LinearLayout)findViewById(R.id.llChargeMethodSelector);
		llChargeMethodSelector.setOnClickListener(sectionClickListener);
		
		LinearLayout llChargeQuestions = (LinearLayout)findViewById(R.id.llChargeQuestions);
		llChargeQuestions.setOnClickListener(sectionClickListener);
		
		LinearLayout llChargeHistory = (LinearLayout)findViewById(R.id.llChargeHistory);
		llChargeHistory.setOnClickListener(sectionClickListener);
		
		Button backBtn = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backBtn.setOnClickListener(backListener);
		
		Button helpBtn = (Button)findViewById(R.id.ui_titlebar_help_btn);  
        helpBtn.setOnClickListener(helpListener);
        helpBtn.setText(R.string.chage_method_forward);
		
		backBtn.setFocusableInTouchMode(true);
		// The salesman name and telephone are both read before the store is closed, and both are
		// used afterwards.
		SettingsStore cmd = new SettingsStore(this);
		String salesManName = cmd.getSalesmanName();
		String salesManTelephone = cmd.getTelephone();
		cmd.close();
		// The hint is set only when a salesman name is stored. Otherwise tvChannelHint keeps its
		// layout text.
		if(salesManName != null)
		{
			String hint = getString(R.string.pos_charge_channel_hint);
			String name = getString(R.string.pos_salesman) + " " + salesManName + " \uff0c" + getString(R.string.pos_telephone) + salesManTelephone;
			hint += name;
			TextView tvChannlHint = (TextView) findViewById(R.id.tvChannelHint);
			tvChannlHint.setText(hint);
		}
		
		
		// The loading look is applied before the thread starts, so the progress bar is already
		// showing when the request begins.
		setLoadingState(STATE_LOADING);
		// Both handlers are given this activity, and the response handler is also kept in
		// networkTask.
		networkTask = new ChargePackageResponseHandler(this);
		ChargePackageHandler callback = new ChargePackageHandler(this);
		NetworkRequestThread thread = new NetworkRequestThread(callback, this, networkTask, null, 18);
		thread.start();
		
	}

	

	@Override
	public void onPause() 
	{
		super.onPause();	
		
		// The pause is reported to ActivityTracker after the framework's own onPause.
		ActivityTracker.recordPause(this);
	}
	
	@Override
    public void onResume()
	{
        super.onResume();
        ActivityTracker.recordResume(this);
    }
}
