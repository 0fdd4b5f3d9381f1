/*
 * Lists business partners, either customers or suppliers, from the local member table. The list is
 * filtered by a keyword, a search mode and a category id. onCreate binds views, then listeners,
 * then initial data. Restoring the saved tab clicks a tab button, and that click runs the first
 * search. Each search swaps in a new paged cursor adapter and closes the old cursor, and onDestroy
 * closes the last one. A static flag lets other code request a fresh search on the next onResume.
 * onPause stops any running sync connection and dismisses the progress dialog.
 */
package com.ixsalia.bpartner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.data.MemberDao;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;
import com.ixsalia.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;

public class BusinessPartner extends Activity {

	/**
	 * Tab codes; initData compares the stored partner tab with CUSTOMER_TAB as text, so "0" means
	 * customers.
	 */
	static int CUSTOMER_TAB = 0;

	static int SUPPLIER_TAB = 1;
	/**
	 * Passed to MemberDao queries; onResume reuses it when a reload is requested.
	 */
	int searchMode = 0;
	/** The window that opened the list (1203: partners, to change; others pick a partner). */
	static String userType = "";

	/**
	 * Stays 0 when the stored category id is not a number.
	 */
	private int categoryId = 0;

	ProgressDialog progressDialog = null;
	/**
	 * Set elsewhere; onPause stops its connection and clears it.
	 */
	NetworkConnector syncTask = null;

	/**
	 * Static, so the company name read in initData is shared across instances.
	 */
	static String companyName = "";

	AutoCompleteTextView searchEdit;

	Handler searchHandler = new PinyinUpdateHandler(this);

	// 返回時是否重新查詢
	private static boolean reloadOnResume = false;

	private Button backButton;
	private Button helpButton;

	private Button customerTabButton;
	private Button supplierTabButton;
	private Button importButton;

	private TextView importHint;
	private ListView partnerList;

	/**
	 * Gives the clicked tab the selected background and the other tab the unselected one; an id
	 * other than the two tab buttons changes nothing.
	 */
	void highlightTab(int id) {
		Button b = (Button) findViewById(id);

		switch (id) {
		case R.id.bp_CustomerSearchBtn:
			b.setBackgroundResource(R.drawable.main_tab_bottom_selected);
			b = (Button) findViewById(R.id.bp_SupplierSearchBtn);
			b.setBackgroundResource(R.drawable.main_tab_bottom_unselected);
			break;
		case R.id.bp_SupplierSearchBtn:
			b.setBackgroundResource(R.drawable.main_tab_bottom_selected);
			b = (Button) findViewById(R.id.bp_CustomerSearchBtn);
			b.setBackgroundResource(R.drawable.main_tab_bottom_unselected);

			break;
		}
	}

	/**
	 * Runs the ordered partner query and shows either the import prompt (no rows) or a paged list
	 * built from that cursor.
	 */
	final void search(String keyword, int searchMode) {
		// Business partner search

		MemberDao dao = new MemberDao(this);
		Cursor c = dao.queryOrdered(keyword, searchMode, this.categoryId);

		// With no rows, the import hint and button replace the list and the search hint is
		// emptied. The current list adapter is left as it is.
		if (c.getCount() == 0) {
			importHint.setVisibility(View.VISIBLE);
			importButton.setVisibility(View.VISIBLE);
			partnerList.setVisibility(View.GONE);

			searchEdit.setHint("");
		} else {
			importHint.setVisibility(View.GONE);
			importButton.setVisibility(View.GONE);
			partnerList.setVisibility(View.VISIBLE);

			// The row count, order string and query arguments are passed to the adapter together
			// with the list query, so it can page through the same result set.
			int rCount = c.getCount();

			String order = dao.getStringOrdered(keyword, searchMode,
					this.categoryId);
			String[] searchValues = dao.buildArgs(keyword);

			// The DAO's column names map in order onto the five row view ids, ending with the
			// hidden partner id.
			CursorListAdapter2 sca = new CursorListAdapter2(this,
					R.layout.simpletextview_6, c, dao.getColumnNames(), new int[] {
							R.id.bPartnerNameValue,
							R.id.bPartnerNumberValue,
							R.id.bp_contactPersonValue,
							R.id.bp_MobileValue, R.id.bPartnerIDTextValue
					}, dao.getListQuery(), order, searchValues, rCount);

			// This is the same view as partnerList. The previous adapter is read before replacing
			// it so its cursor can be closed once the list no longer uses it.
			ReloadablePageListView lv = (ReloadablePageListView) this.findViewById(R.id.bp_lv);
			// The cast requires every adapter set on this list to be a SimpleCursorAdapter.
			SimpleCursorAdapter oldAdapter = (SimpleCursorAdapter) lv.getAdapter();
			lv.setAdapter(sca);
			if (oldAdapter != null) {
				oldAdapter.getCursor().close();
			}
		}
	}

	public static void setReloadOnResume(boolean r) {
		reloadOnResume = r;
	}

