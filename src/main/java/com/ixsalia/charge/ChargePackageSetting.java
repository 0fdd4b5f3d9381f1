/*
 * Shows the chosen charge package next to the user's balance, and enables an upload button only
 * when the balance covers the package amount. onCreate reads the package id and name from the
 * "settings" preferences. It takes the balance from loadChargeAmount, and the package amount and
 * the current template from PackageQuery, before comparing them. onUploadResult takes the upload
 * reply, stops any connection, closes the progress dialog and shows a toast for the result.
 */
package com.ixsalia.charge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.network.NetworkConnector;

public class ChargePackageSetting extends Activity
{
	private String packageName = null;
	private String currentPackageName = null;
	/**
	 * Stays -1 when getChargeTemplate gives no usable row.
	 */
	private long currentPackageId = -1;
	long packageId = -1;
	private double packageAmount = -1;
	private double chargeAmount = -1;
	
	View.OnClickListener uploadClickListener = new SaveClickListener(this);

	NetworkConnector syncTask = null;	
	
	/**
	 * Uses the user id and language held by the LocalDatabase instance itself, not the
	 * preferences. The balance is converted only when that language is "zh".
	 */
	private double loadChargeAmount()
	{
		LocalDatabase ld = new LocalDatabase(this);
		double balance = ld.getBalance(ld.userId);
		if(ld.language.equals("zh"))
		{
			balance = ld.convert(balance, 200002, 200001);
		}
		ld.close();
		return balance;
	}
	
	/**
	 * result must not be null, because equals is called on it. "1" gives the success text and "0"
	 * the failure text. Any other reply leaves the message empty, so an empty toast appears.
	 */
	public void onUploadResult(String result)
	{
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
		String message;
		if(result.equals("1"))
		{
			message = " " + getString(R.string.charge_package_upload_success);
		}
		else
		{
			message = "";
		}
		if(result.equals("0"))
		{
			message = " " + getString(R.string.charge_package_upload_fail);
		}
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		super.onPause();
	}
	
	ProgressDialog progressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.charge_package_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		TextView customTitle = (TextView) findViewById(R.id.ui_titlebar_txt);		
		customTitle.setText(R.string.charge_step3_save_btn);
		
		
		Button backBtn = (Button)findViewById(R.id.ui_titlebar_back_btn);
		backBtn.setOnClickListener(backListener);
        
        Button helpBtn = (Button)findViewById(R.id.ui_titlebar_help_btn);        
        helpBtn.setOnClickListener(helpListener);
        
        Button packagesBtn = (Button)findViewById(R.id.charge_step1_packages_btn);
        packagesBtn.setOnClickListener(packagesListener);
                
        Button chargingBtn = (Button)findViewById(R.id.charge_step2_charging_btn);
        chargingBtn.setOnClickListener(methodListener);
                        
        Button saveBtn = (Button)findViewById(R.id.charge_step3_save_btn);
        saveBtn.setOnClickListener(saveListener);

		SharedPreferences setInfo = getSharedPreferences("settings", MODE_PRIVATE);
		// A missing id defaults to "0" and so to package id 0. A missing name shows the
		// charge_package_null string.
		packageId = Long.parseLong(setInfo.getString("charge_package_id", "0"));
		packageName = setInfo.getString("charge_package_name", getString(R.string.charge_package_null));
		((TextView)findViewById(R.id.charge_package_txt)).setText(packageName);
        


		
		chargeAmount = loadChargeAmount();
		((TextView)findViewById(R.id.charge_amount_txt)).setText("" + chargeAmount);
		
		// getChargeTemplate returns the id at index 0 and the name at index 1. The current package
		// is shown only when the array and its id are both present.
		PackageQuery query = new PackageQuery(this);
		packageAmount = query.getChargeAmount(packageId);
		String[] cursor = query.getChargeTemplate();
		if(cursor != null && cursor[0] != null)
		{
			currentPackageId = Long.parseLong(cursor[0]);
			currentPackageName = cursor[1];
			((TextView)findViewById(R.id.charge_current_package_txt)).setText(currentPackageName);
		}
		query.close();
		// Compares with the absolute package amount. With a balance of 30, an amount of 25 or -25
		// enables upload, but 40 does not. When the check fails, the button keeps its layout state
		// and gets no click listener.
		if(chargeAmount >= Math.abs(packageAmount))
		{
			((TextView)findViewById(R.id.charge_package_notice_txt)).setText(getString(R.string.charge_package_amount_is_enough));
			Button uploadBtn = (Button)findViewById(R.id.charge_uploadButton);
			uploadBtn.setEnabled(true);
	        uploadBtn.setOnClickListener(uploadClickListener);
		}
	}
	
	View.OnClickListener packagesListener = new OpenChargePackageListener(this);
	
	View.OnClickListener methodListener = new OpenChargeMethodListener(this);
	
	View.OnClickListener saveListener = new NoOpClickListener(this);
	
	View.OnClickListener backListener = new SettingFinishListener(this);
		
	View.OnClickListener helpListener = new HelpClickListener(this);	
}
