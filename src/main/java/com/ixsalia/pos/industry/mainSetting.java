/*
 * Builds the settings screen from the window-access list. loadSettings groups the allowed setting
 * entries by group name and orders the group names by a fixed title table. addGroupSection
 * inflates a titled block of items for each group, and buildMenu adds a side menu with an
 * all-categories entry plus one entry per allowed group. loadSettings must run first, since both
 * builders read the maps it fills. Item, menu, navigation, dialog and back clicks are handled by
 * separate listener classes that hold this activity.
 */
package com.ixsalia.pos.industry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsalia.auth.WindowAccessManager;
import com.ixsalia.autoprint.R;
import com.ixsalia.backup.BackupFiles;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统设置主界面
 */

public class mainSetting extends Activity {
	Button backButton;
	LinearLayout mainLayout;
	LinearLayout menuLayout;
	/**
	 * Maps each group name to a LinkedHashMap whose keys are that group's setting maps in list
	 * order; each value is just the group name again.
	 */
	LinkedHashMap<String ,Object> settingsByGroup=new LinkedHashMap<String, Object>();
	/**
	 * Number of allowed items per group name. A group is present here only if it has at least one
	 * item.
	 */
	LinkedHashMap<String,Integer> groupCounts=new LinkedHashMap<String, Integer>();
	/**
	 * Keys 0 to 9 fix the display order, and both builders start from key 1.
	 */
	LinkedHashMap<Integer,String> settingTitles=new LinkedHashMap<Integer, String>();//设置大项组
	/**
	 * Keys run from 1 up to size with no gaps, which buildMenu relies on when it loops over them.
	 */
	LinkedHashMap<Integer,String> groupNames=new LinkedHashMap<Integer, String>(); //设置子项
	/**
	 * Keys read from each access map: the item label, the tag value that marks settings entries,
	 * and the group name.
	 */
	final String itemTextKey="nItemText";
	final String positionTagKey="sPositionTag_Setting";
	final String groupTagKey="sPositionTag_Setting_Group";

	/**
	 * Set in onCreate to the most recently created screen and not cleared here.
	 */
	public static Activity instance;

	Button prevButton=null;
	Button nextButton=null;
	ScrollView scrollView=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title must be requested before setContentView and its layout set after it;
		// otherwise the title bar layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.main_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

		TextView titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleText.setText(R.string.main_setting_title);

		mainLayout=(LinearLayout) findViewById(R.id.svMainSetting);
		instance=this;

		// The builders read maps that loadSettings fills, so this order matters. At first only the
		// beginners group block is added.
		loadSettings();
		addGroupSection(getString(R.string.pos_main_setting_beginners_title));
		buildMenu();

		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		backButton.setOnClickListener(backListener);
		((Button) findViewById(R.id.ui_titlebar_help_btn)).setVisibility(View.GONE);
		backButton.setFocusableInTouchMode(true);

		// Both navigation buttons start hidden and share navListener; they differ only in their
		// tags.
		prevButton=(Button) findViewById(R.id.btnPrev);
		prevButton.setVisibility(View.GONE);
		prevButton.setTag("up");
		prevButton.setOnClickListener(navListener);
		nextButton=(Button) findViewById(R.id.btnNext);
		nextButton.setVisibility(View.GONE);
		nextButton.setTag("");
		nextButton.setOnClickListener(navListener);

