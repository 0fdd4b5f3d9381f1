/*
 * Lists roles in a ListView and offers their names as autocomplete suggestions in the search
 * field. refreshList queries roles by a search string, binds the cursor to the list and copies the
 * names into an array for the AutoCompleteTextView. It runs in onCreate and again in onResume, so
 * a first start queries twice. onCreate also reports an "auth" analytics event and wires the
 * title-bar, search, new-role, role-setting and employee-setting buttons plus the item-click
 * listener.
 */
package com.ixsalia.auth;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.umeng.analytics.MobclickAgent;

public class authRoleList extends Activity
{   
	/**设置搜索监听*/
    TextWatcher watcherSearch=new RoleSearchWatcher(this);
    OnClickListener listenerSearch =new RoleListSearchClickListener(this);	  
    OnClickListener listenerNew=new RoleNewClickListener(this);
    OnClickListener listenerRoleSetting=new RoleSettingClickListener(this);
    OnClickListener listenerETSetting=new EmployeeSettingClickListener(this);
	//设置监听返回按钮的单击事件
    OnClickListener listenerBack =new RoleListBackClickListener(this);
    OnClickListener listenerUnused=new RoleListUnusedClickListener(this);
    OnItemClickListener itemClick = new RoleItemClickListener(this);    

    final void refreshList(String cSearchField)
	{		
		WindowAccessManager m_UserDB=new WindowAccessManager(this);
		Cursor c = m_UserDB.searchRoles(cSearchField) ;

		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.auth_simpletextview, c, 
				new String[] {"sRoleName","_id"} , new int[] {R.id.auth_list_role_txt,R.id.itemIDTextValue}); 

		//获取xml中的listview
		ListView lst = (ListView) findViewById(R.id.auth_lv);
		// On the first call the list has no adapter yet, so there is no previous cursor to
		// release.
		if (lst.getAdapter() != null)
			((SimpleCursorAdapter) lst.getAdapter()).changeCursor(null); // the last list's cursor is closed
		//放置角色的listview
		lst.setAdapter(adapter);	
		
		// The name array has one slot per row. The same cursor stays bound to the list, so it is
		// walked here only to copy names. With 0 rows, moveToFirst fails, the loop body never runs
		// and the suggestions are empty.
		String[] cList= new String[c.getCount()]; 
		  
		c.moveToFirst(); 		      
		for (int i=0;i<c.getCount(); i++)
		{ 
			cList[i]  =c.getString(c.getColumnIndex("sRoleName"));
			c.moveToNext();   
		}
		m_UserDB.close(); // the cursor keeps its rows


		// Suggestions are rebuilt on every refresh, so they match the rows just loaded.
		ArrayAdapter<String> myAdapter =new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,cList);
		AutoCompleteTextView txtSearchValue=(AutoCompleteTextView)findViewById(R.id.auth_SearchValue);
		txtSearchValue.setAdapter(myAdapter);	
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "auth");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.auth_role_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		TextView barTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
		barTitle.setText(R.string.mainmenu_authentication);

		Button btnBack = (Button) findViewById(R.id.ui_titlebar_back_btn);
		btnBack.setOnClickListener(listenerBack);

		Button btnSearch = (Button) findViewById(R.id.auth_SearchBtn);
		btnSearch.setOnClickListener(listenerSearch);

		Button btnNewOrder = (Button) findViewById(R.id.ui_titlebar_help_btn);
		btnNewOrder.setText(R.string.auth_newRoleLabel);
		btnNewOrder.setOnClickListener(listenerNew);

		Button btnRoleSetting = (Button) findViewById(R.id.auth_role_setting_Btn);
		btnRoleSetting.setOnClickListener(listenerRoleSetting);
		Button btnEmployeeSetting = (Button) findViewById(R.id.auth_employee_setting_Btn);
		btnEmployeeSetting.setOnClickListener(listenerETSetting);

		//刷新List
		refreshList("");

		AutoCompleteTextView txtSearchValue=(AutoCompleteTextView)findViewById(R.id.auth_SearchValue);
		//设置文本变化的监听
		txtSearchValue.addTextChangedListener(watcherSearch);	

		ListView lst = (ListView) findViewById(R.id.auth_lv);
		lst.setClickable(true);
		lst.setOnItemClickListener(itemClick);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads with an empty search string each time the screen returns, so rows changed while
		// another screen was open are shown.
		refreshList("");
	}
}
