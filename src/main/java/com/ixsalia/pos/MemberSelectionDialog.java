/*
 * Dialog for searching, picking, adding and charging members. Views are wired in initViews and
 * initListeners. Each search goes through searchMembers, which counts matches, switches between
 * the list and the empty view, and installs a paged adapter backed by an open MemberDao. onStart
 * seeds the search box from keyword and runs a search, while onStop clears keyword, detaches the
 * adapter and closes the DAO. The chargePending and addMemberPending flags, set by the charge and
 * add listeners, are checked against synced settings in onWindowFocusChanged to reload the list
 * after those dialogs finish.
 */
package com.ixsalia.pos;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.MemberDao;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.ui.listview.PageCursorAdapter;
import com.ixsalia.ui.listview.PageListView;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;
import com.umeng.analytics.MobclickAgent;

/**
* 分机会员pad版选择/新增会员对话框
* 
*/
public class MemberSelectionDialog extends BaseDialog {

	EditText searchEdit = null;
	PageListView memberList;// list
	Button queryButton; // 查询button

	private TextView noMemberView; // 没有结果显示的View

	private PageCursorAdapter memberAdapter; // 绑定调用

	LocalDatabase localDatabase = null;
	MemberDao memberDao;
	Button cleanButton; // 清空按钮
	/**
	 * Set by the charge listeners; cleared in onWindowFocusChanged once the charge-synced setting
	 * reads true, at which point the list is reloaded.
	 */
	boolean chargePending;
	boolean addMemberPending; // 是否执行新增会员Flag
	/**
	 * Set to -1 in onStart until a search runs; after that it holds the match count, which is also
	 * passed to the adapter and used by ScrollClickListener.
	 */
	int memberCount; // 查询得到的member条数
	/**
	 * Kept across shows: setKeyword or a charge row sets it, onStart searches with it when it is
	 * non-empty, and onStop resets it to empty.
	 */
	String keyword; // 查询关键词
	/* 输入框变化监听器 */
	TextWatcher searchWatcher = new MemberSearchWatcher(this, false);

	TextWatcher keywordWatcher = new MemberSearchWatcher(this, true);

	View.OnClickListener chargeClickListener = new ChargeMemberClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new MemberItemSelectListener(this);
	View.OnClickListener closeListener = new CloseClickListener(this);
	View.OnClickListener emptyClickListener = new EmptyClickListener(this);

	View.OnClickListener chargeCardListener = new OpenChargeDialogListener(this);
	/* 空 */

	View.OnClickListener noopClickListener = new NoopClickListener(this);

	/* 查询结果翻页 */
	View.OnClickListener scrollListener = new ScrollClickListener(this);

	View.OnClickListener queryListener = new QueryClickListener(this);
	View.OnClickListener clearListener = new ClearClickListener(this);

	public MemberSelectionDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Writes newWidth into the layout params of d's window only when the default mode is network;
	 * in any other mode d keeps its width.
	 */
	final void setDialogWidth(Dialog d, int newWidth) {
		if (PosConfig.DEFAULT_MODE == PosConfig.MODE_NETWORK) {
			WindowManager.LayoutParams l = d.getWindow().getAttributes();
			l.width = newWidth;
		}
	}
	
	@Override
	protected void initViews(View v) {
		// super runs before the lookups below, which find children of rootView, a field this class
		// does not assign itself.
		super.initViews(v);

		LinearLayout newMemberLayout = (LinearLayout) rootView
				.findViewById(R.id.new_member);
		newMemberLayout.setOnClickListener(new AddMemberClickListener(this));
		searchEdit = (EditText) rootView.findViewById(R.id.etPosMemberSearch);
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
		ActivityRouter.disableSoftInput(getWindow(), searchEdit);
		memberList = (PageListView) rootView.findViewById(R.id.lvPosMember);
		queryButton = (Button) rootView.findViewById(R.id.btnPosQuery);
		queryButton.setOnClickListener(queryListener);
		noMemberView = (TextView) rootView.findViewById(R.id.tvNoMember);
		cleanButton = (Button) rootView.findViewById(R.id.btnClean);
		cleanButton.setOnClickListener(new ClearSearchClickListener(this));
		// Added after all other views are found; from then on every text change, including setText
		// in onStart, reaches searchWatcher.
		searchEdit.addTextChangedListener(searchWatcher);

	}