	/**
	 * Asks whether to download partner data now; the positive button refreshes the list and the
	 * negative one runs a no-op listener.
	 */
	private void showDownloadPrompt(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.download_data_title));
		builder.setMessage(getString(R.string.download_data_message));
		builder.setPositiveButton(R.string.product_change_download_button, new BusinessPartnerRefreshListener(this));
		builder.setNegativeButton(getString(R.string.product_change_not_download_button), new BusinessPartnerNoOpListener(this));
		builder.show();
	}

	private void bindViews(){
		{{		

			this.backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
			this.helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);


			this.customerTabButton = (Button) findViewById(R.id.bp_CustomerSearchBtn);
			this.supplierTabButton = (Button) findViewById(R.id.bp_SupplierSearchBtn);

			this.searchEdit = (AutoCompleteTextView) findViewById(R.id.bp_bPartnerSearchValue);

			this.importHint = (TextView) findViewById(R.id.webImportHint);
			this.partnerList = (ReloadablePageListView) findViewById(R.id.bp_lv);
			// Item clicks need a clickable list to reach itemClickListener.
			this.partnerList.setClickable(true);
			this.importButton = (Button) findViewById(R.id.bp_importBtn);
		}}

	}

	/**
	 * Must run after bindViews, since every button and the list are fields filled there.
	 */
	private void bindListeners(){
		// The listener fields below are assigned by field initializers during construction, so
		// they already exist when onCreate calls this.
		this.backButton.setOnClickListener(backListener);

		this.customerTabButton.setOnClickListener(customerTabListener);
		this.supplierTabButton.setOnClickListener(supplierTabListener);
		// The title bar's help button is reused as the new-partner button.
		this.helpButton.setOnClickListener(newPartnerListener);

		this.searchEdit.addTextChangedListener(searchTextWatcher);

		this.partnerList.setOnItemClickListener(itemClickListener);
		this.importButton.setOnClickListener(importListener);		
	}

	private void initData(){
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.mainmenu_bpartner);
		// Replaces the help button's label with the new-partner text to match the listener bound
		// to it.
		this.helpButton.setText(R.string.bp_newbPartner);

		SettingsStore settingStore = new SettingsStore(this);
		// The prompt appears only when sync is on and data has not yet been downloaded.
		if ((settingStore.isSyncEnabled()) && (!settingStore.hasDownloadedData())) {
			showDownloadPrompt();
		}

		companyName = settingStore.getCompanyName();

		String catId = settingStore.getCategoryId();

		try {
			this.categoryId = Integer.parseInt(catId);
		} catch (NumberFormatException exp) {
			exp.printStackTrace();
		}

		// 開始初始化活動
		if (settingStore.getPartnerTab().equals(CUSTOMER_TAB + "")) {
			// Clicking the tab button runs its listener, which performs the first search; a stored
			// "1" (or any value other than "0") opens the supplier tab.
			this.customerTabButton.performClick();
		} else {
			this.supplierTabButton.performClick();
		}

		// Resetting to "0" means the next opening defaults to customers unless another screen
		// stores a tab first.
		settingStore.setPartnerTab("0"); // 用後清除
		settingStore.commit();
		// Putting focus on the title button keeps initial focus off the search field.
		this.helpButton.setFocusable(true);
		this.helpButton.setFocusableInTouchMode(true);
		this.helpButton.requestFocus();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Records an analytics event for opening the partner list.
		MobclickAgent.onEvent(this, "bpartner");

		// The custom title feature must be requested before setContentView, and the title layout
		// can be set only after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.businesspartner);

		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,	R.layout.ui_titlebar);

		// The order matters: initData clicks tab buttons, which needs the views bound and their
		// listeners attached.
		this.bindViews();
		this.bindListeners();
		this.initData();
	}


	/*
	 * 主要是在類去除前銷毀數據源
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// No adapter exists if every search so far returned no rows, so the null check skips the
		// close in that case.
		SimpleCursorAdapter sca = (SimpleCursorAdapter) partnerList.getAdapter();
		if (sca != null) { // 預防destroy 再 create 時沒有adapter
			// 則不需要destroy
			sca.getCursor().close();// 我們要確定不用的數據集要close.
		}
	}

	/**
	 * Posts a BusinessPartnerLoginRunnable to a Handler on the calling thread's looper, so it runs
	 * after the current message finishes.
	 */
	public void scheduleRefresh() {
		new Handler().post(new BusinessPartnerLoginRunnable(this));
	}

	@Override
	public void onPause() {// 停止的時候要取消同步的進程爲好

		super.onPause();

		ActivityTracker.onPause(this);
		MobclickAgent.onPause(this);

		// A running sync connection is stopped and dropped, so no sync continues while the screen
		// is paused.
		if (syncTask != null) {
			syncTask.stopConnection();
			syncTask = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
		ActivityTracker.onResume(this);
		// A requested reload searches with an empty keyword in the current mode.
		if (BusinessPartner.reloadOnResume) {
			this.search("",this.searchMode);
		}
	}

	// 返回
	View.OnClickListener backListener = new BusinessPartnerReturnListener(this);

	// 进入客户界面
	View.OnClickListener customerTabListener = new BusinessPartnerCustomerSearchListener(this);

	// 供应商
	View.OnClickListener supplierTabListener = new BusinessPartnerSupplierSearchListener(this);

	// 网页倒入信息
	View.OnClickListener importListener = new BusinessPartnerImportOpener(this);

	// 新建商户
	View.OnClickListener newPartnerListener = new BusinessPartnerCreateOpener(this);

	// 搜索EditText

	TextWatcher searchTextWatcher = new SearchTextWatcher(this);

	// 進入修改供應商的頁面
	AdapterView.OnItemClickListener itemClickListener = new BusinessPartnerItemClickListener(this);
}
