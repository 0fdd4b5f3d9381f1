/*
 * Shows partner types filtered by name and routes taps to the other screens. loadList queries
 * PartnerType.findByName and binds the cursor to the ListView through a SimpleCursorAdapter.
 * onDestroy closes the cursor of the adapter that is current at that point. The list loads with an
 * empty filter on create and again on every resume, so changes made in the create and update
 * screens show on return. SearchWatcher reloads the list on each edit of the search box. Item taps
 * go to ListItemClickListener and the new button goes to ListCreateClickListener.
 */
package com.ixsalia.bpartnertype;

import android.app.Activity;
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
import com.ixsalia.data.PartnerType;
import com.umeng.analytics.MobclickAgent;

public class BPartnerTypeList extends Activity {
	private Button backButton;
	private Button createButton;
	AutoCompleteTextView searchEdit;
	private String searchText = "";
	public static String defaultKey = "1251";

	private ListView listView;

	private void initSettings() {}

	/**
	 * This method is package-visible so SearchWatcher can call it. Each call runs a fresh query
	 * and installs a new adapter, and the PartnerType helper is released while the adapter keeps
	 * the cursor.
	 */
	final void loadList(String value) {
		PartnerType partnerType = new PartnerType(this);
		Cursor cursor = partnerType.findByName(value);

		// SimpleCursorAdapter pairs the two arrays by index: the first column goes to
		// BPartnerTypeNameValue, the second to BPartnerTypeDiscountValue and the third to
		// itemIDTextValue.
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				R.layout.simpletextview_27, cursor, partnerType.getColumnNames(),
				new int[] { R.id.BPartnerTypeNameValue,
						R.id.BPartnerTypeDiscountValue, R.id.itemIDTextValue });
		listView.setAdapter(adapter);

		partnerType.close();
	}
	
	private void initViews() {
		backButton = (Button) this.findViewById(R.id.ui_titlebar_back_btn);
		createButton = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
		createButton.setText(R.string.wh_newBtnLabel);
		searchEdit = (AutoCompleteTextView) this
				.findViewById(R.id.ul_SearchValue);
		listView = (ListView) this.findViewById(R.id.ul_lv);
		listView.setClickable(true);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		searchEdit.addTextChangedListener(searchWatcher);
		listView.setOnItemClickListener(itemClickListener);
		createButton.setOnClickListener(createClickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bpartnertype_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ui_titlebar);
		TextView txw = (TextView) this.findViewById(R.id.ui_titlebar_txt);
		txw.setText(R.string.BPartnerType);

		initSettings();
		initViews();
		bindListeners();

		// Passing "" loads the list with no search text.
		loadList("");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This adapter is the one from the latest loadList call, so only that cursor is closed
		// here.
		SimpleCursorAdapter adapter = (SimpleCursorAdapter) listView
				.getAdapter();
		adapter.getCursor().close();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ActivityTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityTracker.onResume(this);
		// Reloads on every return to this screen, for example after a record is saved in
		// BPartnerTypeCreate.
		loadList("");
	}

	TextWatcher searchWatcher = new SearchWatcher(this);

	View.OnClickListener backClickListener = new ListBackClickListener(this);
	View.OnClickListener createClickListener = new ListCreateClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
}
