/*
 * Shows the product type form in create mode: onCreate sets up a custom title bar, inflates the
 * form, then runs bindViews, bindListeners and fillForm in that order. fillForm blanks the value
 * and description fields, labels the title bar, and reads "order_type" from the "settings"
 * preferences into a static field. The right title-bar button carries
 * ProductTypeCreateSaveListener, and the back button carries ProductTypeBackListener. onPause and
 * onResume report the activity to two analytics agents.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.analytics.agent.ActivityTracker;
import com.umeng.analytics.MobclickAgent;

public class ProductType_Create extends Activity{
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView, and setFeatureInt can only fill
	    // the custom title once the content view exists.
	    this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.product_type_details);
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
	    
	    // bindListeners dereferences the buttons that bindViews finds, so swapping these calls
	    // would throw a NullPointerException.
	    bindViews();
	    bindListeners();
	    fillForm();
	}
	/**
	 * Static fields outlive the activity and are shared by every instance, so each fillForm
	 * overwrites orderType for all of them.
	 */
	private static long nDefaultProductUnit = 0;
	private static String orderType = "";
	
	
    private Button backButton;
    private Button submitButton;
    String nProductType = "";
	String nProductID = "";
	
	
	private void bindViews(){
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		submitButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		// a new type has nothing to delete
		findViewById(R.id.pt_deleteButton).setVisibility(View.GONE);

	}
	
	private void bindListeners(){
		backButton.setOnClickListener(backClickListener);
		submitButton.setOnClickListener(helpClickListener);	
	}
	/**
	 * These listeners are built when the instance is constructed, before onCreate runs, so they
	 * receive the activity before any view exists.
	 */
	OnClickListener backClickListener = new ProductTypeBackListener(this);
	OnClickListener unusedClickListener = new ProductTypeUnusedListener(this);
	OnClickListener helpClickListener = new ProductTypeCreateSaveListener(this);
	
	private void fillForm(){
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.order_type_product_type);
		// The title bar's help button serves as the submit button on this screen.
		submitButton.setText(R.string.pt_submitButton);
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		// nProductType is still "" at this point, so a missing "order_type" key yields "".
		orderType = settings.getString("order_type", nProductType);
		((EditText) findViewById(R.id.pt_productTypeValue)).setText("");
		((EditText) findViewById(R.id.pt_productTypeDescTxt)).setText("");	
		((EditText) findViewById(R.id.pt_productTypeValue)).selectAll();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(ProductType_Create.this);
		ActivityTracker.onActivityPaused(ProductType_Create.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(ProductType_Create.this);
		ActivityTracker.onActivityResumed(ProductType_Create.this);
	}
}
