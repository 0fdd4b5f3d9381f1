/*
 * Settings screen for the wei order options. initData loads the open flag, search time and
 * order-type flags from SettingsStore into the widgets. setOpenState ticks the boxes, and
 * updateLayoutVisibility shows or hides the dependent sections. The title bar's right button,
 * relabelled as submit, carries the save listener.
 */
package com.ixsalia.pos.industry.weiorder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

public class WeiOrderManage extends Activity {

	
	/**初始化view**/
	private LinearLayout searchTimeLayout,openLayout,typeLayout;
	private TextView  titleText;
	private Button helpButton,backButton;
	EditText searchTimeEdit;
	CheckBox openCheckBox,dcCheckBox,wmCheckBox,ydCheckBox;
	
	private void initViews(){
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);	
		backButton.setFocusableInTouchMode(true);
		titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
		helpButton= (Button) findViewById(R.id.ui_titlebar_help_btn);
		openLayout=(LinearLayout)findViewById(R.id.show_weiorder_open);
		typeLayout=(LinearLayout)findViewById(R.id.show_weiorder_type);
		searchTimeLayout = (LinearLayout)findViewById(R.id.show_weiorder_search_time);
		searchTimeEdit = (EditText) findViewById(R.id.et_weiorder_search_time);
		openCheckBox=(CheckBox)findViewById(R.id.openWeiorder);
		dcCheckBox=(CheckBox)findViewById(R.id.openWeiorderDC);
		wmCheckBox=(CheckBox)findViewById(R.id.openWeiorderWM);
		ydCheckBox=(CheckBox)findViewById(R.id.openWeiorderYD);
	}
	
	

	/**绑定监听*/
	View.OnClickListener backListener = new FinishClickListener(this);
	/**
	 * The title bar's help button acts as the submit button; initData gives it the submit label.
	 */
	View.OnClickListener helpListener = new SaveSettingsClickListener(this);
	
	private void bindListeners(){
		backButton.setOnClickListener(backListener);
		helpButton.setOnClickListener(helpListener);
		
	}
	
	
	/**修改组件状态**/
	final void updateLayoutVisibility(boolean isOpenWeiOrder){  
		// Open shows the search-time and type sections and gives the open row the rounded-top
		// background; closed hides both and restores the plain rounded background.
		if (isOpenWeiOrder) {
			openLayout.setBackgroundResource(R.anim.shape_rounded_rectangle_up);
			searchTimeLayout.setVisibility(View.VISIBLE);
			typeLayout.setVisibility(View.VISIBLE);
		} else {
			searchTimeLayout.setVisibility(View.GONE);
			openLayout.setBackgroundResource(R.anim.shape_rounded_rectangle);
			typeLayout.setVisibility(View.GONE);
		}
	}
	
	final void setOpenState(boolean isOpenWeiOrder) {  
		openCheckBox.setChecked(isOpenWeiOrder);
		
		com.ixsalia.util.SettingsStore settingsStore = new com.ixsalia.util.SettingsStore(this);
		// when no order type is enabled, all of them are shown as checked
		boolean allmis = false;
		if ((!settingsStore.isWeiOrderDcEnabled()) && (!settingsStore.isWeiOrderYdEnabled()) && (!settingsStore.isWeiOrderWmEnabled())) {
			allmis = true;
		}
		// With dc, yd and wm all stored false, all three boxes are ticked; with only dc true, only
		// dcCheckBox is ticked.
		if (allmis) {
			dcCheckBox.setChecked(true);
			ydCheckBox.setChecked(true);
			wmCheckBox.setChecked(true);
		}else{
			dcCheckBox.setChecked(settingsStore.isWeiOrderDcEnabled());
			ydCheckBox.setChecked(settingsStore.isWeiOrderYdEnabled());
			wmCheckBox.setChecked(settingsStore.isWeiOrderWmEnabled());
		}
		 // Layout follows the argument rather than the checkbox; the two agree because the box was
		 // set from the same value above.
		 updateLayoutVisibility(isOpenWeiOrder);  
	}

	
	
	
	private void initData(){
		titleText.setText(R.string.wei_order_manage);
		helpButton.setText(R.string.po_submitButton);
		
		com.ixsalia.util.SettingsStore settingsStore = new com.ixsalia.util.SettingsStore(this);
		// Appending an empty string turns the value into text; if it is an int, setText would
		// otherwise treat it as a string resource id.
		searchTimeEdit.setText(settingsStore.getWeiOrderSearchTime()+"");
		setOpenState(settingsStore.isWeiOrderOpen());
		settingsStore.close();
		
		// The check listener is attached only after setOpenState has set the box, so that initial
		// setChecked call does not trigger it.
		openCheckBox.setOnCheckedChangeListener(new AutoRefreshCheckListener(this));
	}
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.weiorder_manage);		
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		// Views are found before listeners are bound and before initData writes to them.
		initViews();
		bindListeners();
		initData();
	}
	
	
	

	


}
