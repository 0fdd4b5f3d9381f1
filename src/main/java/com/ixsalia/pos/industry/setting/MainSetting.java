/*
 * Hosts the settings screen: a left column of nine menu entries and a right panel rebuilt for
 * whichever entry is clicked. onCreate binds the views and listeners, then initSettings loads the
 * permitted setting rows from WindowAccessManager, groups them by their group tag and clicks the
 * entry named in the intent. Each click clears the panel and adds one section per group name,
 * holding its rows, separator lines, extras such as the customer display controls and, for the
 * cashier screen, the CashierScreenSetting fragment. The class also holds the delete-data and
 * restore dialogs and a static click record sent to SessionTotals.
 */
package com.ixsalia.pos.industry.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.auth.WindowAccessManager;
import com.ixsalia.backup.BackupFiles;
import com.ixsalia.data.FieldValueQuery;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.ConfirmDialog;
import com.ixsalia.statistics.SessionTotals;
import com.ixsalia.util.SettingsStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainSetting extends FragmentActivity {

	LinearLayout settingsContainer;
	ScrollView leftScrollView;
	private LinearLayout upgradeItemLayout;
	private TextView newVersionBadge;
	private ImageView newVersionImage;
	private Handler handler;

	private LayoutInflater inflater;

	/**
	 * Nine menu rows; each row's index is also its tag and its key in positionTitles.
	 */
	LinearLayout[] menuLayouts;

	private Button backButton;
	/**
	 * Index of the menu entry last clicked; -1 until the first click.
	 */
	int selectedPosition = -1;
	/**
	 * Maps a group name to a LinkedHashMap whose keys are that group's item maps and whose values
	 * are the group name, kept in load order.
	 */
	LinkedHashMap<String, Object> groupedItems = new LinkedHashMap<String, Object>();
	/**
	 * Maps a group name to the number of items loaded into it.
	 */
	LinkedHashMap<String, Integer> groupCounts = new LinkedHashMap<String, Integer>();
	/**
	 * Maps menu index 0 to 8 to its title; menuClickListener reads the values in insertion order,
	 * so the key order must match menuLayouts.
	 */
	LinkedHashMap<Integer, String> positionTitles = new LinkedHashMap<Integer, String>();
	/**
	 * Titles that have a group of the same name, numbered from 1 in menu order.
	 */
	LinkedHashMap<Integer, String> visibleTitles = new LinkedHashMap<Integer, String>();
	/**
	 * Key of the row text in each item map.
	 */
	final String itemTextKey = "nItemText";
	final String settingPositionTag = "sPositionTag_Setting";
	final String groupPositionTagKey = "sPositionTag_Setting_Group";
	/**
	 * Key whose value splits a section's rows into subgroups, with a line between them.
	 */
	String twoLevelGroupKey = "sPositionTag_Setting_TwoLevel_Group";
	/** hashMap,用于保存点击了的按钮的名 */
	static HashMap<String, String> clickData = new HashMap<String, String>();
	ConfirmDialog deleteDataDialog;
	private ConfirmDialog deleteAllDataDialog;
	/**
	 * Created once and reused each time the cashier screen section is opened.
	 */
	private CashierScreenSetting cashierScreenFragment;
	/**
	 * Fragment last placed by showFragmentInSlot; it is removed before another is shown.
	 */
	private Fragment currentFragment;
	/**
	 * Sets every recorded title back to "0" but keeps the keys; replacing the values of existing
	 * keys does not change the map's structure, so it is allowed inside the key loop.
	 */
	public static void resetClickData() {
		for (Object key : clickData.keySet()) {
			clickData.put(String.valueOf(key), "0");
		}
	}

	/**
	 * Resets all entries, then stores selectedItem under titleText, so the event sent to
	 * SessionTotals carries this click's value under its title and "0" under every other key.
	 */
	public static void recordSettingClick(Context context, String titleText, String selectedItem) {
		resetClickData();
		clickData.put(titleText, selectedItem);
		SessionTotals.recordEvent(context, clickData, "pos_setting_click");
	}

	private void showFragment(Fragment fragment) {
		showFragmentInSlot(fragment, true);
	}

	/**
	 * False until a fragment is committed, and set back to false when openSettingItem removes the
	 * fragment, which makes the next show add rather than replace.
	 */
	private boolean fragmentShown;

	/**
	 * Removes the current fragment and places the new one in the top or bottom frame in the same
	 * transaction. After an earlier show it replaces the frame's content; otherwise it adds the
	 * fragment only if it is not already added.
	 */
	private void showFragmentInSlot(Fragment fragment, boolean slotZero) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		if (this.currentFragment != null) {
			fragmentTransaction.remove(currentFragment);
		}
		this.currentFragment = fragment;
		int slot = slotZero?R.id.flMainSetting:R.id.flMainSettingBottom;
		if (fragmentShown) {
			fragmentTransaction.replace(slot, currentFragment);
		} else {
			if (!fragment.isAdded()) {
				fragmentTransaction.add(slot, currentFragment);
			}
		}
		fragmentTransaction.commit();
		fragmentShown = true;
	}

	/**
	 * Shows the cashier screen fragment for that section title; any other section removes the
	 * current fragment so it does not stay on screen under an unrelated section. Exceptions from
	 * the removal are caught and dropped.
	 */
	private void openSettingItem(LinearLayout settingsPanel, String groupName) {
		if (getString(R.string.pos_main_setting_cashier_screen_setting_title).equals(groupName)) {
			if (cashierScreenFragment == null) {
				cashierScreenFragment = new CashierScreenSetting();
			}
			showFragment(cashierScreenFragment);
		} else {
			if (currentFragment != null){
				try {
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fm.beginTransaction();
					fragmentTransaction.remove(currentFragment);
					fragmentTransaction.commit();
					fragmentShown = false;
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Builds one section panel for groupName from its rows in groupedItems; a group with no loaded
	 * items still gets a panel, holding only its extras.
	 */
	void addGroupSection(String groupName) {
		LinkedHashMap<?, String> children = (LinkedHashMap<?, String>) groupedItems.get(groupName);
		LinearLayout settingsPanel = (LinearLayout) inflater.inflate(R.layout.main_setting_parent_linear_layout, null);
		openSettingItem(settingsPanel, groupName);
		if (children != null) {
			int childIndex = 0;
			String prevGroup = "";
			for (Map.Entry<?, String> child : children.entrySet()) {
				Map<String, String> item = (Map<String, String>) child.getKey();
				// The first row seeds prevGroup, so no separator appears above it.
				if (childIndex == 0) {
					prevGroup = item.get(twoLevelGroupKey);
				}
				String currentGroup = item.get(twoLevelGroupKey);
				// A line is added each time the subgroup changes from the previous row: for
				// subgroups A, A, B the line goes above the third row. A row that follows one
				// without the subgroup key adds no line.
				if (prevGroup != null && !prevGroup.equals(currentGroup)) {
					System.out.println("addView(llItemLine)");
					LinearLayout line = (LinearLayout) inflater
							.inflate(R.layout.main_setting_line, null);
					settingsPanel.addView(line);
				}
				LinearLayout itemContainer = (LinearLayout) inflater
						.inflate(R.layout.main_setting_item, null);
				TextView itemTitle = (TextView) itemContainer.findViewById(R.id.tvItemTitle);
				itemTitle.setText(item.get(itemTextKey));
				// The item map is stored as the tag so the click listener can read the row's data.
				itemContainer.setTag(item);
				itemContainer.setOnClickListener(new MenuItemClickListener(this));

				// When a newer version is known, the upgrade row gets a red badge inserted at
				// child index 1. The row is kept so onResume can remove the badge later.
				if (item.get(itemTextKey).equals(getString(R.string.pos_main_setting_upgrade_title))) {
					SettingsStore settingsStore = new SettingsStore(this);
					if (settingsStore.hasNewVersion()) {
						newVersionBadge = new TextView(this);
						newVersionBadge.setBackgroundResource(R.drawable.pos_red_oval);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.weight = 0;
						layoutParams.gravity = Gravity.CENTER;
						layoutParams.rightMargin = 10;
						newVersionBadge.setText(getString(R.string.new_version_title));
						newVersionBadge.setTextColor(Color.WHITE);
						newVersionBadge.setLayoutParams(layoutParams);
						itemContainer.addView(newVersionBadge, 1);
					}
					settingsStore.close();
					upgradeItemLayout = itemContainer;
				}

				settingsPanel.addView(itemContainer);
				prevGroup = item.get(twoLevelGroupKey);
				childIndex++;
			}
		}
		// Extras go below the rows, and the finished panel is appended to the right-hand
		// container.
		addGroupExtras(settingsPanel, groupName);
		settingsContainer.addView(settingsPanel);
	}

	/**
	 * Adds section-specific views: a landscape layout under the cloud services section, and the
	 * customer display controls under that section's title.
	 */
	private void addGroupExtras(LinearLayout settingsPanel, String groupName) {
		if (getString(R.string.pos_main_setting_cloud_services_title).equals(groupName)) {
			LinearLayout container = (LinearLayout) inflater.inflate(
					R.layout.pos_pc_and_mobile_landscape, null);
			settingsPanel.addView(container);
		}
		if (getString(R.string.mainmenu_print_customer_display_setting).equals(groupName)) {
			settingsPanel.addView(createCustomerDisplayView());
		}
	}

	private static final int SET_SOUFF_KEEPER_GROUP_MESSAGE = 0;

	private void bindViews() {
		leftScrollView = (ScrollView) findViewById(R.id.leftScrollView);
		leftScrollView.setVerticalScrollBarEnabled(false);
		settingsContainer = (LinearLayout) findViewById(R.id.svMainSetting);
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		newVersionImage = (ImageView) findViewById(R.id.ivNewPosVersion);
		// The order of these nine rows must match the positionTitles keys 0 to 8, since a row's
		// index is used to pick its title.
		menuLayouts=new LinearLayout[9];
		menuLayouts[0] = (LinearLayout) findViewById(R.id.ll_setting_report);
		menuLayouts[1] = (LinearLayout) findViewById(R.id.ll_checkout_page);
		menuLayouts[2] = (LinearLayout) findViewById(R.id.ll_printer_and_display);
		menuLayouts[3] = (LinearLayout) findViewById(R.id.ll_setting_product);
		menuLayouts[4] = (LinearLayout) findViewById(R.id.ll_setting_member);
		menuLayouts[5] = (LinearLayout) findViewById(R.id.ll_user_and_permission);
		menuLayouts[6] = (LinearLayout) findViewById(R.id.ll_data_backup);
		menuLayouts[7] = (LinearLayout) findViewById(R.id.ll_cloud_services);
		menuLayouts[8] = (LinearLayout) findViewById(R.id.ll_about_cloud_pos);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		for(int i=0;i<menuLayouts.length;i++){
			// Each row's tag is its index, which menuClickListener unboxes to find the title.
			menuLayouts[i].setTag(i);
			menuLayouts[i].setOnClickListener(menuClickListener);
		}
	}

	/**
	 * Adds a "0" entry to clickData for every menu title, so each later event carries all titles.
	 */
	private void resetTitleClicks() {
		for (Object positionValue : positionTitles.keySet()) {
			Object key = positionTitles.get(positionValue);
			clickData.put(String.valueOf(key), "0");
		}
	}

	/**
	 * Must run after bindViews and bindListeners: it clicks a menu row, whose listener builds the
	 * first page from the groups loaded here.
	 */
	private void initSettings() {
		positionTitles.put(0, getString(R.string.pos_main_setting_report_title));
		positionTitles.put(1, getString(R.string.pos_main_setting_cashier_screen_setting_title));
		positionTitles.put(2, getString(R.string.mainmenu_print_customer_display_setting));
		positionTitles.put(3, getString(R.string.pos_main_setting_product_title));
		positionTitles.put(4, getString(R.string.pos_main_setting_member_title));
		positionTitles.put(5, getString(R.string.pos_main_setting_staff_permission_title));
		positionTitles.put(6, getString(R.string.pos_main_setting_backup_delete_data_title));
		positionTitles.put(7, getString(R.string.pos_main_setting_cloud_services_title));
		positionTitles.put(8, getString(R.string.pos_main_setting_about_cloud_pos_title));
		resetTitleClicks();
		loadPositionGroups();
		try {
			// The "position" extra picks the opening menu entry; a missing or out-of-range value
			// falls back to 0.
			int position = getIntent().getIntExtra("position", 0);
			if (position < 0 || position >= menuLayouts.length) {
				position = 0;
			}
			menuLayouts[position].performClick();
		} catch (Exception e) {
		}
		handler.sendEmptyMessageDelayed(SET_SOUFF_KEEPER_GROUP_MESSAGE, 200);
	}

	/**
	 * Keeps only the window access items tagged as settings and groups them by their group tag,
	 * then lists which menu titles have a matching group. For two items in group X, groupCounts
	 * holds X=2 and groupedItems maps X to both item maps.
	 */
	private void loadPositionGroups() {
			WindowAccessManager auth_manager = new WindowAccessManager(this);
			List<Map<String, String>> menuSettingList = auth_manager
					.getWindowAccessList(this);
			auth_manager.close();
			
		for (int i = 0; i < menuSettingList.size(); i++) {
			Map<String, String> menuSettingItem = menuSettingList.get(i);
			String positionTag = menuSettingItem.get("sPositionTag");
			if (settingPositionTag.equals(positionTag)) {
				String groupName = menuSettingItem.get(groupPositionTagKey);
				LinkedHashMap groupItems = null;
				int groupCount = 0;
				if (groupCounts.containsKey(groupName)) {
					groupCount = groupCounts.get(groupName);
					groupItems = (LinkedHashMap) groupedItems.get(groupName);
				} else {
					groupItems = new LinkedHashMap();
				}
				groupCounts.put(groupName, groupCount + 1);
				groupItems.put(menuSettingItem, groupName);
				groupedItems.put(groupName, groupItems);
			}
		}
		Iterator<Integer> it = positionTitles.keySet().iterator();
		int index = 1;
		while (it.hasNext()) {
			// The group key iterator is recreated for each title because an iterator is used up
			// after one pass.
			Iterator<String> groupKeysIterator = groupCounts.keySet().iterator();
			Object position = it.next();
			Object titles = positionTitles.get(position);
			// The title matching MemberSeriseReport_list is never added to visibleTitles.
			if (titles.equals(getString(R.string.MemberSeriseReport_list))) {
				continue;
			} else {
				while (groupKeysIterator.hasNext()) {
					Object groupKey = groupKeysIterator.next();
					if (titles.toString().equals((String) groupKey)) {
						visibleTitles.put(index, (String) titles);
						index++;
					}
				}
			}
		}
	}

	/**
	 * Builds the confirmation once, with a listener whose confirm runs deleteBusinessData; later
	 * calls reuse that dialog. Dismiss and cancel do nothing.
	 */
	final void showDeleteTransactionDialog() {
		ConfirmDialog.ConfirmListener listener = new ConfirmDialog.ConfirmListener() {
			@Override
			public void onDismiss() {
			}

			@Override
			public void onConfirm() {
				deleteBusinessData();
			}

			@Override
			public void onCancel() {
			}
		};

		if (this.deleteDataDialog == null) {
			this.deleteDataDialog = new ConfirmDialog(this, listener);
			this.deleteDataDialog.setTitle(getString(R.string.pos_main_setting_delete_all_transaction_records_dialog_title));
			this.deleteDataDialog.setMessage(getString(R.string.pos_delete_data_title));
		}
		this.deleteDataDialog.show();
	}

	/**
	 * Same pattern as the transaction dialog, but confirming runs deleteAllData.
	 */
	final void showDeleteAllDataDialog() {
		ConfirmDialog.ConfirmListener listener = new ConfirmDialog.ConfirmListener() {
			@Override
			public void onDismiss() {
			}

			@Override
			public void onConfirm() {
				deleteAllData();
			}

			@Override
			public void onCancel() {
			}
		};

		if (this.deleteAllDataDialog == null) {
			this.deleteAllDataDialog = new ConfirmDialog(this, listener);
			this.deleteAllDataDialog.setTitle(getString(R.string.pos_main_setting_delete_all_data_dialog_title));
			this.deleteAllDataDialog.setMessage(getString(R.string.pos_delete_all_data_title));
		}
		this.deleteAllDataDialog.show();
	}

	/**
	 * Clears the business data; only on success does it show a success toast and record the batch
	 * delete in history. A failure only shows a toast.
	 */
	public void deleteBusinessData() {
		LocalDatabase localDatabase = new LocalDatabase(this);
		if (localDatabase.clearBusinessData()) {
			Toast.makeText(this, getString(R.string.pos_delete_data_deleted_success), 2000).show();
			FieldValueQuery fieldValue = new FieldValueQuery(this);
			fieldValue.saveBatchDeleteHistory(getString(R.string.pos_delete_all_business_data));
			fieldValue.close();
		} else {
			Toast.makeText(this, getString(R.string.pos_delete_data_deleted_fail), 2000).show();
		}
	}

	/**
	 * Like deleteBusinessData, but it clears all data and, on success, sets the data-cleared flag
	 * in settings before the toast and the history record.
	 */
	public void deleteAllData() {
		LocalDatabase localDatabase = new LocalDatabase(this);
		if (localDatabase.clearAllData()) {
			SettingsStore settingsStore = new SettingsStore(this);
			settingsStore.setDataCleared(true);
			settingsStore.close();

			Toast.makeText(this, getString(R.string.pos_delete_all_data_deleted_success), 2000).show();
			FieldValueQuery fieldValue = new FieldValueQuery(this);
			fieldValue.saveBatchDeleteHistory(getString(R.string.pos_delete_all_data));
			fieldValue.close();
		} else {
			Toast.makeText(this, getString(R.string.pos_delete_data_deleted_fail), 2000).show();
		}
	}

	/** 恢复数据对话框 */
	public void showBackupDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Choosing a backup opens the restore screen for it (UpgradeFileDialogListener).
		final String[] items = BackupFiles.listBackupNames(BackupFiles.getBackupDir());
		// The listener gets the same array, so the chosen position indexes the listed name; -1
		// leaves no row preselected.
		builder.setSingleChoiceItems(items, -1, new UpgradeFileDialogListener(this, items));
		AlertDialog alert = builder.create();
		alert.show();
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	

	/**
	 * Highlights the clicked entry, clears the right panel and rebuilds it from a fixed list of
	 * group names for that entry's title.
	 */
	private View.OnClickListener menuClickListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			int clickedItem=(Integer) v.getTag();
			selectedPosition = clickedItem;
			for (LinearLayout layout : menuLayouts) {
				layout.setBackgroundResource(R.drawable.bg_button_white);
			}
			menuLayouts[clickedItem].setBackgroundResource(R.drawable.pos_setting_bg_cyan_button);

			settingsContainer.removeAllViews();
			int totalGroup = 0;
			// positionTitles values come out in insertion order 0 to 8, so the row tag indexes the
			// clicked title.
			String[] systemSettingTitles = positionTitles.values().toArray(new String[0]);
			String[] groupNames;
			String currentSettingTitle = systemSettingTitles[clickedItem];
			if (currentSettingTitle.equals(getString(R.string.pos_main_setting_report_title))) {
				groupNames = new String[] {
					getString(R.string.pos_main_setting_sales_report_title),
					getString(R.string.pos_main_setting_cash_vblance_check_title),
					getString(R.string.pos_main_setting_inventory_check_title),
					getString(R.string.pos_main_setting_member_title) };
				totalGroup = 4;
			} else if (currentSettingTitle.equals(getString(R.string.pos_main_setting_cashier_screen_setting_title))) {
				groupNames = new String[] { currentSettingTitle };
				totalGroup = 1;
			} else if (currentSettingTitle.equals(getString(R.string.mainmenu_print_customer_display_setting))) {
				groupNames = new String[] { currentSettingTitle };
				totalGroup = 1;
			} else if (currentSettingTitle.equals(getString(R.string.pos_main_setting_product_title))) {
				groupNames = new String[] {
					getString(R.string.pos_main_setting_product_list),
					getString(R.string.pos_main_setting_category),
					getString(R.string.pos_main_setting_number),
					getString(R.string.pos_main_setting_weight_style) };
				totalGroup = 4;
			} else if (currentSettingTitle.equals(getString(R.string.pos_main_setting_member_title))) {
				groupNames = new String[] {
					getString(R.string.pos_main_setting_member_manage),
					getString(R.string.pos_main_setting_member_level) };
				totalGroup = 2;
			} else if (currentSettingTitle
					.equals(getString(R.string.pos_main_setting_staff_permission_title))) {
				groupNames = new String[] {
					getString(R.string.pos_main_setting_user_setting_list_title),
					getString(R.string.pos_main_setting_shift_manage_title),
					getString(R.string.pos_main_setting_time_clock_title) };
				totalGroup = 3;
			} else if (currentSettingTitle
					.equals(getString(R.string.pos_main_setting_backup_delete_data_title))) {
				groupNames = new String[] {
					getString(R.string.pos_main_setting_backup_and_restore_title),
					getString(R.string.pos_main_setting_delete_all_transaction_records_title),
					getString(R.string.pos_main_setting_delete_all_data_title) };
				totalGroup = 3;
			} else if (currentSettingTitle
					.equals(getString(R.string.pos_main_setting_cloud_services_title))) {
				groupNames = new String[] {
					getString(R.string.pos_main_setting_internet_connect_title),
					getString(R.string.pos_main_setting_enable_cloud_service),
					getString(R.string.pos_main_setting_upgrade_title),
					getString(R.string.pos_main_setting_logout_title),
					getString(R.string.pos_main_setting_logout_title), };
				totalGroup = 5;
			} else if (currentSettingTitle
					.equals(getString(R.string.pos_main_setting_about_cloud_pos_title))) {
				groupNames = new String[] {
					getString(R.string.pos_main_setting_multip_advertising_title),
					getString(R.string.pos_main_setting_multipint_service_title) };
				totalGroup = 2;
			} else {
				// An unmatched title gets no groups, which leaves only its own section.
				groupNames = new String[] {};
				totalGroup = 0;
			}
			// MenuItemRegistry files the rows under the section's title: that group comes first.
			if (!Arrays.asList(groupNames).contains(currentSettingTitle))
				addGroupSection(currentSettingTitle);
			// totalGroup equals each list's length. For the report entry, its title section comes
			// first and the four report groups follow, five panels in all.
			for (int i = 0; i < totalGroup; i++) {
				addGroupSection(groupNames[i]);
			}
		
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sensor landscape needs API 9; older devices get fixed landscape.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SET_SOUFF_KEEPER_GROUP_MESSAGE:
					break;
				}
			}
		};
		
		//设置titilebar
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// The custom title feature is requested before this call, as Android requires, and its
		// layout is set right after it.
		setContentView(R.layout.main_setting_10500);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		((TextView) findViewById(R.id.ui_titlebar_txt))
				.setText(R.string.main_setting_title);
		findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);

		inflater = LayoutInflater.from(this);
		
		// Order matters: the listeners need the bound views, and initSettings clicks a bound row.
		bindViews();
		bindListeners();
		initSettings();
	}

	@Override
	protected void onResume() {
		// When no newer version is known, hides the version image and removes the upgrade badge if
		// one was added.
		SettingsStore settingsStore = new SettingsStore(this);
		if (!settingsStore.hasNewVersion()) {
			newVersionImage.setVisibility(View.GONE);
			if (null != newVersionBadge) {
				upgradeItemLayout.removeView(newVersionBadge);
			}
		}
		settingsStore.close();
		super.onResume();
	}

	/**
	 * Reads the tagged item map; if the map names a class under sClassName, starts that activity
	 * by reflection and prints any failure, otherwise only logs the row. Each click is first
	 * recorded under the selected menu title.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Map<?, ?> item = (Map<?, ?>) v.getTag();
			Object target = item.get("sClassName");
			CharSequence actionTitle = ((TextView) v.findViewById(R.id.tvItemTitle)).getText();
			recordSettingClick(MainSetting.this, positionTitles.get(selectedPosition), actionTitle
					.toString());
			if (target != null) {
				try {
					System.out.println("click Start：" + actionTitle);
					Class<?> cls = Class.forName((String) target);
					startActivity(new Intent(MainSetting.this, cls));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Object tag = item.get("sPositionTag");
				System.out.println("click setting：" + actionTitle + "(" + tag + ")");
			}
		}

	};

	/**
	 * Builds the customer display controls: an enable box plus port and rate rows that are visible
	 * only while the display is enabled. Each change is saved through a fresh SettingsStore.
	 */
	private View createCustomerDisplayView() {
		View view = inflater.inflate(R.layout.setting_display, null);
		final CheckBox cbCustomerDisplay = (CheckBox) view.findViewById(R.id.cbCustomerDisplay);
		final TextView tvSerialport = (TextView) view.findViewById(R.id.tvSerialport);
		final TextView tvSerialportRate = (TextView) view.findViewById(R.id.tvSerialportRate);
		View llCustomerDisplay = view.findViewById(R.id.llCustomerDisplay);
		final View llSerialport = view.findViewById(R.id.llSerialport);
		final View llSerialportRate = view.findViewById(R.id.llSerialportRate);
		SettingsStore settingsStore = new SettingsStore(this);
		boolean cdsEnable = settingsStore.isCustomerDisplayEnabled();
		// The initial state is set before the listener is attached, so loading does not trigger a
		// save.
		cbCustomerDisplay.setChecked(cdsEnable);
		if (cdsEnable) {
			llSerialport.setVisibility(View.VISIBLE);
			llSerialportRate.setVisibility(View.VISIBLE);
		} else {
			llSerialport.setVisibility(View.GONE);
			llSerialportRate.setVisibility(View.GONE);
		}
		tvSerialport.setText(settingsStore.getCustomerDisplayPort());
		tvSerialportRate.setText(settingsStore.getCustomerDisplayPortRate());
		settingsStore.close();

		cbCustomerDisplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SettingsStore store = new SettingsStore(MainSetting.this);
				store.setCustomerDisplayEnabled(isChecked);
				store.close();
				if (isChecked) {
					llSerialport.setVisibility(View.VISIBLE);
					llSerialportRate.setVisibility(View.VISIBLE);
				} else {
					llSerialport.setVisibility(View.GONE);
					llSerialportRate.setVisibility(View.GONE);
				}
			}
		});

		llCustomerDisplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cbCustomerDisplay.toggle();
			}
		});

		llSerialport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainSetting.this);
				SettingsStore store = new SettingsStore(MainSetting.this);
				String currentValue = store.getCustomerDisplayPort();
				store.close();
				String[] portNames = new android_serialport_api.SerialPortFinder().getAllDevicesPath();
				// Slot 0 holds an empty choice, and the device paths follow it.
				final String[] options = new String[portNames.length + 1];
				options[0] = "";
				System.arraycopy(portNames, 0, options, 1, portNames.length);
				// Finds the stored port's row: with paths "a" and "b" and "b" stored, the options
				// are "", "a", "b" and the index becomes 2. If nothing matches, the index ends at
				// options.length.
				int index = 0;
				for (String option : options) {
					if (option.equals(currentValue)) {
						break;
					}
					index++;
				}
				builder.setCancelable(true);
				final int itemIndex = index;
				builder.setSingleChoiceItems(options, index, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Picking the row that was already checked only dismisses the dialog.
						if (itemIndex != which) {
							SettingsStore portStore = new SettingsStore(MainSetting.this);
							portStore.setCustomerDisplayPort(options[which]);
							portStore.close();
							tvSerialport.setText(options[which]);
						}
						dialog.dismiss();
					}
				});
				builder.setTitle(R.string.pos_print_setting_serial_printer);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
		llSerialportRate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainSetting.this);
				SettingsStore store = new SettingsStore(MainSetting.this);
				String currentValue = store.getCustomerDisplayPortRate();
				store.close();
				// Stored values come from serialPrinterMachineRateValues while the shown labels
				// come from serialPrinterMachineRate, so both arrays must list the rates in the
				// same order.
				final String[] options = getResources().getStringArray(
						R.array.serialPrinterMachineRateValues);
				// Stays -1 when the stored rate is not listed, so no row is preselected.
				int index = -1;
				for (int k = 0, count = options.length; k < count; k++) {
					String option = options[k];
					if (option.equals(currentValue)) {
						index = k;
						break;
					}
				}
				final int itemIndex = index;
				builder.setSingleChoiceItems(R.array.serialPrinterMachineRate, index,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (itemIndex != which) {
									SettingsStore rateStore = new SettingsStore(MainSetting.this);
									rateStore.setCustomerDisplayPortRate(options[which]);
									rateStore.close();
									tvSerialportRate.setText(options[which]);
								}
								dialog.dismiss();
							}
						});
				builder.setTitle(R.string.pos_print_setting_serial_printer_rate);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});

		return view;
	}
}
