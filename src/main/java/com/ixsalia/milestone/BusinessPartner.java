/*
 * Lists business partners from LocalDatabase with customer and supplier tabs, an autocomplete
 * search box and a per-row contact popup. onCreate binds the views and listener objects, reads the
 * window ID and sort order from preferences, may click a tab, then calls loadPartners.
 * loadPartners either shows an import hint when the tab has no partners or fills a paged list
 * adapter and the search suggestions. The list adapter's cursor is owned here: each reload closes
 * the previous one and onDestroy closes the last. onPause stops any running network task and its
 * progress dialog.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.settings.SettingsHelper;
import com.ixsalia.autoprint.R;
import com.ixsalia.util.DpUtil;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public class BusinessPartner extends Activity {

	/**
	 * These static fields are shared by every instance of this activity and keep their values for
	 * the life of the process.
	 */
	static int defaultTab = 1;
	static int defaultFlag = 0;
	/**
	 * Set in onCreate from the "sWindowID" setting; its value decides which tab is clicked at
	 * start.
	 */
	static String windowId = "";

	AutoCompleteTextView searchInput;
	
	private Button backBtn;
	private Button helpBtn;
	private Button customerTabBtn;
	private Button supplierTabBtn;
	private Button importBtn;
	private ListView partnerList;
	private TextView importHint;
	private LocalDatabase dataHelper;

	/**
	 * When true, onResume reloads the list with an empty search; it starts false.
	 */
	private static boolean resumeRefresh = false;

	PopupWindow contactPopup;

	ProgressDialog progressDialog = null;
	/**
	 * Held so onPause can cancel it; both this and progressDialog are reset to null there.
	 */
	NetworkConnector networkTask = null;

	int searchType = 0;
	/**
	 * Read in onCreate from the "cf_BPartnerSort" preference (default "0") and passed to every
	 * partner query.
	 */
	private static String partnerSort = "";

	/**
	 * Switch active tab
	 * 
	 * @param tabId
	 */
	void switchTab(int tabId) {
		Button tab = (Button) findViewById(tabId);
		// Only the two tab IDs are handled: the given tab gets the selected background and the
		// other gets the unselected one. Any other ID changes nothing.
		switch (tabId) {
		case R.id.bp_CustomerSearchBtn:
			tab.setBackgroundResource(R.drawable.main_tab_bottom_selected);
			((Button) findViewById(R.id.bp_SupplierSearchBtn))
					.setBackgroundResource(R.drawable.main_tab_bottom_unselected);
			break;
		case R.id.bp_SupplierSearchBtn:
			tab.setBackgroundResource(R.drawable.main_tab_bottom_selected);
			((Button) findViewById(R.id.bp_CustomerSearchBtn))
					.setBackgroundResource(R.drawable.main_tab_bottom_unselected);
			break;
		}
	}

	TextWatcher searchWatcher = new PartnerSearchWatcher(this);

	private void fillSearchSuggestions(Cursor c) {
		// Copies the "sName" column of every row into the suggestion array, then attaches the
		// array to the search field.
		String[] dataArray = new String[c.getCount()];
		// On an empty cursor no new adapter is set, so the search field keeps its earlier
		// suggestions. The loop leaves the cursor past its last row.
		if (c.moveToFirst()) {
			for (int i = 0; i < c.getCount(); i++) {
				dataArray[i] = c.getString(c
						.getColumnIndex("sName"));
				c.moveToNext();
			}

			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, dataArray);

			AutoCompleteTextView sv = (AutoCompleteTextView) findViewById(R.id.bp_bPartnerSearchValue);
			sv.setAdapter(arrayAdapter);
		}
	}

	View.OnClickListener backListener = new PartnerBackListener(this);

	View.OnClickListener customerTabListener = new CustomerSearchClickListener(this);

	View.OnClickListener supplierTabListener = new PartnerSupplierTabListener(this);

	View.OnClickListener importListener = new BusinessPartnerImportClickListener(this);

	View.OnClickListener helpListener = new BusinessPartnerCreateClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new BusinessPartnerItemClickListener(this);

	/**
	 * Builds a quick-action popup for one partner row. The call, SMS, edit and send-contact
	 * buttons each get a listener bound to the row cursor or the partner id, and the popup is
	 * placed above or below the tapped view.
	 */
	final void showContactPopup(View v, Cursor cr, final long pId) {
		View contactView = View.inflate(this, R.layout.quickaction, null);
		ImageView arrow_up = (ImageView) contactView
				.findViewById(R.id.arrow_up);
		ImageView arrow_down = (ImageView) contactView
				.findViewById(R.id.arrow_down);
		Button callBtn = (Button) contactView.findViewById(R.id.bt_call_phone);
		// Matches an optional +86 or 86 prefix, then 13x, 15x, 18x or 147, then eight more digits;
		// the pattern is handed to the SMS listener.
		Pattern p = Pattern
				.compile("^((\\+86)|(86))?(13[0-9]|15[0-9]|18[0-9]|147)\\d{8}$");

		callBtn.setOnClickListener(new BusinessPartnerCallListener(this, cr));

		((Button) contactView.findViewById(R.id.bt_send_sms))
				.setOnClickListener(new BusinessPartnerSmsListener(this, cr, p));

		((Button) contactView.findViewById(R.id.bt_edit_contact_info))
				.setOnClickListener(new BusinessPartnerChangeListener(this, pId));

		((Button) contactView.findViewById(R.id.bt_send_contact_info))
				.setOnClickListener(new SendSmsClickListener(this, cr));

		contactPopup = new PopupWindow(contactView,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		contactPopup.setBackgroundDrawable(new ColorDrawable(0));
		contactPopup.setAnimationStyle(R.style.PopupAnimation);// 设置动画
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		int[] xy = new int[2];
		v.getLocationOnScreen(xy);
		System.out.println("mingpu height" + screenHeight + "view height"
				+ xy[1]);
		// A view in the lower half of the screen gets the popup above it with a down arrow; any
		// other view gets it below with an up arrow. Example: with screen height 800 and the view
		// top at 500, 500 > 400, so the popup is drawn at y = 500 - view height - 25dp in pixels.
		if (xy[1] > (screenHeight / 2)) {
			arrow_up.setVisibility(View.GONE);
			arrow_down.setVisibility(View.VISIBLE);
			contactPopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, xy[1]
					- v.getHeight()
					- DpUtil.dipToPx(getApplicationContext(), 25.0F));
		} else {
			arrow_up.setVisibility(View.VISIBLE);
			arrow_down.setVisibility(View.GONE);
			contactPopup.showAtLocation(v, Gravity.NO_GRAVITY, 0, xy[1]
					+ v.getHeight()
					- DpUtil.dipToPx(getApplicationContext(), 15.0F));
		}
	}

	/**
	 * Loads the partners matching the search text into the list.
	 * 
	 * @param searchTxt
	 */
	void loadPartners(String searchTxt, int searchId) {
		// 从数据库获取商户数据
		dataHelper = new LocalDatabase(this);
		Cursor c;
		// This first query ignores the search text, so it tests whether the tab has any partners
		// at all; a search that matches nothing still shows the list.
		c = dataHelper.queryPartners("", searchId, partnerSort);
		if (c.getCount() == 0) {
			// 该用户没有数据，提示导入
			importHint.setVisibility(View.VISIBLE);
			importBtn.setVisibility(View.VISIBLE);
			partnerList.setVisibility(View.GONE);
			searchInput.setHint("");
		} else {
			importHint.setVisibility(View.GONE);
			importBtn.setVisibility(View.GONE);
			partnerList.setVisibility(View.VISIBLE);
			// Re-queries with the search text; this cursor feeds both the suggestions and the list
			// adapter.
			c = dataHelper.queryPartners(searchTxt, searchId, partnerSort);
			fillSearchSuggestions(c);

			int rows = dataHelper.countPartners(searchTxt, searchId, partnerSort);

			// Wraps the search text in % wildcards twice, and the adapter receives these along
			// with the query string and the row count. For "ab" both entries become "%ab%".
			String[] args = { "%" + searchTxt + "%", "%" + searchTxt + "%" };

			CursorListAdapter2 dataAdapter = new CursorListAdapter2(this,
					R.layout.simpletextview_6, c, new String[] {
							"sName",
							"sNumber", "sContactPerson", "sContactMobilePhone",
							"_id" }, new int[] { R.id.bPartnerNameValue,
							R.id.bPartnerNumberValue,
							R.id.bp_contactPersonValue, R.id.bp_MobileValue,
							R.id.bPartnerIDTextValue }, dataHelper.database,
					dataHelper.getPartnerQuery(searchTxt, searchId, partnerSort), args, rows);

			ReloadablePageListView lvBPartner = (ReloadablePageListView) findViewById(R.id.bp_lv);
			SimpleCursorAdapter oldAdapter = (SimpleCursorAdapter) lvBPartner.getAdapter();
			lvBPartner.setAdapter(dataAdapter);
			// The old adapter's cursor is closed only after the new adapter is set, so the list
			// never holds a closed cursor.
			if (oldAdapter != null) {
				oldAdapter.getCursor().close();
			}
		}
	}

	/**
	 * Shows a cancelable list dialog of the given items; the selection goes to a
	 * PartnerPickerListener built with the isSingle flag.
	 */
	void showPartnerPicker(String[] items, boolean isSingle) {
		PartnerPickerListener action = new PartnerPickerListener(this, isSingle, items);
                new AlertDialog.Builder(this).setTitle("\ufffd\ufffd\u0461\ufffd\ufffd\u04bb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd")
				.setCancelable(true).setItems(items, action)
				.setIcon(R.drawable.alipay_info).show();
	}

	/**
	 * Offers to download partner data; the positive and the negative button each get their own
	 * listener.
	 */
	private void showDownloadPrompt() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.download_data_title))
				.setMessage(getString(R.string.download_data_message))
				.setPositiveButton(R.string.product_change_download_button,
						new BusinessPartnerDialogClickListener(this))
				.setNegativeButton(
						getString(R.string.product_change_not_download_button),
						new PartnerDialogListener(this)).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "bpartner");

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.businesspartner);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);

		getIntent().getExtras();

		// Bind widgets
		backBtn = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpBtn = (Button) findViewById(R.id.ui_titlebar_help_btn);
		customerTabBtn = (Button) findViewById(R.id.bp_CustomerSearchBtn);
		supplierTabBtn = (Button) findViewById(R.id.bp_SupplierSearchBtn);
		searchInput = (AutoCompleteTextView) findViewById(R.id.bp_bPartnerSearchValue);
		importHint = (TextView) findViewById(R.id.webImportHint);
		partnerList = (ReloadablePageListView) findViewById(R.id.bp_lv);
		partnerList.setClickable(true);
		importBtn = (Button) findViewById(R.id.bp_importBtn);

		// 绑定监听器
		backBtn.setOnClickListener(backListener);
		customerTabBtn.setOnClickListener(customerTabListener);
		supplierTabBtn.setOnClickListener(supplierTabListener);
		helpBtn.setOnClickListener(helpListener);
		searchInput.addTextChangedListener(searchWatcher);
		partnerList.setOnItemClickListener(itemClickListener);
		importBtn.setOnClickListener(importListener);

		// 获取数据
		windowId = getSharedPreferences("settings", MODE_PRIVATE).getString("sWindowID",
				"1203");
		SharedPreferences sp = getSharedPreferences(
				"com.ixsalia.milestone_preferences", MODE_PRIVATE);
		partnerSort = sp.getString("cf_BPartnerSort", "0");

		// Title
		TextView title = (TextView) findViewById(R.id.ui_titlebar_txt);
		title.setText(R.string.mainmenu_bpartner);
		// 新建按钮
		helpBtn.setText(R.string.bp_newbPartner);

		// 窗口跳转时初始化默认Tab页
		if (windowId.equals("1208") || windowId.equals("1209")
				|| windowId.equals("1239")) {
			// performClick runs the tab's click listener as if the tab were tapped, before the
			// first load.
			customerTabBtn.performClick();
		}
		if (windowId.equals("1205") || windowId.equals("1206")
				|| windowId.equals("1240") || windowId.equals("1217")
				|| windowId.equals("1250") || windowId.equals("1241")) {
			supplierTabBtn.performClick();
		}
		// Initial load with empty search text and the current searchType.
		loadPartners("", searchType);
		helpBtn.setFocusable(true);
		helpBtn.setFocusableInTouchMode(true);
		// Gives initial focus to the new-partner button instead of the search field.
		helpBtn.requestFocus();

		// 提示下载商户数据
		SettingsHelper sh = new SettingsHelper(this);
		// The download prompt appears only when sync is enabled and not all data has been
		// downloaded.
		if (sh.isSyncEnabled() && !sh.isAllDataDownloaded()) {
			showDownloadPrompt();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the cursor of the adapter set by the last loadPartners; no adapter exists if the
		// tab had no partners.
		SimpleCursorAdapter adapter = (SimpleCursorAdapter) partnerList
				.getAdapter();
		if (adapter != null) {
			Cursor cursor = adapter.getCursor();
			cursor.close();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
		MobclickAgent.onPause(this);
		// Stop executing background task
		if (networkTask != null) {
			networkTask.cancel();
			networkTask = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityTracker.onResume(this);
		// Reloads with empty search text only while resumeRefresh is set.
		if (resumeRefresh) {
			loadPartners("", searchType);
		}
	}

}
