/*
 * Lets a role be chosen from a spinner and shows the windows from getUserWindowAccess in a
 * multi-choice list whose checks come from the static windowNames map. onCreate loads the roles,
 * sets the spinner listener, resets selectedWindows and wires the title-bar submit and back
 * buttons plus the search, new-role, role and employee buttons. loadWindowList can run repeatedly:
 * each call opens a new cursor and WindowAccessManager, closeWindowList releases the previous
 * pair, and onDestroy releases the last. WindowCheckAdapter marks a row checked in the ListView
 * when its nWindowID is a key of the map.
 */
package com.ixsalia.auth;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Window access setting per role: a role spinner, and a multi-choice list of windows whose checked
 * state comes from windowNames.
 */
public class authSetting extends Activity {
	private Spinner userSpinner;
	long userId=-1;
	String[][] roleRows = null;		/**所有角色**/
	/**
	 * windowDB and windowAdapter hold the manager and adapter from the latest loadWindowList, so
	 * their cursor and database can be closed later.
	 */
	private WindowAccessManager windowDB;
	private WindowCheckAdapter windowAdapter;
	/**
	 * Static maps shared by all instances; windowNames marks checked window ids by key.
	 */
	static HashMap<String, String> windowNames;
	/**
	 * Replaced with a new empty map in each onCreate; because the field is static, every instance
	 * sees the reset.
	 */
	static HashMap<String, String> selectedWindows;
	
	OnItemSelectedListener listenerUser=new WindowSpinnerListener(this);
	
    //设置监听返回按钮的单击事件
    OnClickListener listenerBack =new SettingBackClickListener(this);
    OnClickListener listenerSetting=new SettingOtherClickListener(this);
    
    OnClickListener listenerSubmit=new SettingSubmitClickListener(this);
    OnClickListener listenerFun=new SettingExtraClickListener(this);
    OnClickListener listenerSearch=new SettingSearchClickListener(this);
    OnClickListener listenerNewRole=new NewRoleSettingClickListener(this);
    OnClickListener listenerRole=new SettingRoleButtonListener(this);
    OnClickListener listenerEmployee=new SettingEmployeeButtonListener(this);
    
	/**
	 * windowNames must be filled before this runs; the adapter checks rows by membership in it.
	 */
	final void loadWindowList()
	{
		ListView lst = (ListView) findViewById(R.id.auth_window_list);
		WindowAccessManager m_UserDB=new WindowAccessManager(this);
		Cursor window_list = m_UserDB.getUserWindowAccess() ;
    	// The adapter keeps the windowNames map object itself, so entries added later still affect
    	// rows drawn afterwards, while assigning a new map to windowNames does not.
    	WindowCheckAdapter adapter=new WindowCheckAdapter(this, 
				R.layout.auth_setting_window_item, window_list, 
				new String[] {"sTranslateName"} , 
				new int[] {R.id.auth_window_list_item_name}, windowNames);
		
    	lst.setAdapter(adapter);
    	// Closes the previous adapter's cursor and database only after the list has switched to
    	// the new adapter; the new pair is then stored for the next release.
    	closeWindowList();
    	windowAdapter=adapter;
    	windowDB=m_UserDB;
    	
    	lst.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);  
    	