	public void setKeyword(String k) {
		keyword = k;
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		bindEditText(searchEdit);
		memberList.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	protected void initData() {
	}

	/** 查询会员 (选择会员查询初始化) */
	protected void searchMembers(String keyword) {
		// Counts matches with a cursor that is closed at once, using the same keyword and the
		// arguments 2 and 1 as the paging query below. The count decides whether the list or the
		// empty view is visible.
		MemberDao md = new MemberDao(context);
		Cursor c = md.queryOrdered(keyword, 2, 1);
		memberCount = c.getCount();
		c.close();
		if (memberCount > 0) {
			noMemberView.setVisibility(View.GONE);
			memberList.setVisibility(View.VISIBLE);
		} else {
			memberList.setVisibility(View.GONE);
			noMemberView.setVisibility(View.VISIBLE);
		}
		String[] from = new String[] { "sNumber", "sContactMobilePhone",
				"fAmount" };
		int[] to = new int[] { R.id.bPartnerNumberValue, R.id.bp_MobileValue,
				R.id.bp_AmountValue };

		// getStringOrdered and buildArgs use the same keyword, and 2 and 1, as the count query, so
		// the adapter pages over the same rows that were counted.
		String where = md.getStringOrdered(keyword, 2, 1);
		String[] whereArgs = md.buildArgs(keyword);

		// The lookup stays open while the adapter pages through it; the next search or onStop
		// closes it.
		if (memberDao != null)
			memberDao.closeDatabase();
		memberDao = md;
		if (memberAdapter != null) {
			// The old adapter's cursor is released before a new adapter replaces it.
			memberAdapter.changeCursor(null);
		}
		// The adapter is given a null cursor plus the database, where clause and args, so its rows
		// come from those; chargeClickListener handles each row's charge control.
		memberAdapter = new MemberListAdapter(this, context, R.layout.pos_member_lv_item,
				null, from, to, md.getDatabase(), where,
				whereArgs, memberCount, chargeClickListener);
		memberList.setAdapter(memberAdapter);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeated key events are ignored. Back clicks cancelButton. Every path returns false, so
		// the key is reported as unhandled.
		if (event.getRepeatCount() > 0) { // 重复启动事件
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				cancelButton.performClick();
			}
			return false;
		}
		return false;
	}
	
    @Override
    protected void onStart() {
    	// A non-empty keyword is searched as given, while an empty one goes through the query
    	// button. For example, keyword 1001 searches 1001 itself, but an empty box produces the
    	// pattern %%.
    	memberCount = -1;
        // 初始化界面
    	if (keyword == null)
    		keyword = "";
    	searchEdit.requestFocus();
		searchEdit.setText(keyword);
		if (!"".equals(keyword)) {
			searchMembers(keyword);
			searchEdit.selectAll();
		} else {
			queryButton.performClick();
		}
		MobclickAgent.onPageStart("ixsalia_android_pos_member_selection_dialog");
    }
	@Override
	protected void onStop() {
		// Resetting keyword sends the next show down the query-button path unless setKeyword is
		// called again. The adapter is detached before its DAO's database is closed.
		keyword = "";
		memberList.setAdapter(null);
		if (memberDao != null) {
			memberDao.closeDatabase();
			memberDao = null;
		}
		MobclickAgent.onPageEnd("ixsalia_android_pos_member_selection_dialog");
	}
	/**
	 * @param hasFocus true dialog得到焦点被呼叫，否则反之
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change and opens and closes its own SettingsStore each time. A
		// reload happens only when focus returns, the matching pending flag is set and the
		// matching synced setting is true. Both the setting and the flag are then reset, so each
		// reload happens once.
		super.onWindowFocusChanged(hasFocus);
		SettingsStore settings = new SettingsStore(
				context);
		boolean chargeSyncActivity;
		boolean addSyncActivity;
		chargeSyncActivity = settings.isChargeSynced();
		addSyncActivity = settings.isAddSynced();
		if (hasFocus && this.chargePending) {
			if (chargeSyncActivity) {
				settings.setChargeSynced(false);
				// After a charge, the search uses keyword, which ChargeMemberClickListener sets to
				// the charged member's number.
				searchEdit.setText(keyword);
				searchMembers(keyword);
				searchEdit.selectAll();
				chargePending = false;
				callback.onCleared();
			}
		}
		if (hasFocus && this.addMemberPending) {
			if (addSyncActivity) {
				// After an add, the box is cleared and the list is searched with %%, the same
				// pattern an empty query box produces.
				searchEdit.setText("");
				searchMembers("%%");
				settings.setAddSynced(false);
				addMemberPending = false;
				callback.onCleared();
			}
		}
		settings.close();
	}
	
	
	@Override
	public void show() {
		super.show();
	}

}
