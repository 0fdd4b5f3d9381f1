/*
 * Feedback screen: onCreate puts a back button and a submit button into the custom title bar and
 * wires them to listener objects that receive this activity. finishSubmit is the completion step:
 * it stops any NetworkConnector held in syncTask, dismisses progressDialog, shows a success toast
 * and closes the screen.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.ui.ActivityRoot;

public class inputFeedback extends ActivityRoot {
	NetworkConnector syncTask=null;
	ProgressDialog progressDialog=null;
    
	/**
	 * Each teardown step is skipped when its field is null, and both fields are nulled, so a
	 * second call only repeats the toast and finish.
	 */
	public void finishSubmit(){
		if (syncTask!=null){
			syncTask.stopConnection();
			syncTask=null;
		}
		if (this.progressDialog!=null){
			progressDialog.dismiss();
			progressDialog=null;
		}
		Toast.makeText(this, getString(R.string.ifj_success), Toast.LENGTH_SHORT).show();
		finish();
	}

	//返回按钮
	View.OnClickListener backClickListener=new CloseFeedbackClickListener(this);
	View.OnClickListener submitClickListener=new SubmitFeedbackClickListener(this);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		  setContentView(R.layout.input_feedback); 
	//设置标题为自定义的ui_titlebar
      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
	  //设置标题内容
	  TextView title = (TextView)findViewById(R.id.ui_titlebar_txt);
	  title.setText(getString(R.string.BRAND_NAME));
	  Button backButton=(Button)findViewById(R.id.ui_titlebar_back_btn);
	  backButton.setOnClickListener(backClickListener);
      // The title bar's help button is relabelled and reused as the submit button.
      Button submitBtn=(Button)findViewById(R.id.ui_titlebar_help_btn);
      submitBtn.setText(R.string.if_submit);
      submitBtn.setOnClickListener(submitClickListener);
	}
}