		scrollView = (ScrollView)findViewById(R.id.svMainSettingParent);

	}

	/** 准备menu数据 */
	private void loadSettings() {
		WindowAccessManager manager = new WindowAccessManager(this);
		List<Map<String,String>> windowAccessList=manager.getWindowAccessList(this);
		// The manager is closed as soon as the list has been read.
		manager.close();

		settingTitles.put(0, getString(R.string.MemberSeriseReport_list));
		settingTitles.put(1, getString(R.string.pos_main_setting_beginners_title)); 	// 新手入门
		settingTitles.put(2, getString(R.string.pos_main_setting_product_member_title)); 		// 产品会员管理
		settingTitles.put(3, getString(R.string.pos_main_setting_cashier_screen_setting_title));// 收银台设置
		settingTitles.put(4, getString(R.string.pos_main_setting_report_title));				// 报表查看
		settingTitles.put(5, getString(R.string.pos_main_setting_wechart_title));				// 微信设置
		settingTitles.put(6, getString(R.string.pos_main_setting_staff_permission_title));		// 员工权限管理
		settingTitles.put(7, getString(R.string.pos_main_setting_backup_delete_data_title));    // 备份和删除数据
		settingTitles.put(8, getString(R.string.pos_main_setting_cloud_services_title));		// 云服务
		settingTitles.put(9, getString(R.string.pos_main_setting_about_cloud_pos_title)); 		// 关于cloudpos


		String group=null;
		int groupCount=0;
		LinkedHashMap<Map<String,String>,Object> listByGroup=null;
		Map<String,String> map=null;
		// Only entries whose sPositionTag equals positionTagKey are kept. Each is filed under its
		// group name and counted, and the group's map is written back every time. For example,
		// three entries in group A give groupCounts A=3 and one map with three keys.
		for(int i=0;i<windowAccessList.size();i++){
			map=windowAccessList.get(i);
			if(!positionTagKey.equals(map.get("sPositionTag"))){
				continue;
			}
			group=map.get(groupTagKey);

			if(groupCounts.containsKey(group)){
				groupCount=groupCounts.get(group);
				listByGroup=(LinkedHashMap<Map<String,String>,Object>) settingsByGroup.get(group);   //listByGroup是每个设置大项的 map列表
				if(group.equals("\u65b0\u624b\u5165\u95e8")){
					System.out.println("map="+map.get(itemTextKey));
				}
			}else{
				groupCount=0;   										 //groupCount是该设置大项已有的设置项数
				listByGroup=new LinkedHashMap<Map<String,String>,Object>();
			}
			// The pre-increment stores the new count, so a group's first item records 1.
			groupCounts.put(group, ++groupCount);
			listByGroup.put(map, group);             //根据权限获取当前权限所拥有大项设置的map列表,只是名称，如有 新手入门，员工权限等
			settingsByGroup.put(group, listByGroup);
		}

		// For each title in key order, a group that has items and the same name gets the next
		// index, so groupNames follows settingTitles order rather than list order. For example,
		// items only in the groups titled at keys 3 and 5 give {1: title3, 2: title5}.
		Iterator it = settingTitles.keySet().iterator();
		int nGroupIndex = 1;

		while(it.hasNext())
		{
			String strRstGroup = "";
			Iterator iterator = groupCounts.keySet().iterator();
			Integer key = (Integer)it.next();
			String value = settingTitles.get(key);

			// Matching is by text, so any title equal to the member report string is skipped here.
			if(value.equals(getString(R.string.MemberSeriseReport_list)))
			{
				continue;
			}

			while(iterator.hasNext())
			{
				strRstGroup = (String)iterator.next();

				if(value.toString().equals(strRstGroup))
				{
					groupNames.put(nGroupIndex, value);	//这一个value是所有拥有权限的大项设置名称(从settingTitles中获取，保证显示的顺序)
					nGroupIndex++;
				}
			}
		}
	}

	/*
	 * 导航按钮的相应事件
	 */
	View.OnClickListener navListener = new ScrollClickListener(this);

	/**
	 * @param title 为空时全部添加，否则添加指定的section
	 */
	final void addGroupSection(String title){
		// Walks titles 1 to size-1 in key order, so blocks appear in table order. With a title,
		// only the group whose text matches is built; with null, every group that has items is
		// built.
		int size= settingTitles.size();
		int j=1; //第0个不添加
		for (int i = j; i < size; i++) {
			String key=settingTitles.get(i);

			if(title!=null && !title.equals(key)){
				continue;
			}

			LinkedHashMap<Map<String,String>,Object> map=(LinkedHashMap<Map<String,String>,Object>) settingsByGroup.get(key);
			// Groups with no allowed items have no count entry and get no block.
			if(!groupCounts.containsKey(key)){
				continue;
			}
			int groupCount=groupCounts.get(key);
			//添加parent linear
			LinearLayout parentLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_setting_parent_linear_layout, null);

			//添加分组标题
			LinearLayout llGroupTitle = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_setting_group_title, null);
			TextView tvGroupTitle = (TextView) llGroupTitle.findViewById(R.id.tvGroupTitle);
			tvGroupTitle.setText(key.toString());
			parentLayout.addView(llGroupTitle);

			int count=0;
			String lastTweji = "";
			// Items keep their insertion order from the access list. A divider is added after any
			// item whose tweji differs from the previous item's. For example, tweji a, a, b puts a
			// line after the third item. A null previous tweji adds no line.
			for(Map.Entry<Map<String,String>,Object> entry:map.entrySet()){
				Map<String,String> settingItem = entry.getKey();

				if(count==0){
					lastTweji=settingItem.get("tweji");
				}

				String tweji = settingItem.get("tweji");
				//添加设置项
				LinearLayout llItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_setting_item, null);
				TextView tvGroupItemTitle = (TextView) llItem.findViewById(R.id.tvItemTitle);
				String itemText = settingItem.get(itemTextKey);
				tvGroupItemTitle.setText(itemText);
				// The whole setting map is the view's tag, so the click listener can read the
				// item's data from the clicked view.
				llItem.setTag(settingItem);
				llItem.setOnClickListener(itemListener);   //设置设置项目的点击时间


				parentLayout.addView(llItem);
				// tweji 变化时添加分隔线
				if(lastTweji!=null && !lastTweji.equals(tweji)){
					System.out.println("addView(llItemLine)");
					LinearLayout llItemLine = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_setting_line, null);
					parentLayout.addView(llItemLine);
				}
				lastTweji=settingItem.get("tweji");
				count++;
			}

			//添加分组
			mainLayout.addView(parentLayout);

			//到这里组设置已经完成

		}//组循环完成
	}

	/** 显示密码输入对话框 */
	final void showPasswordDialog(final String group){
		LayoutInflater factory = this.getLayoutInflater();
		View passwordLayout = factory.inflate(R.layout.dialog_imput_pwd, null);
		final EditText etPwd = (EditText) passwordLayout.findViewById(R.id.et_pwd);


		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("POS\u8bbe\u7f6e\u9a8c\u8bc1\u5bc6\u7801");


      //---点击"确认"按钮---
        builder.setPositiveButton("\u786e\u8ba4", new PasswordDialogListener(this, etPwd, group));
		//---点击"取消"按钮---
		builder.setNeutralButton("\u53d6\u6d88", new CancelDialogListener(this));


		//---给定AlertDialog.Builder的view[自定义view]----	 
		builder.setView(passwordLayout);

		//---创建一个包含由AlertDialog.Builder指定的选项的AlertDialog---
      builder.create().show();
	}

	/** 菜单项被点击事件相应事件 */
	View.OnClickListener menuListener = new SettingMenuListener(this);

	/** 构建菜单 */
	final void buildMenu(){
		menuLayout = (LinearLayout) findViewById(R.id.svMainSettingMenu); //菜单
		//添加分组标题
		LinearLayout llGroupTitle = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_setting_group_title, null);
		TextView tvGroupTitle = (TextView) llGroupTitle.findViewById(R.id.tvGroupTitle);
		tvGroupTitle.setText(R.string.pos_main_setting_title);  // 设置
		menuLayout.addView(llGroupTitle);

		//所有分类
		LinearLayout llMenuItem= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_setting_item_top, null);
		TextView tvMenuItem = (TextView) llMenuItem.findViewById(R.id.tvItemTitle);
		tvMenuItem.setText(R.string.pos_main_setting_all_category_title);
		// The all-categories entry has a null tag, while each group entry below uses its group
		// name as its tag.
		llMenuItem.setTag(null);
		llMenuItem.setBackgroundResource(R.anim.selector_rounded_rectangle_up_btn); //弧形
		llMenuItem.setOnClickListener(menuListener);
		menuLayout.addView(llMenuItem);



		int length= groupNames.size();

		// Loops i from 1 to size to match the groupNames keys. The first entry gets the top
		// layout, the middle ones the middle layout and the last the bottom layout; three groups
		// give top, middle, bottom. With a single group, i equals length at 1 and it gets the
		// bottom layout. With no groups, only the all-categories entry is shown.
		for (int i = 1; i < length+1; i++) {
			String key=groupNames.get(i);

			      if(i<length){
			    	  if(i==1){
							llMenuItem= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_setting_item_top, null);
			    	  }else{
						  llMenuItem= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_setting_item_middle, null);
			    	  }
			      }else{
			    	  if(i==length){
						llMenuItem= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.main_setting_item_bottom, null);
			    	  }
			      }
				menuLayout = (LinearLayout) findViewById(R.id.svMainSettingMenu); //菜单
				tvMenuItem = (TextView) llMenuItem.findViewById(R.id.tvItemTitle);
				tvMenuItem.setText(key);
				llMenuItem.setTag(key);
				llMenuItem.setOnClickListener(menuListener);
				menuLayout.addView(llMenuItem);
        }
	}

	/** 响应设置项的点击事件 */
	View.OnClickListener itemListener = new MenuItemClickListener(this);
	/** 后退事件 */
	View.OnClickListener backListener = new FinishClickListener(this);

	/**
	 * On the first back-key press, focus moves to the back button and it is clicked; repeated key
	 * events are ignored. The method returns false in every case.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backButton.setFocusable(true);
			backButton.setFocusableInTouchMode(true);
			backButton.requestFocus();
			backButton.performClick();
		}
		return false;
	}

	public void showBackupDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		String backupPath = BackupFiles.getBackupPath();
		// The same array is given to UpgradeFileDialogListener, so a chosen index maps to its file
		// name. No item is preselected (-1).
		String[] items = BackupFiles.listFiles(backupPath);

		DialogInterface.OnClickListener listener = new UpgradeFileDialogListener(this, items);
		//---设定对话框的选项目---
        builder.setSingleChoiceItems(items, -1, listener);
		AlertDialog alert = builder.create();
		alert.show();
	}

}
