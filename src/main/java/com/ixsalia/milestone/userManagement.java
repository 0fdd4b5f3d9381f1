/*
 * Account management screen showing a list of two entries, change account and change password,
 * each with a right-arrow icon. Taps on the list go to UserManagementItemClickListener. The title
 * bar's back button finishes the activity, and its help button is hidden. Each pause and resume is
 * reported to two analytics agents.
 */
package com.ixsalia.milestone;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;
import com.ixsalia.ui.ActivityRoot;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class userManagement extends ActivityRoot {
	private static String defaultText = "";
	private static long lastId = -1;
	private static long userId = -1;
	/**
	 * Starts null and is built in onCreate before buildMenuItems reads it, so buildMenuItems fails
	 * if called earlier.
	 */
	private static String[] menuTitles = null;
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(userManagement.this, "user_management");
		// requestWindowFeature must precede setContentView for the custom title bar layout to take
		// effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);		
		setContentView(R.layout.user_management);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.mainmenu_user_management);
		
		menuTitles = new String[] {
				getString(R.string.umj_changeAccount), 
				getString(R.string.umj_changePassword)
		};	
		      
    	((Button) findViewById(R.id.ui_titlebar_back_btn)).setOnClickListener(backClickListener);
    	Button btnHelp = ((Button) findViewById(R.id.ui_titlebar_help_btn));
		// The help button is hidden; its listener is still attached but does nothing.
		btnHelp.setVisibility(View.GONE);
		btnHelp.setOnClickListener(helpClickListener);
		List<HashMap<String, Object>> items = buildMenuItems();
		// The keys "title" and "icon" map in order onto um_useracount and um_actionmap in each
		// simpletextview_4 row.
		SimpleAdapter adapter = new SimpleAdapter(this, items, R.layout.simpletextview_4,
    					new String[] {"title","icon"}, new int[] {R.id.um_useracount,R.id.um_actionmap});
		ListView list = (ListView) findViewById(R.id.um_AccountList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(itemClickListener);    		
	}
    
    

	/**
	 * Listener fields are created with the instance, so they already exist when onCreate attaches
	 * them.
	 */
	View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {				
			finish();
		}
	};
	
	View.OnClickListener helpClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {	 
			// the help button is hidden on this screen
		}
	};
	
    AdapterView.OnItemClickListener itemClickListener = new UserManagementItemClickListener(this);
	
    /**
     * Builds one map per title in menuTitles order, so list position i matches menuTitles[i].
     */
    private List<HashMap<String, Object>> buildMenuItems()
    {
    	List<HashMap<String, Object>> menuItems = new ArrayList<HashMap<String, Object>>();
    	for(int i=0; i<menuTitles.length; i++)
    	{
    		HashMap<String, Object> item = new HashMap<String, Object>();
    		item.put("title", menuTitles[i]);
    		item.put("icon", R.drawable.right_arrow);
    		menuItems.add(item);
    	}
		return menuItems; 
    }
    
    

	/**
	 * Each pause is paired with the onResume call below, so both agents see matching lifecycle
	 * events.
	 */
	@Override
	public void onPause() {
	    super.onPause();
	    // 统计
	    MobclickAgent.onPause(this);
	    Analytics.onPause(this);
	}

	@Override
	public void onResume() {
	    super.onResume();
	    // 统计
	    MobclickAgent.onResume(this);
	    Analytics.onResume(this);

	}
}
