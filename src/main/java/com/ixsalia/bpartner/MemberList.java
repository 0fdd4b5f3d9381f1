/*
 * Shows a searchable member list from a MemberDao query in a ReloadablePageListView. onCreate
 * finds the views, attaches the listener objects, each built with this activity, and then loads
 * the members. The adapter receives the open cursor together with the SQL text, its arguments and
 * the row count, and onDestroy closes that cursor. Two analytics agents are notified on each pause
 * and resume.
 */
package com.ixsalia.bpartner;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.data.MemberDao;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;
import com.umeng.analytics.MobclickAgent;

public class MemberList extends Activity {
	private static String defaultQuery = "";
	
	private Button backButton,helpButton;
	AutoCompleteTextView searchInput;
	ReloadablePageListView memberListView;
	private TextView titleText;
	private com.ixsalia.data.ProductCursorDao dataLoader;
	private int rowCount;
	private String searchText = "";
	
	/**
	 * Listener objects are built during field initialization, before onCreate, and are attached
	 * only in bindListeners.
	 */
	View.OnClickListener backClickListener = new MemberListReturnListener(this);
	View.OnClickListener helpClickListener = new MemberListCreateListener(this);
	TextWatcher searchWatcher = new MemberSearchWatcher(this);
	AdapterView.OnItemClickListener itemClickListener = new MemberListItemClickListener(this);

	
	private void bindViews() {
		backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
		helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
		// The title bar's right button is hidden here, even though initData later sets its text.
		helpButton.setVisibility(View.GONE);
		searchInput = (AutoCompleteTextView) findViewById(R.id.pl_productSearchValue);
		memberListView = (ReloadablePageListView)findViewById(R.id.pl_lv);
		memberListView.setClickable(true);
		titleText = (TextView)findViewById(R.id.webImportHint);
	}

	
	/**
	 * Runs the ordered query for nameCondition and passes the open cursor, its row count, the
	 * matching SQL string and the bind arguments to CursorListAdapter2, which maps the five named
	 * columns to the five row views in order. The DAO is closed once the adapter is set, and the
	 * cursor stays with the adapter.
	 */
	final void loadMembers(String nameCondition) {
		MemberDao productCursor = new MemberDao(this);

		Cursor productListData = productCursor.queryOrdered( nameCondition, 2, 1 );
		rowCount = productListData.getCount();
		String SQL = productCursor.getStringOrdered(nameCondition, 2, 1 );
		
		String[] args = productCursor.buildArgs( nameCondition );
		
		CursorListAdapter2 resultDataAdapter = 
				new CursorListAdapter2( 
					this,
					R.layout.simpletextview_5_member,//the layout object
					productListData,
					new String[] { "sName","sNumber","sContactMobilePhone","_id","fAmount" },
					new int[] { R.id.bPartnerNameValue, R.id.bPartnerNumberValue, R.id.bp_MobileValue,R.id.bPartnerIDTextValue,R.id.bp_AmountValue },
					productCursor.getSortOrder(), SQL ,args,rowCount
					);
		memberListView.setAdapter( resultDataAdapter );
		productCursor.close();
	}

	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		helpButton.setOnClickListener(helpClickListener);
		searchInput.addTextChangedListener(searchWatcher);
		memberListView.setOnItemClickListener(itemClickListener);
	}
	
	private void initData() {
		// Looks up the title bar's text view; the titleText field holds the hint view instead.
		TextView titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
		titleText.setText(R.string.member_text);
		helpButton.setText(R.string.po_newButton);
		loadMembers("%%");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.member_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		
		// Views must be found before listeners are attached to them, and both must happen before
		// the first load.
		bindViews();
		bindListeners();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the cursor held by the list adapter, since loadMembers leaves it open.
		CursorListAdapter mCursorListAdapter =
				(CursorListAdapter)memberListView.getAdapter();
		if ( mCursorListAdapter != null ) {
			mCursorListAdapter.getCursor().close();
		}

		if ( dataLoader != null ) {
			dataLoader.close();
			dataLoader = null;
		}
	}
	
	@Override
	public void onPause() {
	    super.onPause();
		// Both analytics agents hear of each pause and resume alongside the superclass call.
		ActivityTracker.onPause(this);
	    MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
		ActivityTracker.onResume(this);
	    MobclickAgent.onResume(this);
	}
}
