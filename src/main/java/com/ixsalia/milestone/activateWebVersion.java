/*
 * Screen for activating the web version. onCreate sets up the custom title bar and the
 * language-dependent slogan and wires the activate, back and help buttons. handleActivationResult
 * stops the connector, dismisses the progress dialog and acts on the SERVICE_RETURN preference. A
 * value of "1" sets RESULT_OK, shows a success toast and closes the screen; any other value rolls
 * back whatever the static flags ask for, sets RESULT_CANCELED and shows a failure toast. The
 * status fields are static, so every instance shares them.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;

public class activateWebVersion extends Activity {
	static String pendingName;
	/**
	 * pendingId is the id whose time handleActivationResult rolls back when needsTimeRollback is
	 * set.
	 */
	static long pendingId;
	
	private static String versionKey = "apk_version";
	private static String statusMessage = "";
	static long startId = -1;
	static long endId = -1;
	static long counter = 0;
	
	static boolean isRunning = false;
	static boolean isCancelled = false;
	/**
	 * These two flags choose the undo steps on failure; being static, they are not reset when a
	 * new instance is created.
	 */
	static boolean needsRollback = false;
	static boolean needsTimeRollback = false;
	static boolean isPaused = false;
	
	NetworkConnector networkTask = null;
	ProgressDialog progressDialog = null;
	
	View.OnClickListener activateListener = new ActivateWebVersionClickListener(this);
	View.OnClickListener backListener = new CloseActivityClickListener(this);
	View.OnClickListener helpListener = new ShowHelpClickListener(this);

	public void handleActivationResult() {
		// Nulling the connector and the dialog after use lets a repeated call skip both steps
		// instead of stopping or dismissing twice.
		if (networkTask != null) {
			networkTask.stopConnection();
			networkTask = null;
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		SharedPreferences mSharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
	    // A missing SERVICE_RETURN defaults to "0" and takes the failure branch.
	    String SERVICE_RETURN = mSharedPreferences.getString("SERVICE_RETURN", "0");
	    
	    final LocalDatabase db = new LocalDatabase(this);
	    
	    if (SERVICE_RETURN.equals("1")) {
	    	this.setResult(RESULT_OK);
	    	// This local statusMessage shadows the static field, which stays unchanged.
	    	final String statusMessage = this.getString(R.string.activate_web_version_success);
	    	Toast.makeText(getApplicationContext(), statusMessage, Toast.LENGTH_LONG).show();
	    	//if successful, close the activity
	    	this.finish();
	    } else {
	    	// For example, with needsRollback true and needsTimeRollback false, web activation is
	    	// turned off but the time for pendingId is left as it was.
	    	if (needsRollback) {
	    		db.setWebActivated(false);
	    	}
	    	if (needsTimeRollback) {
	    		db.rollbackTime(pendingId);
	    	}
	    	// Unlike success, failure does not call finish(), so the screen stays open.
	    	this.setResult(RESULT_CANCELED);
	    	final String statusMessage = this.getString(R.string.activate_web_version_fail);
	    	Toast.makeText(getApplicationContext(), statusMessage, Toast.LENGTH_LONG).show();
	    }
	    
	    db.close();
	}

	public void onCreate(Bundle onSavedInstanceState) {
		super.onCreate(onSavedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activate_web_version);
      
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		
		String language = getResources().getConfiguration().locale.getLanguage();

		ImageView slogan = (ImageView) findViewById(R.id.al_slogan);
		if (language.equals("zh")) {
			slogan.setImageResource(R.drawable.slogan);
		} else {
			slogan.setImageResource(R.drawable.slogan_en);
		}

		LocalDatabase database = new LocalDatabase(this);
		SharedPreferences mSharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
		mSharedPreferences.getString(versionKey, "1.0");
		
		TextView note = (TextView) findViewById(R.id.about_version_number);
		note.setText(getString(R.string.activate_web_version_welcome));

		database.close();

		 Button btnActivate = (Button) findViewById(R.id.activate_web_version_Btn); 
		 btnActivate.setOnClickListener(activateListener);
		 
		Button btnBack = (Button) findViewById(R.id.ui_titlebar_back_btn);
		btnBack.setOnClickListener(backListener);

		Button btnHelp = (Button) findViewById(R.id.ui_titlebar_help_btn);
		btnHelp.setOnClickListener(helpListener);
		// The help listener is attached, but GONE hides the button and frees its space, so it
		// cannot be tapped.
		btnHelp.setVisibility(View.GONE);
	}
}
