/*
 * Lists tastes filtered by name and leads to the create and update screens. loadList queries Taste
 * with the current search text and swaps in a new TasteListAdapter over the resulting cursor, then
 * closes the previous adapter's cursor. It runs in onCreate and again in every onResume, so coming
 * back from TasteCreate or TasteUpdate shows fresh rows. The search watcher and the back, create
 * and item-click handlers are separate package classes, each constructed with this activity.
 */
package com.ixsalia.taste;

import android.database.Cursor;
import android.os.Bundle;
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
import com.ixsalia.data.Taste;
import com.ixsalia.ui.ActivityRoot;
import com.umeng.analytics.MobclickAgent;

public class TasteList extends ActivityRoot {
	
	private ListView listView;
	AutoCompleteTextView searchEdit;
	private Button backButton;
	private Button newButton;
	String searchText = "";
	
	public static String code = "1251";
	
	private void initFields(){
	}
	
	private void bindViews(){
		backButton = (Button) this.findViewById(R.id.ui_titlebar_back_btn);
		newButton = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
		newButton.setText(R.string.wh_newBtnLabel);
		searchEdit = (AutoCompleteTextView) findViewById(R.id.ul_SearchValue);
		listView = (ListView) findViewById(R.id.ul_lv);
		listView.setClickable(true);
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(backListener);
		searchEdit.addTextChangedListener(searchWatcher);
		listView.setOnItemClickListener(itemListener);
		newButton.setOnClickListener(createListener);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.taste_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.Taste);
		initFields();
		bindViews();
		bindListeners();
		loadList(searchText);
	}
	
	/**
	 * Closes the cursor of the adapter in place at teardown; cursors of earlier adapters were
	 * already closed by loadList.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		((SimpleCursorAdapter) listView.getAdapter()).getCursor().close();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityTracker.trackPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityTracker.trackResume(this);
		loadList(searchText);
	}

	final void loadList(String nameSearch) {
		Taste taste = new Taste(this);
		Cursor cursor = taste.queryByName(nameSearch);
		// The from columns returned by Taste.getFromColumns map in order onto TasteNameValue,
		// TastePriceValue and itemIDTextValue, so both arrays must have the same length and order.
		SimpleCursorAdapter adapter = new TasteListAdapter(this, this, R.layout.simpletextview_25,
				cursor, taste.getFromColumns(),
				new int[] { R.id.TasteNameValue, 
				            R.id.TastePriceValue,
				            R.id.itemIDTextValue });
		// The old adapter is captured before setAdapter so its cursor is closed only once the list
		// reads from the new one; on the first call it is null and nothing is closed.
		SimpleCursorAdapter oldAdapter = (SimpleCursorAdapter) listView.getAdapter();
		listView.setAdapter(adapter);
		if (oldAdapter != null && oldAdapter.getCursor() != null) {
			oldAdapter.getCursor().close();
		}
	}

	/**
	 * Listener fields are built at construction time and attached to views in bindListeners.
	 */
	TextWatcher searchWatcher = new TasteListSearchWatcher(this);
	View.OnClickListener backListener = new TasteListBackListener(this);
	View.OnClickListener createListener = new TasteListCreateListener(this);
	android.widget.AdapterView.OnItemClickListener itemListener = new TasteListItemClickListener(this);
}
