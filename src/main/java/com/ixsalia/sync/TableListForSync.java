/*
 * Shows a fixed list of sync table entries. onCreate fills the static tableRows array with seven
 * title and description pairs, and buildRows turns each pair into a map. SimpleAdapter then binds
 * the "title" and "description" keys to the sync_title and sync_description views of each row. The
 * back button, help button and row clicks each go to a listener object that receives this
 * activity.
 */
package com.ixsalia.sync;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixsalia.autoprint.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TableListForSync extends Activity {

	private static long lastTime = -1;
	private static long startTime = -1;
	private static String title = "";
	private ListView tableListView;
	/**
	 * Static and null until onCreate assigns it, so buildRows must not run before that assignment.
	 */
	private static String[][] tableRows = null;
	View.OnClickListener backClickListener = new BackToHomeClickListener(this);
	View.OnClickListener helpClickListener = new HelpClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new TableItemClickListener(this);

	private List<HashMap<String, String>> buildRows() {
		// init list of table rows
		List<HashMap<String, String>> tableRowList = new ArrayList<HashMap<String, String>>();
		// Each row must hold at least two strings; only elements 0 and 1 are read. For example,
		// row {x, ""} becomes title=x with an empty description.
		int rows = tableRows.length;
		for (int i = 0; i < rows; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", tableRows[i][0]);
			map.put("description", tableRows[i][1]);
			tableRowList.add(map);
		}
		return tableRowList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "sync_tablelist");
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.tablelist_for_sync);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		// Assigned before buildRows is called below, because buildRows reads this array. It holds
		// seven rows, and each second element is empty.
		tableRows = new String[][] { { "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "" }, { "", "" }, { "", "" }, { "", "" },
				{ "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "" }, { "", "" }, { "", "" } };
		// bind back button
		((Button) findViewById(R.id.ui_titlebar_back_btn))
				.setOnClickListener(backClickListener);
		// bind help button
		((Button) findViewById(R.id.ui_titlebar_help_btn))
				.setOnClickListener(helpClickListener);
		// init row data
		List<HashMap<String, String>> tableRowList = buildRows();

		// adapter rows to list
		SimpleAdapter records = new SimpleAdapter(this, tableRowList,
				R.layout.simpletextview_15, new String[] { "title", "description" },
				new int[] { R.id.sync_title, R.id.sync_description });
		// get list
		tableListView = ((ListView) findViewById(R.id.sync_tablelist_lv));
		// The key order in the from array must match the view id order in the to array, because
		// SimpleAdapter pairs them by position.
		tableListView.setAdapter(records);
		// bind listener
		tableListView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
