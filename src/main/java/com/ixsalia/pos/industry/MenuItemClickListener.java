/*
 * Handles taps on settings-menu item views, where each view's tag is a Map<String,String>
 * describing the item. onClick first saves the item's order type and window ID to the "settings"
 * shared preferences. It then picks an action from the sClassName value. A few names get special
 * handling in the owning mainSetting activity: the backup dialog, the Wi-Fi list, input-method
 * settings, touch calibration, a password-gated printer screen, or an in-place rebuild of the
 * first settings group. Any other name is loaded by reflection and started as an activity, and a
 * name that cannot be loaded shows an error toast and finishes the activity.
 */
package com.ixsalia.pos.industry;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.UserNameLookup;
import com.ixsalia.pos.settings.SerialPortPrinterSetting;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.wifi.WifiList;

import java.util.HashMap;
import java.util.Map;

class MenuItemClickListener implements View.OnClickListener {

	MenuItemClickListener(mainSetting mainSetting) {
		setting = mainSetting;
	}
	
	@Override
	public void onClick(View v) {
		try {
			@SuppressWarnings("unchecked")
			Map<String, String> classMap = (Map<String, String>)v.getTag();
			SharedPreferences prefs = setting.getSharedPreferences("settings", 
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("order_type", classMap.get("sOrderType"));
			editor.putString("sWindowID", classMap.get("sWindowID"));
			// commit() writes synchronously, so both values are stored before any activity below
			// is started.
			editor.commit();
			if ("com.ixsalia.milestone.UpgradeFromUdisk".
					equals(classMap.get("sClassName"))) {
				setting.showBackupDialog();
			}
			else if ("com.android.settings.WirelessSettings".equals(classMap.get("sClassName"))) {
				// The system wireless-settings name is redirected to the app's own WifiList
				// activity rather than the platform screen.
				Intent intent = new Intent();
				intent.setClass(setting, WifiList.class);
				setting.startActivity(intent);
			}
			else if ("com.ixsalia.milestone.LanguageAndInputSetting".equals(classMap.get("sClassName"))) {
				Intent intent = new Intent();
				// Opens the platform input-method settings through an implicit action instead of a
				// class in this app.
				intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS); 
				setting.startActivity(intent);
			}
			else if ("com.ixsalia.milestone.ScreenCalibration".equals(classMap.get("sClassName"))) {  //触摸屏校准
				// Targets an external calibration app by explicit component. If that app is not
				// installed, startActivity throws ActivityNotFoundException, which is caught here.
				ComponentName com = new ComponentName("com.eeti.android.egalaxcalibrator",
						"com.eeti.android.egalaxcalibrator.eGalaxCalibrator");
				Intent intent = new Intent();
				intent.setComponent(com);
				intent.setAction(android.content.Intent.ACTION_VIEW);
				try {
					setting.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			else if ("com.ixsalia.pos.settings.SerialPortPrinter".equals(classMap.get("sClassName"))) {
				// Both stores are read and closed before deciding. Any user ID other than 150001
				// must pass the password dialog when the stored password is non-empty, so a user
				// 150002 with a password set gets the dialog. ID 150001, or an empty stored
				// password, opens the printer screen directly.
				UserNameLookup userLookup = new UserNameLookup(setting);
				long nameUserPassword = userLookup.getCurrentUserId();
				userLookup.close();
				SettingsStore store = new SettingsStore(setting);
				String sPassword = store.getSettingsPassword();
				store.close();
				if (nameUserPassword != 150001L
						&& !"".equals(sPassword)) {
						setting.showPasswordDialog(sPassword);
				}
				else {
					Intent intent = new Intent();
					intent.setClass(setting, SerialPortPrinterSetting.class);
					setting.startActivity(intent);
				}
			}	
			else if ("com.ixsalia.report.MemberSeriseReport".equals(classMap.get("sClassName"))) {
				SettingsStore settings = new SettingsStore(setting);
				// Only when member data is not on the cloud is the group rebuilt; otherwise a
				// toast is shown and the layout stays as it was.
				if (!settings.isMemberDataOnCloud()) {
					// Clearing mainLayout first makes the rebuilt group replace every group that
					// was shown.
					setting.mainLayout.removeAllViews();
					
					// The group at index 0 of settingTitles is rebuilt whichever item was tapped.
					// settingTitles must be non-empty, or get(0) throws.
					String groupTitle = setting.settingTitles.get(0);
					HashMap<Map<String, String>, String> itemMaps = (HashMap<Map<String, String>, String>) setting.settingsByGroup.get(groupTitle);
					// groupCounts.get returns an Integer that is unboxed here, so a title missing
					// from groupCounts throws NullPointerException.
					int count = setting.groupCounts.get(groupTitle);
					
					//加入一个LinearLayout，将组标题及组内所有内容放入此LinearLayout中
					LinearLayout groupLayout = 
						(LinearLayout)LayoutInflater.from(setting).inflate(R.layout.main_setting_parent_linear_layout, null);

					//加入组标题View，显示组的名字
					LinearLayout groupTitleLinearLayout = 
						(LinearLayout)LayoutInflater.from(setting).inflate(R.layout.main_setting_group_title, null);
					((TextView)groupTitleLinearLayout.findViewById(R.id.tvGroupTitle)).setText(groupTitle);
					
					groupLayout.addView(groupTitleLinearLayout);
					int nPose = 0;
					LinearLayout itemLayout = null;
					// The first item uses the top layout, the last the bottom layout and the rest
					// the middle layout. HashMap iteration order also makes the item order
					// arbitrary.
					for (Map.Entry<Map<String, String>, String> itemEntry: itemMaps.entrySet()) {
						//创建一个功能项View
						if (nPose == 0) {
							itemLayout = (LinearLayout)LayoutInflater.from(setting).inflate(R.layout.main_setting_item_top, null);
						}
						else if (nPose < itemMaps.size() - 1) {
							// With three items, nPose 0 takes the top layout, 1 passes 1 < 2 and
							// takes the middle layout, and 2 takes the bottom. With a single item
							// the only row takes the top layout and no bottom layout is used.
							itemLayout = (LinearLayout)LayoutInflater.from(setting).inflate(R.layout.main_setting_item_middle, null);
						}
						else {
							itemLayout = (LinearLayout)LayoutInflater.from(setting).inflate(R.layout.main_setting_item_bottom, null);
						}

						//设置功能项文字
						((TextView)itemLayout.findViewById(R.id.tvItemTitle)).setText(itemEntry.getKey().get("nItemText"));
						
						// Each row is tagged with its item map, so a tap on it reaches
						// setting.itemListener with the same kind of tag this handler reads.
						itemLayout.setTag(itemEntry.getKey());
						itemLayout.setOnClickListener(setting.itemListener);
						//将功能项放入父组件中
						groupLayout.addView(itemLayout);
						nPose++;
					}
					//将创建好的功能项组件父组件放入setting界面中
					setting.mainLayout.addView(groupLayout);
				} else {
					Toast.makeText(setting, "会员数据都存储在云端，请登录网页版 portal.example 查询会员相关数据.", 1000).show();
				}
				
				
			}
			else {
				// The class is resolved first, so an unknown name goes to the
				// ClassNotFoundException handler even for the member reports checked next.
				Class<?> c = Class.forName(classMap.get("sClassName"));
				// These three member summary reports are blocked with a toast when member data is
				// on the cloud, and the return skips startActivity.
				if ("com.ixsalia.report.MemberChargeSummaryReport".equals(classMap.get("sClassName")) ||
						"com.ixsalia.report.MemberConsumeSummaryReport".equals(classMap.get("sClassName")) ||
						"com.ixsalia.report.MemberPointSummaryReport".equals(classMap.get("sClassName"))) {
					SettingsStore settings = new SettingsStore(setting);
					if (settings.isMemberDataOnCloud()) {
						Toast.makeText(setting, "会员数据都存储在云端，请登录网页版 portal.example 查询会员相关数据.", 1000).show();
						return;
					}
				} 
				Intent intent = new Intent(setting, c);
				setting.startActivity(intent);
			}
		}
		catch (ClassNotFoundException e) {
			// Only this exception is caught. A failing Class.forName shows an error toast and
			// finishes the whole settings activity, while a startActivity failure outside the
			// calibration branch propagates.
			e.printStackTrace();
			Toast.makeText(setting, R.string.error_class_not_found,
					Toast.LENGTH_LONG).show();
			setting.finish();
		}
		
	}

	final mainSetting setting;
}
