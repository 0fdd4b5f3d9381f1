/*
 * Shows a role's id, name and description, either as a blank form for a new role or filled from
 * the database for an existing one. onCreate wires the title-bar back and submit buttons and the
 * delete button. It then picks the mode by comparing the "order_type" value in the "settings"
 * preferences with two string resources. The edit mode loads the role whose id comes from the
 * "_id" intent extra.
 */
package com.ixsalia.auth;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

public class authRoleDetails extends Activity
{
	/**
	 * Static, so the id and mode last set by any instance stay visible class-wide.
	 */
	static  long updateID=0L;
	static   String ORDER_TYPE="";
	String ORDER_ROLE="";
	String ORDER_ROLE_UPDATE="";
	//设置监听返回按钮的单击事件
    OnClickListener listenerBack =new RoleDetailsReturnClickListener(this);	    
    OnClickListener listenerDelete=new RoleDeleteClickListener(this);
    OnClickListener listenerSave=new RoleSaveClickListener(this);
	    
	private void loadRole()
	{
		WindowAccessManager m_UserDB=new WindowAccessManager(this);
		Cursor c = m_UserDB.getRole(updateID) ;
		
		// With no matching role the activity is finished, but the cursor and database are still
		// closed below.
		if (c.getCount()>0)
		{
			c.moveToFirst();	
			TextView txtId = (TextView)findViewById(R.id.auth_idValue);	
			txtId.setText(c.getString(c.getColumnIndex("_id")));

			EditText txtName = (EditText)findViewById(R.id.auth_RoleValue);	
			txtName.setText(c.getString(c.getColumnIndex("sRoleName")));

			EditText txtDescribe = (EditText)findViewById(R.id.auth_DescTxt);	
			txtDescribe.setText(c.getString(c.getColumnIndex("sText")));
		}
		else
		{
			this.finish();
		}
		c.close();  
		m_UserDB.closeDatabase();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.auth_role_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		Button btnBack = (Button) findViewById(R.id.ui_titlebar_back_btn);
		btnBack.setOnClickListener(listenerBack); 

		Button btnHelp = (Button) findViewById(R.id.ui_titlebar_help_btn);
		btnHelp.setText(R.string.po_submitButton);
		btnHelp.setOnClickListener(listenerSave); 

		Button btnClose = (Button) findViewById(R.id.auth_deleteButton);
		btnClose.setOnClickListener(listenerDelete); 

		//获取res/value/strings.xml的内容
		ORDER_ROLE=getString(R.string.order_type_role_new);
		ORDER_ROLE_UPDATE=getString(R.string.order_type_role_edit);

		//sharePreference实现数据保存功能
		SharedPreferences settings = getSharedPreferences("settings",MODE_PRIVATE);		
		// Defaults to the new-role string when no value is stored; a value matching neither
		// resource string leaves the form as laid out, with no title change and no load.
		ORDER_TYPE = settings.getString("order_type", ORDER_ROLE);

		if(ORDER_TYPE.equals(ORDER_ROLE))
		{
			//点击添加新角色，没有单据号 
			TextView barTitle = (TextView) findViewById(R.id.ui_titlebar_txt);   	
			barTitle.setText(R.string.auth_newRoleLabel);
			TextView txtId = (TextView)findViewById(R.id.auth_idValue);	
			txtId.setText(this.getString(R.string.pt_autoID));

			EditText txtName = (EditText)findViewById(R.id.auth_RoleValue);	
			txtName.setText("");	
			EditText txtDescribe = (EditText)findViewById(R.id.auth_DescTxt);	
			txtDescribe.setText("");	
			// A new role has no row to delete, so the delete button is removed from the layout.
			btnClose.setVisibility(View.GONE);
		}
		else if(ORDER_TYPE.equals(ORDER_ROLE_UPDATE))
		{
			//有单据号详情
			TextView barTitle = (TextView) findViewById(R.id.ui_titlebar_txt);    	
			barTitle.setText(R.string.auth_roleInfo);
			Bundle bar = getIntent().getExtras(); 

			updateID =bar.getLong("_id");
			loadRole();
		}

		// Runs in both modes, selecting the name text so that typing replaces it.
		EditText txtName = (EditText)findViewById(R.id.auth_RoleValue);
		txtName.selectAll();

	}
	@Override
	public void onPause() {
		super.onPause();
		// 统计时长
		ActivityTracker.onPause(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}

}
