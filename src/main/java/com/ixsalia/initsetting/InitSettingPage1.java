/*
 * Shows the business_model layout as a wizard page and wires the help button inside that layout to
 * InitSettingPage1ClickListener.
 */
package com.ixsalia.initsetting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixsalia.autoprint.R;

/**
 * PageClass1
 * 
 */
public class InitSettingPage1 extends Fragment {
	
	View.OnClickListener helpListener=new InitSettingPage1ClickListener(this);
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		// Inflated with a null parent, so layout parameters on the layout's root view are not
		// applied.
		View view=inflater.inflate(R.layout.business_model,null);
		Button btn=(Button)view.findViewById(R.id.ui_titlebar_help_btn);	
		btn.setOnClickListener(helpListener);
		return view;
	}
}
