/*
 * Screen for entering a new taste, a short name plus a numeric value in the full name field, which
 * TasteCreateSaveListener saves. onCreate inflates taste_details under a custom title bar, binds
 * the views, and wires the back and submit buttons to the listener fields at the end of the class.
 * It also hides the delete button that the shared layout holds. shortNameEdit and fullNameEdit are
 * package-visible because the save listener reads their text and tags directly.
 */
package com.ixsalia.taste;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.InputFilterUtil;

public class TasteCreate extends ActivityRoot {
	
	private long tasteId = 0;
	private String orderType = "";
	private SharedPreferences settings;
	
	EditText shortNameEdit;
	EditText fullNameEdit;
	private TextView hintText;
	private Button backButton;
	private Button submitButton;
	private Button deleteButton;
	
	/**
	 * Reads order_type from the private "settings" preferences, falling back to "-1" when the key
	 * is absent.
	 */
	private void loadSettings(){
    	settings = getSharedPreferences("settings",MODE_PRIVATE);                         
    	orderType = settings.getString("order_type", "-1");  
    }
	
	/**
	 * The title bar's help button is reused as the submit button and relabelled.
	 */
	private void bindViews(){
		backButton = (Button) this.findViewById(R.id.ui_titlebar_back_btn);
		submitButton = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
		deleteButton = (Button) this.findViewById(R.id.ud_deleteBtn);
		submitButton.setText(R.string.po_submitButton);
				
		shortNameEdit = (EditText) this.findViewById(R.id.ud_shortNameEdt);
		fullNameEdit = (EditText) this.findViewById(R.id.ud_FullNameEdt);
		hintText = (TextView) this.findViewById(R.id.deleteUnitHintTxw);
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(backClickListener);
		submitButton.setOnClickListener(saveClickListener);
	}
	
	private void setupTitle(){
		((TextView) this.findViewById(R.id.ui_titlebar_txt)).setText(R.string.Taste);
		deleteButton.setVisibility(View.GONE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and setFeatureInt after it, for the
		// custom title layout to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.taste_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		
		loadSettings();
		bindViews();
		bindListeners();
		setupTitle();
		
		// Replaces any filters from the layout with InputFilterUtil's default decimal filters,
		// built with argument 6.
		fullNameEdit.setFilters(InputFilterUtil.createDefaultDecimalFilters(6));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.trackPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.trackResume(this);
	}

	/**
	 * These initializers run when the activity is constructed, before onCreate; the listeners keep
	 * only the activity and read its views at click time, after bindViews has run.
	 */
	View.OnClickListener backClickListener = new TasteCreateBackListener(this);
	View.OnClickListener saveClickListener = new TasteCreateSaveListener(this);
}
