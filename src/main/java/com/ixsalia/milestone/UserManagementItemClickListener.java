/*
 * Handles taps in the user management menu by position. Position 0 logs an ActivityTracker event
 * and opens userDisplay; position 1 logs a different event and opens user_changePassword. Any
 * other position does nothing, so these positions must match the order of the menu's items.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.ActivityTracker;

/**
 * 浮动菜单点击监听器
 */
class UserManagementItemClickListener implements AdapterView.OnItemClickListener{
	final userManagement activity;

	UserManagementItemClickListener(userManagement activity) {
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		switch (position) {
		case 0: {// 编辑
			ActivityTracker
					.trackEvent(activity,
							"ixsalia_android_user_management_click_change_account");
			Intent intent = new Intent();
			intent.setClass(activity, com.ixsalia.milestone.userDisplay.class);
			activity.startActivity(intent);
		}
			break;
			
		case 1: {// 修改密码
			ActivityTracker
					.trackEvent(activity,
							"ixsalia_android_user_management_click_change_password");
			Intent intent = new Intent();
			intent.setClass(activity, com.ixsalia.milestone.user_changePassword.class);
			activity.startActivity(intent);
		}
			break;
			
		default:
			break;	
		}

	}

}
