/*
 * Lists members with a search box and opens the create and detail screens. searchMembers first
 * counts matching members with MemberDao.queryOrdered to choose between the empty notice and the
 * list. It then asks the same DAO for the matching SQL and arguments, which PosAutoListView runs
 * to load rows shown through MemberSettingListAdapter. onResume rebuilds the list through initList
 * each time, and the search watcher calls searchMembers again as the text changes.
 */
package com.ixsalia.member;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.MemberDao;
import com.ixsalia.data.ProductCursorDao;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.listview.AutoListViewAdapter;
import com.ixsalia.ui.listview.PosAutoListView;

public class MemberSetting extends ActivityRoot {
    private Button backButton;
    private Button cancelButton;
    private Button helpButton;
    EditText searchEdit;
    LinearLayout searchLayout;
    RelativeLayout titleBarLayout;

    PosAutoListView listView;
    private AutoListViewAdapter listAdapter;

    private ProductCursorDao dbHelper;

    Button cleanButton;
    private Button addButton;
    private TextView noMemberView;

    private void initViews() {
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_titlebar);
        backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        cancelButton = (Button) findViewById(R.id.btnCancle);
        helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
        searchEdit = (EditText) findViewById(R.id.et_memberSearchValue);

        listView = (PosAutoListView) findViewById(R.id.pl_lv);
        listView.setClickable(true);
        noMemberView = (TextView) findViewById(R.id.tvNoMember);
        addButton = (Button) findViewById(R.id.ui_titlebar_help_btn2);
        cleanButton = (Button) findViewById(R.id.btnClean);
    }

    private void bindListeners() {
        backButton.setOnClickListener(backClickListener);
        cancelButton.setOnClickListener(cancelClickListener);
        helpButton.setOnClickListener(helpClickListener);
        searchEdit.addTextChangedListener(searchTextWatcher);
        addButton.setOnClickListener(addClickListener);
        cleanButton.setOnClickListener(cleanClickListener);
        listView.setOnItemClickListener(itemClickListener);
    }

    private void initList() {
        TextView title = (TextView) findViewById(R.id.ui_titlebar_txt);
        title.setText(R.string.pos_member_list);
        // Searches with "%%" as the query string and hides the search bar, so each resume starts
        // from this query with no search open.
        searchMembers("%%");
        searchLayout.setVisibility(View.GONE);
    }

    /**
     * queryOrdered, getStringOrdered and buildArgs all get the same query string and the same two
     * numbers, so the count and the loaded rows share one filter.
     */
    protected void searchMembers(String queryString) {
        listView.initData();
        MemberDao memberDao = new MemberDao(this);
        Cursor cursor = memberDao.queryOrdered(queryString, 2, 1);
        // The count cursor is closed at once; it only decides whether the empty notice or the list
        // is visible.
        int cursorCount = cursor.getCount();
        cursor.close();
        if (cursorCount == 0) {
            noMemberView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noMemberView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        String sql = memberDao.getStringOrdered(queryString, 2, 1);
        String[] args = memberDao.buildArgs(queryString);
        // The DAO is closed once the SQL and arguments are built; the list view gets only these
        // strings.
        memberDao.close();
        String[] from = { "sNumber", "sContactMobilePhone", "fAmount", "sName" };
        listView.setData(this, sql, args, from);

        // A new adapter is made for every search, over the list view's fresh row list, and it
        // replaces the previous one.
        listAdapter = new MemberSettingListAdapter(this, this, listView.getList(),
                R.layout.simpletextview_member_list_item, from, new int[] {
                        R.id.memberNumberValue, R.id.memberPhoneValue, R.id.tvAmount,
                        R.id.memberNameValue });
        listView.setAdapter(listAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.member_setting);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_member_titlebar);

        initViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list view is closed after the activity's own teardown, and dbHelper is closed and
        // nulled only when it is set.
        listView.close();
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a list already exists, its data is reset before initList runs a new search, which
        // resets it again.
        if (listAdapter != null) {
            listView.initData();
        }
        initList();
    }

    /**
     * Built during instance initialisation with this activity as owner, and attached to the views
     * in bindListeners.
     */
    View.OnClickListener backClickListener = new MemberSettingCloseListener(this);
    View.OnClickListener helpClickListener = new MemberSettingShowInputListener(this);
    View.OnClickListener cancelClickListener = new MemberSettingHideInputListener(this);
    View.OnClickListener cleanClickListener = new MemberSettingClearListener(this);
    View.OnClickListener addClickListener = new MemberSettingCreateListener(this);

    TextWatcher searchTextWatcher = new MemberSettingSearchWatcher(this);
    AdapterView.OnItemClickListener itemClickListener = new MemberSettingItemClickListener(this);
}
