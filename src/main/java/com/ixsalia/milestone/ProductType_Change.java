/*
 * Edits one product type record chosen by the "_id" extra of the launching intent. onCreate binds
 * the title bar and delete buttons, attaches their listeners, then loads the record from
 * LocalDatabase into two edit fields; if no row matches, the activity finishes. The title bar's
 * help button is relabeled as submit and saves through ProductTypeSaveClickListener.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 商品拓展名修改功能 
 */
public class ProductType_Change extends Activity {
	
	String defaultOrderType="";
	String descText = "";
	
	/**
	 * Static, so it is shared by every instance and the latest one to load overwrites it.
	 */
	static long recordId=0;  
	

	/**
	 * Read from the "settings" preferences in loadDetails, falling back to defaultOrderType when
	 * unset.
	 */
	private static String orderType="";
	
	/** UI */
    private Button backButton;
    private Button helpButton;
    private Button deleteButton;
    
    //返回按钮事件
    View.OnClickListener backListener = new ProductTypeReturnClickListener(this);

    //删除按钮事件
    View.OnClickListener deleteListener = new ProductTypeDeleteClickListener(this);
    
    //取消按钮事件
	View.OnClickListener cancelListener =new ProductTypeCloseClickListener(this);


    //提交按钮事件
	   View.OnClickListener submitListener = new ProductTypeSaveClickListener(this);
	   
	 private void bindViews() {
		 backButton = (Button)findViewById(R.id.ui_titlebar_back_btn); 
		 helpButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
		   deleteButton = (Button)findViewById(R.id.pt_deleteButton);
	 }
	// 注册监听器
  private void bindListeners() {
	  backButton.setOnClickListener(backListener);
      // The help button acts as the submit button on this screen.
      helpButton.setOnClickListener(submitListener);
      deleteButton.setOnClickListener(deleteListener);
	 }  

  private void loadDetails() {
      TextView tvTitle =(TextView) findViewById(R.id.ui_titlebar_txt) ;
      tvTitle.setText(R.string.order_type_product_type);
      helpButton.setText(R.string.pt_submitButton);
      
      SharedPreferences sp = getSharedPreferences("settings",Context.MODE_PRIVATE);
  	  orderType=sp.getString("order_type", defaultOrderType);
  	  
  	  // The launching intent must carry extras, or getExtras returns null here; a missing "_id"
  	  // key reads as 0.
  	  recordId = getIntent().getExtras().getLong("_id");  
      fillFields();
      
      EditText editText=(EditText)findViewById(R.id.pt_productTypeValue);
      // Preselecting the loaded value lets the user replace it by typing.
      editText.selectAll();
  }

  private void fillFields() {
    LocalDatabase d = new LocalDatabase(this);
    Cursor cursor = d.getDataSettingById(recordId);
    // An empty cursor means the id matched no row, so the screen closes instead of showing blank
    // fields.
    if(cursor.getCount() > 0){
      cursor.moveToFirst();
      EditText fieldNameText = (EditText)findViewById(R.id.pt_productTypeValue);
      fieldNameText.setText(cursor.getString(cursor.getColumnIndex("sFieldName")));
      
      EditText descText = (EditText)findViewById(R.id.pt_productTypeDescTxt);
      descText.setText(cursor.getString(cursor.getColumnIndex("sText")));
    }
    else{
    	finish();	
    }
	// finish does not return early, so the cursor and database are closed on both paths.
	cursor.close();
	d.close();
  }
   
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.product_type_details);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
    	   // Views are bound first because bindListeners and loadDetails use the button fields.
    	   bindViews();
    	   bindListeners(); 	 
    	   loadDetails();
    }


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
        ActivityTracker.onPause(this);
        
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
        ActivityTracker.onResume(this);
	}

}