		lst.setOnItemClickListener(new WindowItemClickListener(this) );
		
    }

    private void closeWindowList()
    {
    	// Both fields are null before the first load and after a release, so extra calls do
    	// nothing.
    	if (windowAdapter != null && windowAdapter.getCursor() != null) windowAdapter.getCursor().close();
    	if (windowDB != null) windowDB.closeDatabase();
    	windowAdapter=null;
    	windowDB=null;
    }

    /**加载角色**/
    private void loadRoleSpinner()
    {			    	  
	    WindowAccessManager m_UserDB=new WindowAccessManager(this);
	    List<String> list = new ArrayList<String>();
	    Cursor c = m_UserDB.getRoles() ;
	    
	    // With no roles a hint toast is shown, yet an empty adapter is still set.
	    if(c.getCount()==0)
	    {
	    	Toast.makeText(getApplicationContext(), R.string.auth_no_role_Hint, 2000).show();	   
	    } 
	    
		// roleRows index i matches spinner position i and holds that role's _id and name.
		roleRows=new String[c.getCount()][2];
		int i=0;
	   	while (c.moveToNext()) 
	   	{
	   		roleRows[i][0]=c.getString(c.getColumnIndex("_id"));
	   		roleRows[i][1]=c.getString(c.getColumnIndex("sRoleName"));
	   		list.add(c.getString(c.getColumnIndex("sRoleName")));
	   		i=i+1;    
	   	}  	
	   	
	    c.close(); 	    
	    m_UserDB.closeDatabase();	   
	   	
	    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner, list);	   
	    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    userSpinner.setAdapter(dataAdapter);  
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.auth_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.ui_titlebar);

		TextView barTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
		barTitle.setText(R.string.mainmenu_authentication);

       	userSpinner=(Spinner) findViewById(R.id.auth_user);
 		loadRoleSpinner();
 		userSpinner.setOnItemSelectedListener(listenerUser);
		
 		selectedWindows=new HashMap<String,String>();
 		
		Button btnBack = (Button) findViewById(R.id.ui_titlebar_back_btn);
		btnBack.setOnClickListener(listenerBack);		
		
		Button btnSubmit = (Button) findViewById(R.id.ui_titlebar_help_btn);
		btnSubmit.setText(R.string.auth_submitButton);
		btnSubmit.setOnClickListener(listenerSubmit);
		
	    Button btnSearch=(Button) findViewById(R.id.auth_SearchBtn);
	    btnSearch.setOnClickListener(listenerSearch);
	    
		
		
		Button btnNewRole=(Button) findViewById(R.id.auth_newRoleBtn);
		btnNewRole.setOnClickListener(listenerNewRole);
		
		Button btnRole=(Button) findViewById(R.id.auth_role_setting_Btn);
		btnRole.setOnClickListener(listenerRole);
		
		Button btnEmployee=(Button) findViewById(R.id.auth_employee_setting_Btn);
		btnEmployee.setOnClickListener(listenerEmployee);
 	}

	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}  

	@Override
	protected void onDestroy() {
		// Releases the last window cursor and database before the activity is torn down.
		closeWindowList();
		super.onDestroy();
	}
	
	class WindowCheckAdapter extends SimpleCursorAdapter{
    	
    	private Context context;
    	private HashMap<String, String> checked_map;
    	
    	public WindowCheckAdapter(Context context, int layout, Cursor c,
    			String[] from, int[] to, HashMap<String, String> map) {
    		super(context, layout, c, from, to);
    		this.checked_map=map;
    		this.context=context;
    	}
    	
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent){
    		
    		
    		CheckedTextView txt = null;
    		
    		// Rows are found by rewinding to the first row and moving position rows forward; for
    		// position 4 the cursor ends on the fifth row.
    		Cursor c = this.getCursor();
    		
    		if(c.moveToFirst() & c.move(position)){
    			
    			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			
    			// Reuse the recycled view if there is one
    			if (convertView==null) {
    				// inflate gets parent with attachToRoot false, so the layout params come from
    				// the parent while the view is returned unattached for the ListView to add.
    				txt = (CheckedTextView) inflater.inflate(R.layout.auth_setting_window_item, parent, false);
    	        } else {
    	        	txt= (CheckedTextView) convertView;
    	        }
    			
    			txt.setText(c.getString( c.getColumnIndex("sTranslateName") ));
    			
    			String window_id=c.getString( c.getColumnIndex("nWindowID"));
    			
    			Long.parseLong(  window_id );
    	    	
    	    	// Checked state is a key lookup by the id string: "12" is checked only if
    	    	// checked_map holds the key "12".
    	    	boolean isCheck = checked_map.containsKey(window_id);
    			
    	    	ListView lst = (ListView)parent;
    	    	
    	    	// The check is set on the ListView rather than on the view, since in multiple
    	    	// choice mode the list keeps each position's checked state and applies it to the
    	    	// row.
    	    	lst.setItemChecked(position, isCheck);
    		}
    		
    		return txt;    		
    	}
    }
}
