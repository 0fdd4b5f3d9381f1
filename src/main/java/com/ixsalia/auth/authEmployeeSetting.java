/*
 * Shows one employee's name and phone and lets a role be picked for them from a spinner. onCreate
 * inflates the layout with a custom title bar, looks up the views and attaches listeners. It then
 * loads the employee row by the "nUserID" extra and, after that, the role list, so the employee's
 * stored role can preselect the spinner. Role ids and names are kept in sRoleSelected in spinner
 * order. onUploadResult closes any open connection and progress dialog and reports the upload
 * outcome with a toast.
 */
package com.ixsalia.auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.network.NetworkConnector;

import java.util.ArrayList;
import java.util.List;

public class authEmployeeSetting extends Activity 
{	   
	/**
	 * Id of the employee, read from the launching intent's "nUserID" extra in loadEmployee.
	 */
	private long nUserID;
	private LocalDatabase m_Database;
	
	/**用户名*/
	private TextView sUserNameView;
	/**电话号码*/
	private TextView sUserPhoneView;
	Spinner spRole;
	
    private LinearLayout layoutRole;
    
    private Button btnBack;
    private Button btnHelp;
    
	/**
	 * Role id of the loaded employee; it stays -1 when no user row is found, so no role id matches
	 * and the spinner falls back to position 0.
	 */
	long nSelectedRole=-1;
	/**角色列表（id，名称）**/
	String[][] sRoleSelected=null;			
	String[][] sRoleSelectedBackup=null;	
			
	/**
	 * _id of the loaded user row, -1 until loadEmployee finds one.
	 */
	long roleRowId=-1;
	
	OnItemSelectedListener listenerRole=new UserSpinnerListener(this);
	OnItemSelectedListener listenerNone=new RoleSpinnerListener(this);
	//设置监听返回按钮的单击事件
    OnClickListener listenerBack =new ReturnClickListener(this);     
    OnClickListener listenerMood=new HelpClickListener(this);
    OnClickListener listenerHelp=new EmployeeSaveClickListener(this);
    OnClickListener listenerSave=new EmployeeCancelClickListener(this);
    OnClickListener listenerCancel=new EmployeeUploadClickListener(this);
    NetworkConnector logNewOrder=null;
	android.app.ProgressDialog mDialog=null;
    OnClickListener listenerRoleOpen=new RoleListOpenClickListener(this);

    /**
     * Must run after setContentView and before bindListeners and initTitleAndData, which use the
     * fields it fills.
     */
    private void bindViews()
    {
		btnBack = (Button) findViewById(R.id.ui_titlebar_back_btn);
		btnHelp = (Button) findViewById(R.id.ui_titlebar_help_btn);
		spRole=(Spinner) findViewById(R.id.auth_role_name);
		sUserNameView = (TextView)findViewById(R.id.ue_sUserName);
        sUserPhoneView = (TextView)findViewById(R.id.ue_sUserPhone);
        
        layoutRole=(LinearLayout)findViewById(R.id.auth_role_layout);
    }
    
    private void bindListeners()
    {
		btnBack.setOnClickListener( listenerBack );
		btnHelp.setOnClickListener( listenerHelp );
		spRole.setOnItemSelectedListener(listenerRole);
    }
    
    private void loadNothing()
    {

    }
    
    private void initTitleAndData()
    {
    	TextView barTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
		barTitle.setText(R.string.auth_assign_employee_title);	
		
		btnHelp.setText(R.string.auth_employee_save);
		
		// Order matters: loadRoles compares each role id against nSelectedRole, which loadEmployee
		// sets.
		loadEmployee();
		loadRoles();
    }
    
    private void loadEmployee()
    {
    	// getExtras() is used directly, so the activity must be started with extras that hold
    	// "nUserID".
    	Bundle bar = getIntent().getExtras(); 
    	/**用户id**/
    	nUserID =bar.getLong("nUserID");
    	m_Database=new LocalDatabase(this);
		Cursor c =m_Database.getUserById(nUserID);	
    	
    	if (c.moveToFirst()) 
        {    		
    		roleRowId = c.getLong(c.getColumnIndex("_id"));   		
    		this.sUserNameView.setText(c.getString(c.getColumnIndex("sUserName")));
    		this.sUserPhoneView.setText(c.getString(c.getColumnIndex("sUserPhone")));    		
    		nSelectedRole=c.getLong(c.getColumnIndex("nUserRole"));
        }
    }
    
           	

    private void loadRoles()
    {
        WindowAccessManager m_UserDB=new WindowAccessManager(this);
	    List<String> list = new ArrayList<String>();
	    Cursor c = m_UserDB.getRoles() ;
		// Rows are stored so that index i in sRoleSelected matches spinner position i. Ids are
		// compared as strings: with nSelectedRole 3, the row whose _id is "3" becomes
		// selectedIndex.
		sRoleSelected=new String[c.getCount()][2];
		int i=0;
		int selectedIndex=0;
	   	while (c.moveToNext()) 
	   	{
	   		sRoleSelected[i][0]=c.getString(c.getColumnIndex("_id"));
	   		sRoleSelected[i][1]=c.getString(c.getColumnIndex("sRoleName"));
	   		list.add(c.getString(c.getColumnIndex("sRoleName")));    
		    if(sRoleSelected[i][0].equals(String.valueOf(nSelectedRole)))
	   		{
	   			selectedIndex=i;
	   		}
	   		i=i+1; 
	   	}  	
	   	
	    c.close(); 	    
	    m_UserDB.closeDatabase();	   
	   	
	    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner, list);	   
	    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spRole.setAdapter(dataAdapter);      
	    spRole.setSelection(selectedIndex);
    	
    }

    /**
     * Clears logNewOrder and mDialog after stopping them, so a second call skips both steps. A
     * result of "1" shows the success toast, "0" shows the failure toast, and any other value
     * shows none; sResult must not be null because equals is called on it.
     */
    public void onUploadResult(String sResult)
	{	
		if(logNewOrder!=null)
		{
			logNewOrder.stopConnection();
			logNewOrder=null;
		}
		
		if (mDialog != null)
        {
			mDialog.dismiss();
			mDialog = null;
        }
		
		
    	if(sResult.equals("1"))
    	{    
    		// 上传成功
    		Toast.makeText(this, " "+getString(R.string.auth_upload_success), Toast.LENGTH_LONG).show();			         		
		}	
    	
    	if(sResult.equals("0"))
    	{    	
			Toast.makeText(this, " "+getString(R.string.auth_upload_fail), Toast.LENGTH_LONG).show();			        		
		}	    	
    	
		super.onPause();	
	}  
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title bar layout to be applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		 //setContentView and findViewByID must be applied for this window...
		setContentView(R.layout.auth_employee_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.ui_titlebar);
		 
		// connecting the interface with the methods 
        bindViews();
        // 绑定事件        
        bindListeners();
        loadNothing();
        // then initialize all the title and data within this window 
        initTitleAndData();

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
